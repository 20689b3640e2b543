/*
 * Shows a list of Map.Entry objects as rows of two text views, key and value, and reuses recycled
 * rows through a ViewHolder stored in each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class KeyValueAdapter extends ArrayAdapter {
  
  /**
   * The layout resource must contain entry_key and entry_value views, and each list element must
   * be a Map.Entry whose key and value are CharSequences, or getView fails on the casts.
   */
  public KeyValueAdapter(final Context context, final int textViewResourceId, final List objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
    resource = textViewResourceId;
    entries = objects;
  }
  
  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ViewHolder holder = null;
    View row = convertView;

    if (row == null) {
      final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = inflater.inflate(resource, parent, false);

      holder = new ViewHolder();
      holder.keyView = (TextView) row.findViewById(R.id.entry_key);
      holder.valueView = (TextView) row.findViewById(R.id.entry_value);

      // The tag lets a recycled row skip the findViewById lookups.
      row.setTag(holder);
    } else {
      holder = (ViewHolder) row.getTag();
    }

    holder.keyView.setText((CharSequence) ((Map.Entry) entries.get(position)).getKey());
    holder.valueView.setText((CharSequence) ((Map.Entry) entries.get(position)).getValue());

    return row;
  }
  
  private final Context context;
  
  private final int resource;
  
  private final List entries;
  
}
