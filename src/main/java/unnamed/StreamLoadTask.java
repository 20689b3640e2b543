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

	/**
	 * Returns null when no request is passed; otherwise returns the same request with streamUrl
	 * set.
	 */
	protected final Object doInBackground(Object... params) {
		PlaybackRequest request = null;
		PlaybackRequest params_array[] = (PlaybackRequest[])params;
		if (params_array != null && params_array.length != 0) {
			request = params_array[0];
			request.streamUrl = SessionState.getStreamUrl(request.itag, request.video.videoId);
		}
		return request;
	}

	protected final void onPostExecute(Object request) {
		PlaybackRequest model_request = (PlaybackRequest)request;
		String streamUrl = null;
		if (model_request != null) {
			streamUrl = model_request.streamUrl;
		}
		// Falls back to the video's first stream link. With none, it skips forward one video.
		if (streamUrl == null) {
			if (model_request.video.streams.size() != 0) {
				streamUrl = ((StreamLink)model_request.video.streams.get(0)).url;
			}
			if (streamUrl == null) {
				YouTubePlayerActivity.skipForward(activity, 1);
				return;
			}
		}
		// Plays only when a player exists and is idle. Otherwise the result is dropped and the
		// current index is left unchanged.
		if (streamUrl != null && YouTubePlayerActivity.getPlayer(activity) != null && !YouTubePlayerActivity.getPlayer(activity).isPlaying()) {
			YouTubePlayerActivity.getPlayer(activity).playUri(Uri.parse(streamUrl));
			YouTubePlayerActivity.setCurrentIndex(activity, model_request.video.position);
			if (YouTubePlayerActivity.isPlaylist(activity)) {
				// For playlists, the current index is saved under the playlist URL.
				Settings.setInt(
						YouTubePlayerActivity.getPlaylistUrl(activity), 
						YouTubePlayerActivity.getCurrentIndex(activity));
				return;
			}
		}
	}
}
