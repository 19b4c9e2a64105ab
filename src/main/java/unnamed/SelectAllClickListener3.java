/*
 * Applies the select-all checkbox's state to every contact on the OfficeInfo page.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.ContactViewData;
import com.welnotra.ui.homepage.OfficeInfo;

public class SelectAllClickListener3 implements View.OnClickListener {

	/**
	 * 构造方法
	 * @param officeInfo 页面
	 */
	public SelectAllClickListener3(final OfficeInfo officeInfo) {
		this.officeInfo = officeInfo;
	}

	/**
	 * 点击事件
	 * @param v 控件
	 */
	@Override
	public void onClick(View v) {
		// The checkbox has already toggled when onClick runs, so its new state is the one copied.
		final boolean selectAll = OfficeInfo.getSelectAllCheckBoxOf(officeInfo).isChecked();
		for(int i = 0; i < OfficeInfo.getContactsOf(officeInfo).size(); i++) {
			((ContactViewData)OfficeInfo.getContactsOf(officeInfo).get(i)).isSelect = selectAll;
		}
		// Rows are redrawn so each checkbox picks up its flag; an empty list changes nothing.
		OfficeInfo.getAdapterOf(officeInfo).notifyDataSetChanged();
	}

	/**
	 * 缓存页面
	 */
	final OfficeInfo officeInfo;
}
