/*
 * Caches one grade row's checkbox, name, icon and hint views. GradeListAdapter.getView stores it
 * as the row view's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GradeViewHolder {  
    final GradeListAdapter owner;
    
    public TextView nameText;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView hintText;
    
    GradeViewHolder(GradeListAdapter gradelistadapter){
        owner=gradelistadapter;
    }
}
