/*
 * Fetches the page after the highest loaded id of SessionState.currentVideos in the background.
 * Then, on the main thread, it records whether more pages remain, clears the listener's loading
 * flag, adds the session's videos to the adapter and hides the progress bar. A server message is
 * shown as a toast through publishProgress.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.prilalio.android.youtubeactivity.YouTubeVideoListActivity;

final class LoadMoreTask extends AsyncTask {
	String statusMessage;
	final InfiniteScrollListener scrollListener;

	LoadMoreTask(InfiniteScrollListener parent) {
		super();
		scrollListener = parent;
	}

	/**
	 * Returns false when SessionState.currentVideos is null. A false result stops further scroll
	 * loads through setHasMore.
	 */
	protected final Object doInBackground(Object... voids) {
		if (SessionState.currentVideos != null) {
			PageState pageState = SessionState.loadVideos(
					YouTubeVideoListActivity.getPlaylistUrl(scrollListener.activity), 
					Settings.country,
					YouTubeVideoListActivity.isContinuous(scrollListener.activity), 
							SessionState.currentVideos.getMaxId());
			if (pageState.hasMessage) {
				statusMessage = pageState.message;
				// The value is ignored; onProgressUpdate shows statusMessage, set just above.
				publishProgress(new Integer[] { 1 });
			}
			boolean hasVideos = pageState.hasResults
					&& SessionState.currentVideos.getVideoCount() != 0;
			return hasVideos;
		}
		return false;
	}

	protected final void onPostExecute(Object videosLoaded) {
		InfiniteScrollListener.setHasMore(
				scrollListener,
				(Boolean) videosLoaded);
		scrollListener.loading = false;
		// addVideos skips entries the adapter already holds, so passing the full list only appends
		// the new ones.
		YouTubeVideoListActivity.getVideoAdapter(scrollListener.activity).addVideos(SessionState.getVideos());
		YouTubeVideoListActivity.getProgressBar(scrollListener.activity).setVisibility(View.GONE);
	}

	protected final void onProgressUpdate(Object... titleMessage) {
		Toast.makeText(scrollListener.activity, statusMessage, Toast.LENGTH_LONG).show();
	}
}
