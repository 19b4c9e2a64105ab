/*
 * Copies the group page's select-all checkbox state onto all group contacts, updates the shared
 * selected count in AppCache and invalidates the group list.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroup;

/**
 * 功能实现：全选监听
 */
public class SelectAllGroupClickListener implements View.OnClickListener {

	/**
	 * 构造方法
	 * @param officeInfoGroup 创建群页面
	 */
	public SelectAllGroupClickListener(final OfficeInfoGroup officeInfoGroup) {
		this.officeInfoGroup = officeInfoGroup;
	}

	/**
	 * 全选事件
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		final boolean selectAll = OfficeInfoGroup.getSelectAllCheckBox(this.officeInfoGroup).isChecked();
		OfficeInfoGroup.applySelectedToAll(officeInfoGroup,selectAll, OfficeInfoGroup.getGroupContacts(this.officeInfoGroup));
		// The count is updated after the flags change so it reflects the new selection.
		AppCache.updateGroupSelectedNum();
		OfficeInfoGroup.getGroupAdapter(this.officeInfoGroup).notifyDataSetInvalidated();
	}

	/**
	 *缓存页面
	 */
	final OfficeInfoGroup officeInfoGroup;
}
