/*
 * Caches a list row's child views so getView can refill recycled rows without lookups.
 */
package unnamed;

import android.widget.TextView;

import com.prilalio.android.uibase.InternetImageView;

final class VideoViewHolder {
	public TextView titleView;
	public TextView statsView;
	public TextView likesView;
	public InternetImageView thumbnailView;

	VideoViewHolder() {
	}
}
