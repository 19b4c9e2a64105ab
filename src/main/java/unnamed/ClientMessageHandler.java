/*
 * Runs UI updates for the client activity on the looper this handler is bound to, choosing them by
 * message code: page selection, unread badges, app load state, a toast, and the contacts-loading
 * indicator. SessionLoadThread sends code 1, and ContactsLoadingThread sends codes 3 and 6.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welnotra.base.ApplicationState;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.List;

public class ClientMessageHandler extends Handler {

	private final WelnotraClient client;

    public ClientMessageHandler(WelnotraClient client) {
        this.client = client;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// 显示默认显示情况
		case 0: {
			// Intent page 1 selects page 0 and intent page 2 selects page 1; any other value
			// changes nothing.
			if (WelnotraClient.getPageIndexFromIntent(client) == 1) {
				WelnotraClient.selectPageOf(client, 0);
			} else if (WelnotraClient.getPageIndexFromIntent(client) == 2) {
				WelnotraClient.selectPageOf(client, 1);

			}
			break;
		}

		case 1: {
			// A null payload is skipped, and the list is passed on without a type check.
			if (msg.obj != null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				List msgList = (List) msg.obj;
				WelnotraClient.updateUnreadBadgeOf(client, msgList);
			}
			break;
		}

		case 2: {
			WelnotraApplication.setApplicationState(ApplicationState.appLoadSuccess);
			break;
		}

		case 3: {
			Toast toast = Toast.makeText(client, "通讯录加载完毕。", Toast.LENGTH_LONG);
			toast.show();
			break;
		}

		case 4: {
			WelnotraApplication.setApplicationState(ApplicationState.appLoadSuccess);
			break;
		}

		case 5: {
			WelnotraClient.getContactsLoadingText(client).setText("通讯录加载中...");
			WelnotraClient.getContactsLoadingLayout(client).setVisibility(View.VISIBLE);
			break;
		}

		case 6: {
			WelnotraClient.getContactsLoadingLayout(client).setVisibility(View.GONE);
			// Hides the indicator first, then broadcasts that contacts loading has ended.
			Intent contactsFinishIntent = new Intent("CONTACTS_LOADING_FINISH_ACTION");
			client.sendBroadcast(contactsFinishIntent);
			break;
		}

		default:
			break;
		}
	}
}
