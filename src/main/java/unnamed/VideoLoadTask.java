/*
 * Makes sure the video at the player's current index is loaded before it plays. The background
 * step fetches more playlist pages when needed, and the result picks the follow-up on the main
 * thread: playing the current video unless the activity is finishing, or reporting the failure to
 * the activity.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.prilalio.android.youtubeactivity.YouTubePlayerActivity;

public final class VideoLoadTask extends AsyncTask {
	final YouTubePlayerActivity activity;
	String statusMessage;

	public VideoLoadTask(YouTubePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Loads another page of videos for the current playlist when the current index is not yet covered.
	 */
	protected final Object doInBackground(Object... params) {
		// Indexes below 1 are raised to 1 before any comparison with getMaxId.
		if (1 > YouTubePlayerActivity.getCurrentIndex(activity)) {
			YouTubePlayerActivity.setCurrentIndex(activity, 1);
		}
		while (true) {
			int startIndex = YouTubePlayerActivity.getCurrentIndex(activity);
			boolean shouldLoad = false;
			// In shuffle play, once every loaded video has been played, loading continues from
			// the highest id.
			if (YouTubePlayerActivity.isShuffle(activity) && !SessionState.currentVideos.hasPendingVideos()) {
				startIndex = SessionState.currentVideos.getMaxId();
				shouldLoad = true;
			} else if (!YouTubePlayerActivity.isShuffle(activity)
					&& YouTubePlayerActivity.getCurrentIndex(activity) > SessionState.currentVideos.getMaxId()) {
				shouldLoad = true;
			}

			if (shouldLoad) {
				int videoCount = SessionState.currentVideos.getVideoCount();
				PageState pageState = SessionState.loadVideos(YouTubePlayerActivity.getPlaylistUrl(activity), 
						Settings.country, YouTubePlayerActivity.isPlaylist(activity), startIndex);
				if (pageState.hasMessage) {
					this.statusMessage = pageState.message;
					publishProgress(new Integer[] { 1 });
				}
				// The last page ends the feed, but the videos it brought still count.
				boolean hasVideos = pageState.hasResults
						|| videoCount < SessionState.currentVideos.getVideoCount();
				// On an empty feed the index goes back to 1; with repeat on and the index past 2
				// the loop retries from the start, otherwise the load fails.
				if (!hasVideos || SessionState.currentVideos.getVideoCount() == 0) {
					int lastIndex = YouTubePlayerActivity.getCurrentIndex(activity);
					YouTubePlayerActivity.setCurrentIndex(activity, 1);
					if (2 < lastIndex && Settings.isRepeat()) {
						continue;
					} else {
						return false;
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		}
	}

	protected final void onPostExecute(Object videoLoaded) {
		if((Boolean) videoLoaded){
			if (!activity.isFinishing()){
				YouTubePlayerActivity.playCurrentVideo(activity);
			} 
		} else {
			YouTubePlayerActivity.onLoadFailed(activity);
		}
	}

	protected final void onProgressUpdate(Object... titleMessage) {
		Toast.makeText(activity, this.statusMessage, Toast.LENGTH_LONG).show();
	}
}
