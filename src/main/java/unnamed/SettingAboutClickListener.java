/*
 * Click handler on SettingView that starts AboutMeView and replaces the default transition with
 * two animation resources; overridePendingTransition takes effect only when called right after
 * startActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.setting.AboutMeView;
import com.welnotra.ui.wxclient.SettingView;

public class SettingAboutClickListener implements View.OnClickListener {
   final SettingView view;

   public SettingAboutClickListener(SettingView settingView) {
      this.view = settingView;
   }

   @Override
   public void onClick(View clicked) {
      Intent intent = new Intent(this.view, AboutMeView.class);
      this.view.startActivity(intent);
      this.view.overridePendingTransition(2130968589, 2130968590);
   }
}
