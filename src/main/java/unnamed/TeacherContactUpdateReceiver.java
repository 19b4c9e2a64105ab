package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welnotra.db.DBModel;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.contact.ContactTeacherGroup;

/**
 * Handles contact-update broadcasts, showing a toast, dropping a contact from the cached
 * teacher tree once it is no longer in the database, and reloading the groups shown.
 */
public class TeacherContactUpdateReceiver extends BroadcastReceiver {

    final ContactTeacherGroup group;
    
    private TeacherContactUpdateReceiver(ContactTeacherGroup group) {
        super();
        this.group = group;
    }
    
    public TeacherContactUpdateReceiver(ContactTeacherGroup group,
            TeacherContactUpdateReceiver obj) {
        this(group);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notice_action_update_contacts".equals(intent.getAction())) {
            Toast.makeText(group, "联系人信息更新.", Toast.LENGTH_LONG).show();
            Bundle bundle = intent.getExtras();
            // Throws a NullPointerException if the intent carries no extras.
            String userId = bundle.getString("notice_data_update_contacts");
            // A missing database row means the contact was deleted; a contact that still exists
            // leaves the tree unchanged.
            if (DBModel.fetchContactByUserId(userId) == null) {// 表示被删除了
                AppCache.deleteTeacherFromTree(userId);
                ContactTeacherGroup.getGroupAdapter(group).notifyDataSetChanged();
            } 
            // 教学组变更（改名、成员增删）从数据库重新加载
            ContactTeacherGroup.reloadGroups(group);
        }
    }

}
