/*
 * Caches the name text and check box of one class row so that ClassListAdapter2 can rebind a
 * recycled view without looking them up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

class ClassListViewHolder {
	final ClassListAdapter2 outer;
	public TextView  nameText; // 名字
	public CheckBox  checkBox; // 选择框

	ClassListViewHolder(ClassListAdapter2 classListAdapter2) {
		this.outer = classListAdapter2;
	}
}
