/*
 * Forwards a click on the cancel button to inviteCancel on the KeyInviteActivity given at
 * construction; the page reference never changes afterwards.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.homepage.KeyInviteActivity;

/**
 * 功能实现：取消发布消息点击事件
 */
public class CancelInviteClickListener implements	View.OnClickListener {

	/**
	 *  构造方法
	 */
	public CancelInviteClickListener(final KeyInviteActivity activity) {
		this.activity = activity;
	}

	/**
	 * 取消发布消息
	 * @param v 取消发布消息的按钮
	 */
	@Override
	public void onClick(View v) {
		this.activity.inviteCancel();
	}
	/**
	 * 缓存页面
	 */
	final KeyInviteActivity activity;
}
