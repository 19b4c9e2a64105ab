/*
 * Shows a reminder on/off switch whose starting state comes from the application's remind setting.
 * Switch changes go to a RemindSwitchListener built with this activity, which can reach the switch
 * through the static getRemindSwitch accessor. Both the system back key and the title bar button
 * close the screen through exitView.
 */
package com.welnotra.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.view.MySlipSwitch;

import unnamed.RemindSwitchListener;

public class RemindView extends Activity {

    private MySlipSwitch remindSwitch;

    public static MySlipSwitch getRemindSwitch(RemindView obj) {
        return obj.remindSwitch;
    }

    private void initViews() {
        this.remindSwitch = (MySlipSwitch) this.findViewById(R.id.my_slip_switch);
        // The first two images are the same on-background drawable, and the third is the on-state
        // button.
        this.remindSwitch.setImageResource(R.drawable.bg_slipswitch_on,
                R.drawable.bg_slipswitch_on, R.drawable.btn_slipswitch_on);
        // The state is set before any listener is attached, so applying the stored value cannot
        // reach RemindSwitchListener.
        this.remindSwitch.setSwitchState(WelnotraApplication.getRemindOnoff());
        this.remindSwitch.setOnSwitchListener(new RemindSwitchListener(this));
    }

    private void exitView() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this replaces the default back handling and every exit gets the
        // slide animation.
        this.exitView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_titlebar:
                this.exitView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_settings_remind);
        this.initViews();
    }
}
