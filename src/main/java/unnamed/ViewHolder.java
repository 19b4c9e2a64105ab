/*
 * Holds a session row's title view so that recycled rows skip the lookup.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
    final SessionListAdapter adapter;

    ViewHolder(SessionListAdapter adapter) {
        this.adapter = adapter;
    }
}
