/*
 * Logs an analytics event, then opens the chat view for the school-notice session entry in the
 * cached session manager data.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.business.module.SessionManagerBusinessModule;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

public class SchoolNoticeClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public SchoolNoticeClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(EduAssistantFragment.getClient(fragment), "SchooAlnnouncement");
		// Looks up the entry under the key "SchoolNotice". When it is missing, the click only
		// writes an error log and opens nothing.
		SessionManagerData sessionManagerData = WelnotraApplication.mCacheData.getSessionManagerDao().fetchsessionOrNotice("SchoolNotice");
		if(sessionManagerData!= null){
			SessionManagerBusinessModule  sessionManagerBusinessModule  = new SessionManagerBusinessModule();
			sessionManagerBusinessModule.goToChatView(EduAssistantFragment.getClient(fragment), sessionManagerData, true);
		}else{
			
			Log.e("jdoe", "管理表中没有学校公告缺省项！");
			
		}
		
	}
}
