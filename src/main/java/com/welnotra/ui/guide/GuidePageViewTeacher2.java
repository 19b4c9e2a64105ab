/*
 * Shows a guide dialog and, when built with a theme, records in the current user's cached account
 * that the guide is done, together with the app's version name. The one-argument constructor
 * records nothing. The close button gets a listener built with this dialog.
 */
package com.welnotra.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserAccountData;

import unnamed.TeacherGuideDismissListener;

public class GuidePageViewTeacher2 extends Dialog {
	private ImageButton closeButton;
	public GuidePageViewTeacher2(Context context) {
		super(context);
	}
	public GuidePageViewTeacher2(Context context, int theme) {
		super(context, theme);
	    // The account is looked up by the user id from the user config, and either branch stores
	    // it back into the application cache.
	    UserAccountData user=WelnotraApplication.mCacheData.getUserAccountManager().get(WelnotraApplication.getUsersConfig().userId);
	    String currentVersionCode =WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
	    if(user!=null){
	    	user.setGuidePageGone(2);
	    	user.setVersions(currentVersionCode);
	    	WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
	    }else{
	    	// No cached account exists yet, so one is built from the user config's id and mobile
	    	// number before the same values are set.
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
        setContentView(2130903110);
        closeButton = (ImageButton)findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new TeacherGuideDismissListener(this));
    }
}
