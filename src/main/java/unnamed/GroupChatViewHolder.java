/*
 * Field-only holder for a grid cell's avatar, name label and two icons.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class GroupChatViewHolder {
	public TTImageView avatar;
	public TextView nameLabel;
	public ImageView leftIcon;
	public ImageView rightIcon;
}
