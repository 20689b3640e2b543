/*
 * Caches a row's title TextView in the row's tag so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder2 {
	public TextView titleView;
}
