/*
 * Resolves a playable stream URL for a PlaybackRequest off the main thread, then starts playback
 * with it. When SessionState gives no URL, the video's first listed stream is tried, and with none
 * at all the activity skips forward one video.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.prilalio.android.youtubeactivity.YouTubePlayerActivity;

public final class StreamLoadTask extends AsyncTask {
	final YouTubePlayerActivity activity;

	public StreamLoadTask(YouTubePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		PlaybackRequest request = null;
		if (params != null && params.length != 0) {
			request = (PlaybackRequest) params[0];
			request.streamUrl = SessionState.getStreamUrl(request.itag, request.video.videoId);
		}
		return request;
	}

	protected final void onPostExecute(Object result) {
		PlaybackRequest request = (PlaybackRequest) result;
		String streamUrl = null;
		if (request != null) {
			streamUrl = request.streamUrl;
		}
		if (streamUrl == null) {
			if (request.video.streams.size() != 0) {
				streamUrl = ((StreamLink)request.video.streams.get(0)).url;
			}
			if (streamUrl == null) {
				YouTubePlayerActivity.skipForward(activity, 1);
				return;
			}
		}
		// Playback starts only when a player exists and is idle; otherwise the resolved URL is
		// dropped.
		if (streamUrl != null && YouTubePlayerActivity.getPlayer(activity) != null && !YouTubePlayerActivity.getPlayer(activity).isPlaying()) {
			YouTubePlayerActivity.getPlayer(activity).playUri(Uri.parse(streamUrl));
			YouTubePlayerActivity.setCurrentIndex(activity, request.video.position);
			if (YouTubePlayerActivity.isPlaylist(activity)) {
				// Saving the index under the playlist url lets getIntSetting restore it later.
				Settings.setInt(
						YouTubePlayerActivity.getPlaylistUrl(activity), 
						YouTubePlayerActivity.getCurrentIndex(activity));
				return;
			}
		}
	}
}
