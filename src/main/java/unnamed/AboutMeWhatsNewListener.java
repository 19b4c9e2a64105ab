/*
 * Click listener that opens the what's-new activity for the current user role, a teacher page or a
 * patriarch page. It passes nType in the extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.ui.Whatsnew_p;
import com.welnotra.ui.Whatsnew_t;
import com.welnotra.ui.setting.AboutMeView;

public class AboutMeWhatsNewListener implements View.OnClickListener {
	final AboutMeView view;

	public AboutMeWhatsNewListener(AboutMeView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// getUserType is compared with each role's code in turn. The first match picks the
		// activity class.
		if (WelnotraApplication.getUserType() == UserRole.UserType.teacher.getCode()) {
			intent = new Intent(view, Whatsnew_t.class);
		} else if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {
			intent = new Intent(view, Whatsnew_p.class);
		}
		// Any other user type has no what's-new page.
		if (intent == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// Every launch from this listener carries nType as 1.
		bundle.putInt("nType", 1);
		intent.putExtras(bundle);
		view.startActivity(intent);
	}
	
}
