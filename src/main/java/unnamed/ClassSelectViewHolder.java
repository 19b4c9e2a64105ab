/*
 * Caches the name text, count text and check box of one class-picker row so that
 * ClassSelectAdapter can rebind a recycled view without repeated findViewById calls.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

final class ClassSelectViewHolder {
	final ClassSelectAdapter outer;
	public TextView  nameText; // 班级
	public TextView  countText; // 选择的班级人数
	public CheckBox  checkBox; // 选择框
	
	ClassSelectViewHolder(ClassSelectAdapter classSelectAdapter) {
		this.outer = classSelectAdapter;
	}
}
