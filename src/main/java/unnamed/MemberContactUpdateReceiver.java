/*
 * On the contacts-updated broadcast, shows a toast on the member screen and redraws the member
 * list if its adapter exists; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.ui.homepage.OfficeInfoGroupMember;

public class MemberContactUpdateReceiver
  extends BroadcastReceiver
{
  final OfficeInfoGroupMember activity;

  private MemberContactUpdateReceiver(OfficeInfoGroupMember activity)
  {
    this.activity = activity;
  }

  public MemberContactUpdateReceiver(OfficeInfoGroupMember activity, MemberContactUpdateReceiver ignored)
  {
    this(activity);
  }
  
  public void onReceive(Context context, Intent intent)
  {
    if ("notice_action_update_contacts".equals(intent.getAction()))
    {
      Toast.makeText(this.activity, "联系人信息更新.", Toast.LENGTH_LONG).show();
      // With a null adapter there is no list to redraw, so only the toast shows.
      if (OfficeInfoGroupMember.getMemberAdapter(this.activity) != null) {
        OfficeInfoGroupMember.getMemberAdapter(this.activity).notifyDataSetChanged();
      }
    }
  }
}
