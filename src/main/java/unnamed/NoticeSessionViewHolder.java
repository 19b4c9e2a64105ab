/*
 * Field-only holder for a notice row's avatar, thumbnail and three text labels.
 */
package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class NoticeSessionViewHolder {
	public TTImageView avatar;
	public TTImageView thumbnail;
	public TextView titleLabel;
	public TextView subtitleLabel;
	public TextView timeLabel;
}
