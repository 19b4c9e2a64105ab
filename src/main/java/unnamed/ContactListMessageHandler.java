/*
 * Reacts only to message 0 by showing the loading dialog with a loading status text. It skips both
 * steps when the dialog is already showing, so repeated 0 messages do not re-show it. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.contact.ContactListViewActivity;

public class ContactListMessageHandler extends Handler {
    final ContactListViewActivity activity;

	public ContactListMessageHandler(ContactListViewActivity contactlistviewactivity){
        activity=contactlistviewactivity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if(msg.what == 0){
			if(!ContactListViewActivity.getLoadingDialog(activity).isShowing()){
				ContactListViewActivity.getLoadingDialog(activity).show();
				ContactListViewActivity.getLoadingDialog(activity).updateStatusText("联系人加载中，请稍候...");
			}
		}
	}
}
