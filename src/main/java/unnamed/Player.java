package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.prilalio.android.youtubeactivity.YouTubePlayerActivity;

/**
 * Plays one stream at a time on the screen's VideoView and moves on one video when it ends.
 */
public final class Player implements MediaPlayer.OnCompletionListener {
	final YouTubePlayerActivity activity;
	private final VideoView videoView;

	public Player(YouTubePlayerActivity activity, VideoView videoView) {
		this.activity = activity;
		this.videoView = videoView;
		videoView.setOnCompletionListener(this);
	}

	public final boolean isPlaying() {
		return videoView.isPlaying();
	}

	public final void playUri(Uri uri) {
		videoView.setVideoURI(uri);
		videoView.start();
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		videoView.stopPlayback();
		YouTubePlayerActivity.skipForward(activity, 1);
	}
}
