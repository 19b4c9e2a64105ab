/*
 * Shows the about screen: onCreate picks one of two layouts by the operator code and then runs
 * initViews, which must come after setContentView because its findViewById lookups need the
 * inflated layout. Clicks are handed to listener objects built with this activity, and back()
 * closes it with a slide animation.
 */
package com.welnotra.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;

import unnamed.AboutMeBackListener;
import unnamed.AboutMeUpdateListener;
import unnamed.AboutMeWhatsNewListener;

public class AboutMeView extends Activity {
    private Button backButton;

    // 显示版本类
    private TextView versionText;

    private TextView operatorText;

    private RelativeLayout contactRow, upgradeRow;

    /**
     * Both listeners are built when the activity is constructed, before onCreate. The contact
     * listener is attached to the what's-new row, not to a contact action.
     */
    View.OnClickListener contactListener = new AboutMeWhatsNewListener(this);
    View.OnClickListener upgradeListener = new AboutMeUpdateListener(this);

    private void initViews() {
        this.backButton = (Button) this.findViewById(R.id.button_titlebar);
        this.backButton.setOnClickListener(new AboutMeBackListener(this));

        // The label is a fixed prefix plus the version name from the application singleton. A null
        // name would be shown as the text null.
        String appVersionName = WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
        this.versionText = (TextView) this.findViewById(R.id.tv_set_version);
        this.versionText.setText("当前版本：" + appVersionName);

        this.operatorText = (TextView) this.findViewById(R.id.tv1);
        // Operator code "1" hides tv1, and every other code, null included, shows the
        // about-version string. onCreate uses the same check to pick the layout, so both layouts
        // must contain tv1 or setVisibility/setText fails.
        if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
            this.operatorText.setVisibility(View.GONE);
        } else {
            this.operatorText.setText(R.string.app_about_version);
        }

        this.contactRow = (RelativeLayout) this.findViewById(R.id.rll_aboutme_whatnew);
        this.contactRow.setOnClickListener(this.contactListener);

        this.upgradeRow = (RelativeLayout) this.findViewById(R.id.rll_upgrade);
        // When F_VER_UPGRADE is false, the row and the iv2 image are hidden and no listener is
        // attached, so the row can never be clicked.
        if (WelnotraApplication.F_VER_UPGRADE) {
            this.upgradeRow.setOnClickListener(this.upgradeListener);
        } else {
            ((ImageView) this.findViewById(R.id.iv2)).setVisibility(View.GONE);
            this.upgradeRow.setVisibility(View.GONE);
        }
    }

    /**
     * finish comes first, and the override then applies the left-in/right-out animation to this
     * exit.
     */
    public void back() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
            this.setContentView(R.layout.app_about_me_ct);
        } else {
            this.setContentView(R.layout.app_about_me);
        }
        this.initViews();
    }
}
