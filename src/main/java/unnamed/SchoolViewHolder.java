/*
 * Caches the checkbox, name, icon and extra-text views of one school row, filled once per inflated
 * row and reused through its tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SchoolViewHolder {

    final SchoolListAdapter adapter;
    
    SchoolViewHolder(SchoolListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public CheckBox checkBox;

    public TextView schoolName;

    public ImageView icon;

    public TextView extraText;

}
