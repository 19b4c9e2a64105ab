/*
 * Field-only holder with two sets of row views. Which set gets filled depends on the adapter that
 * inflates the row; the class has no behavior.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class GrowthProcessViewHolder{
	public TextView titleLabel;
	public TextView contentLabel;
	public TextView timeLabel;
	public TTImageView avatar;
	public TTImageView imageView;
	public ImageView statusIcon;
	// 成长档案列表（GrowthProcessAdapter）使用的视图
	public TextView senderName;
	public TextView contentText;
	public TextView dateText;
	public TTImageView senderAvatar;
	public TTImageView contentImage;
	public ImageView contentIcon;
}
