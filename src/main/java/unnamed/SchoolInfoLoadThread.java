/*
 * Loads a user's student contacts on a background thread. If loading reports failure, it logs an
 * error naming the user; success is silent.
 */
package unnamed;

import android.util.Log;

import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.login.LoadingActivity;

public class SchoolInfoLoadThread
  extends Thread
{
  final LoadingActivity activity;
  private UserInfo user;
  
  public SchoolInfoLoadThread(LoadingActivity activity, UserInfo user)
  {
    this.activity = activity;
    this.user = user;
  }
  
  public void run()
  {
    super.run();
    boolean loaded = LoadingActivity.loadStudentContacts(this.activity, this.user);
    if (!loaded) {
      Log.e("LoadingActivity", "获取学校信息时出错！" + this.user.userNick);
    }
  }
}
