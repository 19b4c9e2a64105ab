/*
 * Holds the child views of one contact row, found once when the row is inflated and then reused
 * through the row's tag on later binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class ContactViewHolder4 {

    final ContactFilterAdapter adapter;
    
    ContactViewHolder4(ContactFilterAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameText;

    public TextView studentText;

    public TextView letterText;

    public TTImageView avatarImage;

    public LinearLayout letterLayout;

    public ImageView terminalIcon;

    public ImageView roleIcon;
}
