package unnamed;

import com.prilalio.android.youtubeactivity.YouTubePlayerActivity;

/**
 * Carries one video to StreamLoadTask; streamUrl is filled in during its background step.
 */
public final class PlaybackRequest {
	public String streamUrl;
	public final VideoEntry video;
	public final int position;
	final YouTubePlayerActivity activity;

	public PlaybackRequest(YouTubePlayerActivity youtubeplayeractivity, int position, VideoEntry video) {
		super();
		activity = youtubeplayeractivity;
		this.position = position;
		this.video = video;
	}
}
