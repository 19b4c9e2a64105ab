/*
 * Field-only holder for a notice row's avatar and labels, plus a second set of photo and text
 * fields. The class has no behavior.
 */
package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class NoticeViewHolder{
	public TTImageView avatar;
	public TextView titleLabel;
	public TextView subtitleLabel;
	public TextView timeLabel;
	// 成长档案页眉（GrowthProcessAdapter）使用的视图
	public TTImageView photo;
	public TextView nameText;
	public TextView weekText;
	public TextView dateText;
}
