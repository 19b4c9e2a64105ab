/*
 * Opens the password-change web page for the current user in CommonHtml5ContainerActivity, with
 * the same transition animations as the other settings entries.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.SettingView;

public class SettingPasswordClickListener implements View.OnClickListener {
   final SettingView view;

   public SettingPasswordClickListener(SettingView settingView) {
      this.view = settingView;
   }

   @Override
   public void onClick(View clicked) {
      String userId = WelnotraApplication.getUsersConfig().userId;
      Intent intent = new Intent(this.view, CommonHtml5ContainerActivity.class);
      // The page URL is passed in the "web_app_url" extra. A null userId would be appended as the
      // text "null".
      intent.putExtra("web_app_url", "" + WelnotraApplication.DEFAULT_WEBAPP_URL + "/mobile/user/updatepasswordshow?userId=" + userId);
      this.view.startActivity(intent);
      this.view.overridePendingTransition(2130968589, 2130968590);
   }
}
