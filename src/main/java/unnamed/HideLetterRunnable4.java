/*
 * Hides the OfficeInfo page's floating letter view when run, using GONE so it also gives up its
 * layout space; it holds only the page passed at construction.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.homepage.OfficeInfo;

/**
 * 功能实现：隐藏字母位置
 */
public class HideLetterRunnable4 implements Runnable {
	/**
	 * 构造函数
	 * @param officeInfo 页面
	 */
	private HideLetterRunnable4(final OfficeInfo officeInfo) {
		this.officeInfo = officeInfo;
	}

	/**
	 * 构造函数，第二个参数不使用
	 * @param officeInfo 页面
	 */
	public HideLetterRunnable4(final OfficeInfo officeInfo, HideLetterRunnable4 unused) {
		this(officeInfo);
	}

	/**
	 * 实现具体的功能
	 */
	@Override
	public void run() {
		OfficeInfo.getFloatingLetterViewOf(officeInfo).setVisibility(View.GONE);
	}

	/**
	 * 相应页面
	 */
	final OfficeInfo officeInfo;
}
