/*
 * Holds the course label and add container of one curriculum row, so CurriculumAdapter can rebind
 * recycled views.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

final class CurriculumViewHolder {
    public ViewGroup addContainer;
    
    public TextView courseView;
    final CurriculumAdapter adapter;
    
    CurriculumViewHolder(CurriculumAdapter adapter){
        super();
        this.adapter = adapter;
    }
}
