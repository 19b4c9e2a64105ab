/*
 * Caches the label view of one group row between binds.
 */
package unnamed;

import android.widget.TextView;

class GroupViewHolder {

    final GroupAdapter adapter;
    
    GroupViewHolder(GroupAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public TextView label;
}
