/*
 * Records the terminal a contact has just logged in from. For any user other than the current one,
 * that contact's user_terminal column is set to the reported terminal, or to the unknown terminal
 * code when none is reported.
 */
package com.welnotra.service.business;

import android.content.ContentValues;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.GetNewLoginInfo;
import com.welnotra.data.TerminalType;

public class BusinessWorkerManager$GetNewLoginInfoBusinessWorker extends
        BaseBusinessWorker {
    final BusinessWorkerManager manager;

    public BusinessWorkerManager$GetNewLoginInfoBusinessWorker(
            BusinessWorkerManager manager) {
        super("getNewLoginInfo");
        this.manager = manager;
    }

    @Override
    public void doBusiness(BaseData data) {
        GetNewLoginInfo newLoginInfo = (GetNewLoginInfo) data;
        // The current user's own login notices are ignored, so only other contacts' rows change.
        if ((newLoginInfo == null)
                || (newLoginInfo.userId
                .equals(WelnotraApplication.getUsersConfig().userId)))
            return;
        ContentValues values = new ContentValues();
        if (newLoginInfo.userTerminal != null)
            values.put("user_terminal",
                    newLoginInfo.userTerminal);
        else
            values
                    .put("user_terminal", TerminalType.unknow.getCode());
        String userId = newLoginInfo.userId;
        WelnotraApplication.mCacheData.getmWelnotraContactDao().updateStatus(
                userId, values);
    }
}
