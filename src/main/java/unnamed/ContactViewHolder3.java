/*
 * Holds the child views of one contact row. ContactListAdapter.getView finds them once per
 * inflated row and reuses them through the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class ContactViewHolder3{  
	final ContactListAdapter owner;
    
    public TextView nameText;
    public TextView childNameText;
    public TTImageView avatarView;
    public LinearLayout letterHeader;
    public TextView letterText;
    public ImageView terminalIcon;
    public ImageView actionIcon;
    
    ContactViewHolder3(ContactListAdapter contactlistadapter){
        owner=contactlistadapter;
    }
}
