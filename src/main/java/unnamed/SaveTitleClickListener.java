/*
 * Checks the edited title and applies it; an empty or unchanged title only shows a toast. For a
 * point-to-point session the title changes on the session object in memory and the management
 * screen reopens directly. For a group, it builds a ChangeGroupTitleData with the current user,
 * the new title and the session id. It then runs ChangeGroupTitleTask, which updates the local
 * table and moves to the management screen once the server confirms.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageType;
import com.welnotra.data.groupchat.ChangeGroupTitleData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;
import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;
import com.welnotra.ui.util.UIUtil;

/**
 * 点击事件——>修改群聊标题
 */
public class SaveTitleClickListener implements View.OnClickListener {
    final GroupChatTitleEditActivity activity;

    public SaveTitleClickListener(GroupChatTitleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String editTitle = GroupChatTitleEditActivity.getTitleEdit(activity).getText().toString();
        if (editTitle != null && !"".equals(editTitle)) {
            // Comparing with the title the screen opened with avoids a server round trip when
            // nothing changed.
            if (editTitle.equals(GroupChatTitleEditActivity.getOriginalTitle(activity))) {
                UIUtil.showShortToast(activity.getApplicationContext(), "标题没有任何变化");
            } else {
                //非群聊，只在本地修改聊天室名字
                if (GroupChatTitleEditActivity.getSessionManager(activity).type == MessageType.ptp
                        .getSourceNumberPrefix()) {
                    GroupChatTitleEditActivity.getSessionManager(activity).noticeTitle = editTitle;
                    Intent intent = new Intent(activity,
                            GroupChatManManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_chat_session_manager_data",
                            GroupChatTitleEditActivity.getSessionManager(activity));
                    intent.putExtras(bundle);
                    // CLEAR_TOP returns to an existing management screen instead of stacking a new
                    // one; the call below replaces the default transition for this switch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130968592,
                            2130968591);
                } else {
                    ChangeGroupTitleData changetitleData = new ChangeGroupTitleData();
                    MessageUser mu = new MessageUser();
                    // The operator is the logged-in user and the current school, naming who asks
                    // for the change.
                    mu.userId = WelnotraApplication.getUsersConfig().userId;
                    mu.schoolId = WelnotraApplication.getCurSchoolId();
                    changetitleData.operatorUser = mu;
                    changetitleData.title = editTitle;
                    changetitleData.groupId = GroupChatTitleEditActivity.getSessionManager(activity).sessionID;
                    ChangeGroupTitleTask changeTitleTask = new ChangeGroupTitleTask(activity);
                    // The task needs the application and the service connection before execute.
                    // changetitleData is its only input.
                    changeTitleTask.setWxApp((WelnotraApplication) activity.getApplication());
                    changeTitleTask.setXmppConnection(GroupChatTitleEditActivity.getServiceConnection(activity).getmConnection());
                    changeTitleTask.execute(new BaseData[]{changetitleData});

                }

            }
        } else {
            UIUtil.showShortToast(activity.getApplicationContext(), "标题不能为空");
        }

    }

}
