/*
 * Field-only holder for a homework row: an avatar, labels and containers, plus a second set of
 * views with separate modify and delete areas. The class has no behavior.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class HomeWorkViewHolder{
	public TTImageView avatar;
	public TextView nameLabel;
	public TextView titleLabel;
	public TextView contentLabel;
	public TextView timeLabel;
	public ViewGroup leftContainer;
	public ViewGroup rightContainer;
	public ViewGroup bottomContainer;
	// 作业列表（HomeWorkSessionAdapter）使用的视图
	public TTImageView contentImage;
	public TextView senderName;
	public TextView subjectText;
	public TextView contentText;
	public TextView dateText;
	public ViewGroup leftLayout;
	public ViewGroup modifyLayout;
	public ViewGroup deleteLayout;
}
