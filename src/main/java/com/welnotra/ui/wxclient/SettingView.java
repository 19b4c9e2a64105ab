/*
 * Settings screen with four rows and a logout button, each wired in onCreate to a listener object
 * that receives this activity. Logout runs when any activity started from here returns RESULT_OK.
 * It logs an analytics event with the user's role, starts the Logout activity with mode 3 and the
 * current account, and finishes this screen. The back button and back key both close it with a
 * slide-out animation.
 */
package com.welnotra.ui.wxclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.login.Logout;

import unnamed.HelpClickListener;
import unnamed.LogoutClickListener;
import unnamed.SettingAboutClickListener;
import unnamed.SettingPasswordClickListener;
import unnamed.SettingRemindClickListener;

public class SettingView extends Activity
{
    private RelativeLayout firstItemLayout;
    private RelativeLayout secondItemLayout;
    private RelativeLayout thirdItemLayout;
    private RelativeLayout fourthItemLayout;
    private Button logoutButton;
    
    /**
     * Created at field initialisation and attached in onCreate once the layout exists; field order
     * does not match wiring order, as third is help and fourth is password.
     */
    View.OnClickListener firstItemListener = new SettingRemindClickListener(this);
    
    View.OnClickListener secondItemListener = new SettingAboutClickListener(this);
    
    View.OnClickListener fourthItemListener = new SettingPasswordClickListener(this);
    
    View.OnClickListener thirdItemListener = new HelpClickListener(this);
    
    /**
     * Setting the transition after finish makes this exit slide right.
     */
    private void closeActivity()
    {
        finish();
        overridePendingTransition(R.anim.right_to_current, R.anim.current_to_right);
    }
    
    private void logout()
    {
        // Any user type whose code differs from the teacher code is counted as "Parent".
        MobclickAgent.onEvent(this, "Logout", WelnotraApplication.getUserType() == UserType.teacher.getCode() ? "Teacher" : "Parent");
        Intent logoutIntent = new Intent(SettingView.this, Logout.class);
        Bundle logoutBundle = new Bundle();
        logoutBundle.putInt("KEY_MODEL", 3);
        logoutBundle.putString("account", WelnotraApplication.getUsersConfig().userAccount);
        logoutIntent.putExtras(logoutBundle);
        // Finishing after starting Logout takes this screen off the back stack, so back does not
        // return to it.
        startActivity(logoutIntent);
        overridePendingTransition(R.anim.bottom_to_current, R.anim.current_to_top);
        finish();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode, so an OK result from any started
        // activity triggers logout.
        switch (resultCode)
        {
            case RESULT_OK:
                logout();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Finishes with the custom animation before the default back handling runs.
        closeActivity();
        super.onBackPressed();
    }
    
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_button:
                closeActivity();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);
        
        firstItemLayout = (RelativeLayout)findViewById(R.id.first_setting_item);
        firstItemLayout.setOnClickListener(firstItemListener);
        
        secondItemLayout = (RelativeLayout)findViewById(R.id.second_setting_item);
        secondItemLayout.setOnClickListener(secondItemListener);
        
        thirdItemLayout = (RelativeLayout)findViewById(R.id.third_setting_item);
        thirdItemLayout.setOnClickListener(thirdItemListener);
        
        // The layout id is spelled forth_setting_item.
        fourthItemLayout = (RelativeLayout)findViewById(R.id.forth_setting_item);
        fourthItemLayout.setOnClickListener(fourthItemListener);
        
        logoutButton = (Button)findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }
}
