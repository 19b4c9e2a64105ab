/*
 * Caches a group row's name, count and checkbox views so a recycled row skips the findViewById
 * lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class GroupContactViewHolder{
    public TextView nameView;
    public TextView countView;
    public CheckBox checkBox;
    final GroupContactAdapter adapter;

    GroupContactViewHolder(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }
}
