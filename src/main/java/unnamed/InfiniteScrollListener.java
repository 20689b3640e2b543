/*
 * Watches a list's scroll position and, when the visible window nears the end, shows the
 * activity's progress bar and starts a LoadMoreTask for the next page. The loading flag blocks a
 * second task until that task clears it, and hasMore, set through setHasMore, stops further loads.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.prilalio.android.youtubeactivity.YouTubeVideoListActivity;

public final class InfiniteScrollListener implements android.widget.AbsListView.OnScrollListener {
	final YouTubeVideoListActivity activity;
	private int threshold;
	boolean loading;
	private boolean hasMore;
	
	public InfiniteScrollListener(YouTubeVideoListActivity activity) {
		this.activity = activity;
		this.threshold = (int)(4.0F * Settings.scale);
		this.loading = false;
		this.hasMore = true;
	}

	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// If threshold were 8, with 40 items and 10 visible, loading starts once firstVisibleItem
		// reaches 22, since 40 - 10 = 30 <= 22 + 8.
		boolean shouldLoad = this.hasMore && !loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + this.threshold);
		if(!shouldLoad) {
			Log.d("YouTubeVideoListActivity", 
					String.format(
							"Not loading Reason: more: %b, loading: %b, totalItemCount: %d, visibleItemCount: %d, firstVisibleItem: %d", 
							this.hasMore, this.loading, totalItemCount, visibleItemCount, firstVisibleItem));
		} else {
			YouTubeVideoListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			new LoadMoreTask(this).execute(new Void[0]);
			// Setting the flag after execute is enough, because onPostExecute, which clears it,
			// runs on this same main thread.
			loading = true;
		}
	}

	public final void onScrollStateChanged(AbsListView absListView, int i) {
	}

	public static void setHasMore(InfiniteScrollListener listener, boolean theFlag) {
		listener.hasMore = theFlag;
	}
}
