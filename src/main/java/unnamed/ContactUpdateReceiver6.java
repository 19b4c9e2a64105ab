/*
 * Reacts to the contacts-updated broadcast on the group screen by showing a toast. If the updated
 * user is no longer in the database, it also removes that user from the cached tree and redraws
 * the group list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.db.DBModel;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.OfficeInfoGroup;

// 数据更新广播接收器处理
public class ContactUpdateReceiver6
  extends BroadcastReceiver
{
  final OfficeInfoGroup activity;

  private ContactUpdateReceiver6(OfficeInfoGroup activity)
  {
    this.activity = activity;
  }

  /**
   * Delegates to the private constructor; the second argument is not used and may be null.
   */
  public ContactUpdateReceiver6(OfficeInfoGroup activity, ContactUpdateReceiver6 ignored)
  {
    this(activity);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    if ("notice_action_update_contacts".equals(intent.getAction()))
    {
      Toast.makeText(this.activity, "联系人信息更新.", Toast.LENGTH_LONG).show();
      String userId = intent.getExtras().getString("notice_data_update_contacts");
      // A null lookup result is the only case that prunes the tree; a contact still found leaves
      // the list as it is.
      if (DBModel.fetchContactByUserId(userId) == null)
      {
        AppCache.deleteTeacherFromTree(userId);
        OfficeInfoGroup.getGroupAdapter(this.activity).notifyDataSetChanged();
      }
    }
  }
}
