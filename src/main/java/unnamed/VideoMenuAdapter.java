/*
 * ArrayAdapter that shows one title per MenuItem2. setMenu replaces the contents with copies built
 * from each item's parent, title and appTitle, then notifies listeners. getView inflates the row
 * layout only when no recycled view is given. It caches the title TextView in a ViewHolder2 tag
 * and reuses it on recycled rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class VideoMenuAdapter extends ArrayAdapter {
	private final Context context;

	private final int itemLayoutId;

	private final int textViewId;

	public VideoMenuAdapter(Context context, int itemLayoutId, int textViewId) {
		super(context, itemLayoutId);

		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.textViewId = textViewId;
	}

	public final void setMenu(MainMenu menu) {
		clear();
		// The unchecked cast requires menu.items to hold only MenuItem2 objects; anything else
		// throws ClassCastException.
		for (MenuItem2 item : (List<MenuItem2>) menu.items) {
			MenuItem2 menuItem = new MenuItem2(item.parent, item.title, item.appTitle);
			add(menuItem);
		}
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder2 viewHolder = null;

		// A recycled row already carries its ViewHolder2 tag, so inflation and the view lookup run
		// only for new rows.
		if (null == rowView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(this.itemLayoutId, parent, false);

			viewHolder = new ViewHolder2();
			viewHolder.titleView = (TextView) rowView
					.findViewById(this.textViewId);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) rowView.getTag();
		}

		MenuItem2 item = (MenuItem2) this.getItem(position);

		viewHolder.titleView.setText(item.title);

		return rowView;
	}
}
