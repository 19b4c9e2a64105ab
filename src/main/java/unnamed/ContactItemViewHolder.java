/*
 * Field-only holder for one row's avatar and three text labels, with no behavior.
 */
package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class ContactItemViewHolder{
	public TTImageView avatar;
	public TextView titleLabel;
	public TextView contentLabel;
	public TextView timeLabel ;
}
