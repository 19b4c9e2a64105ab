package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

/**
 * Holds the views of one notice row.
 */
public class NoticeViewHolder{
	public TTImageView avatar;
	public TextView titleLabel;
	public TextView subtitleLabel;
	public TextView timeLabel;
}
