/*
 * Account chooser that lists saved accounts as tiles and switches to the one tapped. loadAccounts
 * reads the list from AccountFile for the current account and builds an avatar-and-name tile for
 * each. It then always appends an add-account tile. Each tile's AccountSelectClickListener reaches
 * switchToAccount through the static selectAccount. A stored account starts Logout with mode 1 and
 * its credentials, while the add tile opens LoginCanback.
 */
package com.welnotra.ui.wxclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.login.LoginCanback;
import com.welnotra.ui.login.Logout;
import com.welnotra.util.UnitTransformUtil;
import com.welnotra.utils.AccountFile;
import com.welnotra.utils.AccountFile.AccountInfo;

import java.util.ArrayList;

import unnamed.AccountSelectClickListener;

public class UserSelection extends Activity
{
    private LinearLayout accountContainer;
    
    private int dipToPx(float f)
    {
        return (int)UnitTransformUtil.dip2px(this, f);
    }
    
    private View createAccountView(final AccountInfo accountInfo)
    {
        LinearLayout accounItemLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams.setMargins(dipToPx(12), dipToPx(10), dipToPx(12), dipToPx(10));
        accounItemLayout.setLayoutParams(lParams);
        accounItemLayout.setGravity(Gravity.CENTER);
        accounItemLayout.setOrientation(LinearLayout.VERTICAL);
        
        TTImageView userAvatar = new TTImageView(this);
        userAvatar.setLayoutParams(new android.view.ViewGroup.LayoutParams(dipToPx(53), dipToPx(53)));
        if (accountInfo.isNew == true)
        {
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.add_account));
        }
        else if (accountInfo.iconUrl == null || !accountInfo.iconUrl.startsWith("http://"))
        {
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
        }
        else
        {
            userAvatar.setImageURL(accountInfo.iconUrl);
        }
        userAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        accounItemLayout.addView(userAvatar);
        
        TextView userName = new TextView(this);
        userName.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        userName.setText(accountInfo.userName);
        userName.setTextColor(Color.BLACK);
        userName.setTextSize(15);
        accounItemLayout.addView(userName);
        
        accounItemLayout.setOnClickListener(new AccountSelectClickListener(this, accountInfo));
        
        return accounItemLayout;
    }
    
    private void init()
    {
        loadAccounts();
    }
    
    /**
     * Static so the listener object can reach the private switchToAccount.
     */
    public static void selectAccount(UserSelection selection, AccountInfo accountInfo)
    {
        selection.switchToAccount(accountInfo);
    }
    
    private void switchToAccount(AccountInfo accountInfo)
    {
        // Logged before branching, using the current user's role, so the add tile records the
        // event too.
        MobclickAgent.onEvent(this, "Logout", WelnotraApplication.getUserType() == UserType.teacher.getCode() ? "Teacher" : "Parent");
        if (accountInfo.isNew == false)
        {
            Intent logoutIntent = new Intent(UserSelection.this, Logout.class);
            Bundle logoutBundle = new Bundle();
            // Mode 1 sends both account and password, unlike the mode 3 logout in SettingView,
            // which sends only the account.
            logoutBundle.putInt("KEY_MODEL", 1);
            logoutBundle.putString("account", accountInfo.userAccount);
            logoutBundle.putString("passwd", accountInfo.userPassword);
            logoutIntent.putExtras(logoutBundle);
            startActivity(logoutIntent);
        }
        else
        {
            startActivity(new Intent(UserSelection.this, LoginCanback.class));
        }
    }
    
    private void loadAccounts()
    {
        // addView appends without clearing, so running this twice would duplicate every tile;
        // onCreate calls it once.
        accountContainer = (LinearLayout)findViewById(R.id.account_container);
        ArrayList<AccountInfo> accountList = AccountFile.getAccountList(this, WelnotraApplication.getUsersConfig().userAccount);
        // A null list adds no stored tiles, so the container still ends with just the add tile.
        if (accountList != null)
        {
            for (AccountInfo acc : accountList)
            {
                accountContainer.addView(createAccountView(acc));
            }
        }
        
        // add new account item
        AccountInfo newAccItem = new AccountInfo();
        newAccItem.userName = "添加帐号";
        // This placeholder has no account, password or icon. isNew makes createAccountView show
        // add_account and switchToAccount open LoginCanback.
        newAccItem.isNew = true;
        accountContainer.addView(createAccountView(newAccItem));
    }
    
    private void finishSelection()
    {
        finish();
    }
    
    @Override
    public void onBackPressed()
    {
        // Finishes first, then lets the default back handling run.
        finishSelection();
        super.onBackPressed();
    }
    
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only this id is handled; other ids do nothing.
            case R.id.selection_back_button:
                finishSelection();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_selection_view);
        init();
    }
}
