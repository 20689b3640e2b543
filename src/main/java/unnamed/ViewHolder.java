/*
 * Caches the two text views of a KeyValueAdapter row.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder {
  
  public TextView keyView;
  public TextView valueView;
  
}
