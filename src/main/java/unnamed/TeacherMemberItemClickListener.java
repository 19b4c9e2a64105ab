/*
 * Opens the detail screen for a tapped teacher. It highlights the row and fetches the full
 * UserInfo for the item's userID from the cached contact store. It then marks that UserInfo with
 * the current school id and the teacher type, and passes it serialized under "contactData".
 */
package unnamed;

import com.welnotra.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.contact.ContactTeacherMember;

public class TeacherMemberItemClickListener implements AdapterView.OnItemClickListener {

    final ContactTeacherMember member;
    public TeacherMemberItemClickListener(ContactTeacherMember member) {
        this.member = member;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ContactTeacherMember.getAdapter(member).setSelectedPosition(position);
        // notifyDataSetInvalidated makes the list rebind so the highlight appears.
        ContactTeacherMember.getAdapter(member).notifyDataSetInvalidated();

        ContactViewData item = (ContactViewData) ContactTeacherMember.getAdapter(member).getItem(position);
        UserInfo userInfo = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(item.userID);
        // These fields are overwritten on the fetched object before it goes into the bundle, so
        // the detail screen sees the current school and the teacher type whatever was stored.
        userInfo.curSchoolId = WelnotraApplication.getUsersConfig().getSchoolId();
        userInfo.userType = UserType.teacher.getCode();

        Intent intent = new Intent(member.context, ContactDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactData", userInfo);
        intent.putExtras(bundle);
        member.startActivity(intent);
        member.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
