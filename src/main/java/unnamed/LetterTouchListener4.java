/*
 * Scrolls the OfficeInfo list to the section of a touched index letter and briefly shows that
 * letter in a floating view.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView;
import com.welnotra.ui.homepage.OfficeInfo;

public class LetterTouchListener4 implements MyLetterListView.OnTouchingLetterChangedListener {

	/**
	 * 构造方法
	 * @param officeInfo 通讯录页面
	 */
	private LetterTouchListener4(final OfficeInfo officeInfo) {
		this.officeInfo = officeInfo;
	}

	/**
	 * 构造方法，第二个参数不使用
	 * @param officeInfo 通讯录页面
	 */
	public LetterTouchListener4(final OfficeInfo officeInfo, LetterTouchListener4 unused) {
		this(officeInfo);
	}

	/**
	 * 触摸字母滑动到相关位置
	 * @param s 字母
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no entry in the section map are ignored.
		if (OfficeInfo.getSectionIndexMapOf(officeInfo).get(s) != null) {
			int position = OfficeInfo.getSectionIndexMapOf(officeInfo).get(s);
			officeInfo.mListView.setSelection(position);
			// The position comes from the same map that filled this array slot, so the slot is
			// never null here.
			OfficeInfo.getFloatingLetterViewOf(officeInfo).setText(OfficeInfo.getSectionsOf(officeInfo)[position]);
			OfficeInfo.getFloatingLetterViewOf(officeInfo).setVisibility(View.VISIBLE);
			OfficeInfo.getHandlerOf(officeInfo).removeCallbacks(OfficeInfo.getOverlayHiderOf(officeInfo));
			// Removing before reposting restarts the timer, so the overlay hides 1000 ms after the
			// last letter change, not the first.
			OfficeInfo.getHandlerOf(officeInfo).postDelayed(OfficeInfo.getOverlayHiderOf(officeInfo), 1000);
		}
	}

	/**
	 * 缓存页面
	 */
	final OfficeInfo officeInfo;
}
