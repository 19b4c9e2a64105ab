/*
 * Toggles a contact's selection when its row rather than its checkbox is clicked, keeping the
 * checkbox and isSelect flag in step, then asks OfficeInfo to sync its select-all box.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.welnotra.R;
import com.welnotra.ui.homepage.OfficeInfo;

/**
 * 功能实现：设置应该选中的条目
 */
class RowClickListener2 implements View.OnClickListener{
	/**
	 * 构造函数
	 * @param position 位置
	 */
	RowClickListener2(final ContactListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * 调用该函数选中或取消
	 * @param v 当前控件
	 */
	@Override
	public void onClick(View v) {
		// v is the whole row view, so the checkbox is looked up inside it.
		CheckBox checkBox =  (CheckBox) v.findViewById(R.id.OfficeInfoSelectorCheckBox);
		if(checkBox.isChecked()){
			checkBox.setChecked(false);
			adapter.contacts.get(position).isSelect = false;
		}else{
			checkBox.setChecked(true);
			adapter.contacts.get(position).isSelect = true;
		}
		OfficeInfo.syncSelectAllOf(this.adapter.officeInfo);
	}

	/**
	 * 缓存页面
	 */
	final ContactListAdapter2 adapter;


	/**
	 * 选项id
	 */
	private final int position;
}
