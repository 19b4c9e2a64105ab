/*
 * Shows a guide dialog and, when built with a theme, marks the guide as done in the current user's
 * cached account along with the app's version name. The one-argument constructor skips this
 * record. The close button gets a listener built with this dialog.
 */
package com.welnotra.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserAccountData;

import unnamed.PatriarchGuide2DismissListener;

public class GuidePageViewpatriarch2 extends Dialog {
	private ImageButton closeButton;
	public GuidePageViewpatriarch2(Context context) {
		super(context);
	}
	public GuidePageViewpatriarch2(Context context, int theme) {
		super(context, theme);
		saveGuidePageState();
	}

	/**
	 * Runs from the themed constructor only, so the record is written before the dialog is shown.
	 * An existing account is updated in place. Otherwise a new one is filled from the user
	 * config's id and mobile number. Both branches store the account back into the cache with the
	 * same guide value and version.
	 */
	private void saveGuidePageState() {
		UserAccountData user = WelnotraApplication.mCacheData.getUserAccountManager().get(WelnotraApplication.getUsersConfig().userId);
		String currentVersionCode = WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
		if(user!=null){
			user.setGuidePageGone(2);
			user.setVersions(currentVersionCode);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
		}else{
			user = new UserAccountData();
			user.setUserID(WelnotraApplication.getUsersConfig().userId);
			user.setUserAccount(WelnotraApplication.getUsersConfig().userMobile);
			user.setGuidePageGone(2);
			user.setVersions(currentVersionCode);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903108);

        //根据id在布局中找到控件对象
        closeButton = (ImageButton)findViewById(R.id.close_btn);
        //为按钮绑定一个监听器
        closeButton.setOnClickListener(new PatriarchGuide2DismissListener(this));
    }
}
