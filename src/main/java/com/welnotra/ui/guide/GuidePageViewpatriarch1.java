/*
 * Shows the first parent guide layout and records in the cached user account that the guide has
 * been seen for the current app version. The record is written when the dialog is constructed with
 * a theme, before any show call, so it is saved even if the dialog never appears.
 */
package com.welnotra.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserAccountData;

import unnamed.PatriarchGuide1DismissListener;

/**
 * First parent-side guide dialog. Only the themed constructor saves the guide state; the one-argument
 * constructor leaves it untouched.
 */
public class GuidePageViewpatriarch1 extends Dialog {
	private ImageButton closeButton;
	public GuidePageViewpatriarch1(Context context) {
		super(context);
	}
	public GuidePageViewpatriarch1(Context context, int theme) {
		super(context, theme);
		saveGuidePageState();
	}

	/**
	 * Marks the guide as seen with state 1 and the current version name. When no account is cached
	 * for the user id, a new account is built from the user config's id and mobile number, so the
	 * record exists afterwards either way.
	 */
	private void saveGuidePageState() {
		// The account is looked up by the configured user id, and the new account built in the
		// else branch is given that same id.
		UserAccountData user = WelnotraApplication.mCacheData.getUserAccountManager().get(WelnotraApplication.getUsersConfig().userId);
		String currentVersionCode = WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
		if(user!=null){
			user.setGuidePageGone(1);
			user.setVersions(currentVersionCode);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
		}else{
			user = new UserAccountData();
			user.setUserID(WelnotraApplication.getUsersConfig().userId);
			user.setUserAccount(WelnotraApplication.getUsersConfig().userMobile);
			user.setGuidePageGone(1);
			user.setVersions(currentVersionCode);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, or findViewById below returns null and
        // setOnClickListener throws.
        setContentView(R.layout.guide_page_patriarch1);

        //根据id在布局中找到控件对象
        closeButton = (ImageButton)findViewById(R.id.close_btn);
        //为按钮绑定一个监听器
        closeButton.setOnClickListener(new PatriarchGuide1DismissListener(this));
    }
}
