/*
 * Caches one contact row's widgets so ContactListAdapter2 looks them up once at inflation and
 * reuses them through the view's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.ui.base.TTImageView;

/**
 * 功能实现：通讯录列表每个条目对应的视图
 */
class ViewHolder2 {
	/**
	 * 构造函数
	 */
	ViewHolder2(final ContactListAdapter2 adapter){
		this.adapter = adapter;
	}
	public TextView  nameView;
	public TTImageView avatarView;
	public CheckBox checkBox;
	public TextView  letterView;
	public LinearLayout letterLayout;
	/**
	 * 所属适配器
	 */
	final ContactListAdapter2 adapter;
}
