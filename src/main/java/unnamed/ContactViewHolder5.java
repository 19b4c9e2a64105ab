/*
 * Caches the child views of one teacher contact row, so ContactTeacherAdapter.getView can rebind a
 * recycled row without repeating findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class ContactViewHolder5 {
	public ImageView terminalIcon;
	public TextView nameView;
	public TextView studentNameView;
	public TTImageView avatarView;
	public LinearLayout letterHeader;
	public TextView letterView;
	public ImageView badgeView;
	final ContactTeacherAdapter adapter;
	
	ContactViewHolder5(ContactTeacherAdapter adapter){
		super();
		this.adapter = adapter;
	}
}
