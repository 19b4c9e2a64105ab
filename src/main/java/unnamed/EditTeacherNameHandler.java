/*
 * Handler that runs the teacher-name editor's update flow by message code. Code 1 shows the
 * loading dialog. Code 2 dismisses it with a network failure toast. Code 3 stores the nickname in
 * preferences and in the in-memory config, broadcasts updateUserInfForUI, dismisses the dialog and
 * returns the nickname.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.setting.EditTeacherNameView;
import com.welnotra.ui.util.UIUtil;

public class EditTeacherNameHandler extends Handler {
	final EditTeacherNameView view;

	public EditTeacherNameHandler(EditTeacherNameView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			EditTeacherNameView.getLoadingDialog(view).show();
			EditTeacherNameView.getLoadingDialog(view).updateStatusText("更新中...");
			break;
		case 2:
			EditTeacherNameView.getLoadingDialog(view).dismiss();
			UIUtil.showShortToast(view, "更新资料失败，请检查网络");
			break;
		case 3:
			// The nickname comes from the edit field at handling time.
			String nickname = EditTeacherNameView.getNameEdit(view).getText().toString();
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(view).edit();
			editor.putString("user_nick", nickname);
			// commit is synchronous, so user_nick is saved before the config and broadcast
			// updates.
			editor.commit();
			WelnotraApplication.getUsersConfig().userNick = nickname;
			
			UIUtil.showShortToast(view, "更新成功");
			EditTeacherNameView.getLoadingDialog(view).updateStatusText("更新成功");
			Intent intent = new Intent("updateUserInfForUI");
			view.sendBroadcast(intent);
			EditTeacherNameView.getLoadingDialog(view).dismiss();
			// sendResult runs after the dialog is dismissed.
			EditTeacherNameView.sendResult(view, nickname);
			break;
		default:
			break;
		}
	}
}
