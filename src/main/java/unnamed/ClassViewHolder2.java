/*
 * Holds a class row's views, found once at inflation and kept in the row's tag for reuse.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

class ClassViewHolder2 {
    public CheckBox checkBox;
    public TextView nameText;
    public TextView statusText;
    final ClassListAdapter3 adapter;

    ClassViewHolder2(ClassListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
