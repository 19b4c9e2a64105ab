/*
 * Forwards a click on the send button to invite on the KeyInviteActivity given at construction;
 * the reference never changes.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.homepage.KeyInviteActivity;

public class InviteClickListener2 implements View.OnClickListener {
	/**
	 * 构造方法
	 */
	public InviteClickListener2(final KeyInviteActivity activity) {
		this.activity = activity;
	}
	/**
	 * 发送按钮点击事件
	 * @param view view
	 */
	@Override
	public void onClick(View view) {
		this.activity.invite();
	}

	/**
	 * 缓存页面
	 */
	final KeyInviteActivity activity;
}
