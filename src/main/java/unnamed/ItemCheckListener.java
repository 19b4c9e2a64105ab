package unnamed;

import android.view.View;

import com.welnotra.ui.homepage.OfficeInfo;

/**
 * 功能实现：单选框信息
 */
class ItemCheckListener implements View.OnClickListener{
	/**
	 * 构造函数
	 * @param position 位置
	 * @param holder 信息
	 */
	ItemCheckListener(final ContactListAdapter2 adapter, int position, ViewHolder2 holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * 将选择框分别选中或者取消
	 * @param v 选择框
	 */
	@Override
	public void onClick(View v) {
		// The stored flag is copied from the checkbox state after the click, then the select-all
		// box is resynced.
		adapter.contacts.get(position).isSelect = this.holder.checkBox.isChecked();
		OfficeInfo.syncSelectAllOf(this.adapter.officeInfo);
	}
	/**
	 * 缓存页面
	 */
	final ContactListAdapter2 adapter;
	/**
	 * 位置
	 */
	private final int position;
	/**
	 * 页面视图
	 */
	private final ViewHolder2 holder;
}
