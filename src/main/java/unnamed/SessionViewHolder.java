/*
 * Field-only holder for a session row's avatar and labels, plus a second set of icon, summary and
 * date views. The class has no behavior.
 */
package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class SessionViewHolder{
	public TTImageView avatar;
	public TextView titleLabel;
	public TextView contentLabel;
	// 会话列表（NewMsgAdapter）使用的视图
	public TTImageView iconImage;
	public TextView summaryText;
	public TextView dateText;
}
