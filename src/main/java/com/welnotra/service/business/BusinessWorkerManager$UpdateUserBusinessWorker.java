/*
 * Handles updateUserInfo notices about other users. Notices about the current user, or with user
 * status 1, are ignored. Otherwise only the contact's user_terminal column is set, to the reported
 * terminal or to the unknown code when none is given.
 */
package com.welnotra.service.business;

import android.content.ContentValues;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UpdateUserData;

public class BusinessWorkerManager$UpdateUserBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$UpdateUserBusinessWorker(
            BusinessWorkerManager manager) {
        super("updateUserInfo");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        UpdateUserData updateUserData = (UpdateUserData) data;
        if ((updateUserData == null)
                || (updateUserData.user.userId
                .equals(WelnotraApplication.getUsersConfig().userId)))
            return;
        // Status 1 leaves the stored terminal unchanged; any other status, including 0, writes it.
        if (updateUserData.user.status == 1) {
            return;
        }
        ContentValues values = new ContentValues();
        if (updateUserData.user.userTerminal != null)
            values.put("user_terminal",
                    updateUserData.user.userTerminal);
        else
            values
                    .put("user_terminal", TerminalType.unknow.getCode());
        String userId = updateUserData.user.userId;
        WelnotraApplication.mCacheData.getmWelnotraContactDao()
                .updateStatus(userId, values);
    }
}
