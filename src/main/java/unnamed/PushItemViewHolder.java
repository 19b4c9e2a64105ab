/*
 * Field-only holder for a push row's avatar and four text labels, with no behavior.
 */
package unnamed;

import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

public class PushItemViewHolder{
	public TTImageView avatar;
	public TextView titleLabel;
	public TextView subtitleLabel;
	public TextView timeLabel;
	public TextView statusLabel;
}
