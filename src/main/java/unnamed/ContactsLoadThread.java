/*
 * Loads the contact list for a user on a background thread, using static flags on the application
 * to mark the load as running and to detect cancellation. It resets the cancel flag before
 * loading, then logs success, failure or cancellation. It stores the failure result as an error
 * flag and finally clears the running flag.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.login.LoadingActivity;

public class ContactsLoadThread
  extends Thread
{
  final LoadingActivity activity;
  private UserInfo user;
  
  public ContactsLoadThread(LoadingActivity activity, UserInfo user)
  {
    this.activity = activity;
    this.user = user;
  }
  
  public void run()
  {
    boolean failed = true;
    super.run();
    Log.i("LoadingActivity", "通讯录获取开始 >>> " + this.user.userNick);
    WelnotraApplication.isLoadingContacts = true;
    WelnotraApplication.isLoadingContactsCancel = false;
    if (LoadingActivity.loadContacts(this.activity, this.user)) {
      failed = false;
    }
    if (!WelnotraApplication.isLoadingContactsCancel)
    {
      if (failed) {
        Log.e("LoadingActivity", "通讯录获取失败 " + this.user.userNick);
      } else {
        Log.i("LoadingActivity", "通讯录获取成功 " + this.user.userNick);
      }
    }
    else
    {
      Log.i("LoadingActivity", "通讯录获取取消 " + this.user.userNick);
      // Resets the flag so one cancel is reported only once.
      WelnotraApplication.isLoadingContactsCancel = false;
    }
    // Failure is recorded even after a cancel, and it is keyed by the configured user id rather
    // than by this.user.
    WelnotraApplication.setContactsErrorFlag(WelnotraApplication.getUsersConfig().userId, failed);
    WelnotraApplication.isLoadingContacts = false;
  }
}
