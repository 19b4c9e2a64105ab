/*
 * Handler that runs the motto editor's update flow by message code on the thread that created it.
 * Code 1 shows the loading dialog with a status text. Code 2 dismisses it and shows a network
 * failure toast. Code 3 saves the motto, updates the dialog status, broadcasts updateUserInfForUI,
 * dismisses the dialog and hands the motto back through sendResult.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UpdateUserData;
import com.welnotra.data.UserRole;
import com.welnotra.ui.setting.EditMottoView;
import com.welnotra.ui.util.UIUtil;

public class EditMottoHandler extends Handler {
	
	final EditMottoView view;

	public EditMottoHandler(EditMottoView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 1, 2 and 3 fall to default and are ignored.
		switch (msg.what) {
		case 1:
			EditMottoView.getLoadingDialog(view).show();
			EditMottoView.getLoadingDialog(view).updateStatusText("更新中...");
			break;
		case 2:
			EditMottoView.getLoadingDialog(view).dismiss();
			UIUtil.showShortToast(view, "更新资料失败，请检查网络");
			break;
		case 3:
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(view).edit();
			UpdateUserData data = (UpdateUserData) msg.obj;
			WelnotraApplication.getUserType();
			// The saved motto is read from the edit field when the message is handled, not from
			// msg.obj.
			String motto = EditMottoView.getMottoEdit(view).getText().toString();
			editor.putString("user_motto", motto);
			// commit writes synchronously, so user_motto is stored before the broadcast below goes
			// out.
			editor.commit();
			// The in-memory config is updated too, so the editor shows the new motto when reopened.
			WelnotraApplication.getUsersConfig().personalSignature = motto;
			
			UserRole.UserType.teacher.getCode();
			UIUtil.showShortToast(view, "更新成功");
			EditMottoView.getLoadingDialog(view).updateStatusText("更新成功");
			// Receivers must register for this exact action string to refresh user details.
			Intent intent = new Intent("updateUserInfForUI");
			view.sendBroadcast(intent);
			EditMottoView.getLoadingDialog(view).dismiss();
			EditMottoView.sendResult(view, motto);
			break;
		default:
			break;
		}
	}
}
