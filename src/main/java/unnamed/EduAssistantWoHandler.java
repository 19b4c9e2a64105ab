/*
 * Runs on its looper's thread and turns message code 0 into a reload of the fragment's app list.
 * Every other code is only passed on to the base Handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.wxclient.fragments.EduAssistantFragmentWo;

public class EduAssistantWoHandler extends Handler {
	final EduAssistantFragmentWo fragment;

	public EduAssistantWoHandler(EduAssistantFragmentWo fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			EduAssistantFragmentWo.reloadApps(fragment);
			break;
		}
		super.handleMessage(msg);
	}
};
