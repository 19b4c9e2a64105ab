/*
 * Caches the views of one contact row, namely the name, terminal icon, avatar, letter header and
 * letter text, so that ContactSelectAdapter can rebind recycled rows. The check box is not kept
 * here; the adapter looks it up on each bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

class ContactViewHolder2 {
	final ContactSelectAdapter outerAdapter;
	public TextView  nameText; // 名字
	public ImageView terminalIcon; // 终端类型图片
	public TTImageView avatar; // 头像（网络地址）
	public LinearLayout letterLayout; // 首字母
	public TextView  letterText; // 字母

	ContactViewHolder2(ContactSelectAdapter contactSelectAdapter) {
		this.outerAdapter = contactSelectAdapter;
	}
}
