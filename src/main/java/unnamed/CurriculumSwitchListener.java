/*
 * Reacts to the switch on the curriculum edit screen. It stores the switch state as the activity's
 * self flag, then hides the teacher container when the flag is on and shows it when the flag is
 * off.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.eduassistant.CurriculumEditActivity;
import com.welnotra.ui.view.SwitchView.OnSwitchChangeListener;

public class CurriculumSwitchListener implements OnSwitchChangeListener {

	final CurriculumEditActivity activity;
	
	public CurriculumSwitchListener(CurriculumEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(boolean flag) {
		CurriculumEditActivity.setSelf(activity, flag);
		// The flag is read back through isSelf, so visibility follows the value that was stored.
		if (CurriculumEditActivity.isSelf(activity)) {
			CurriculumEditActivity.getTeacherContainer(activity).setVisibility(View.GONE);
		} else {
			CurriculumEditActivity.getTeacherContainer(activity).setVisibility(View.VISIBLE);
		}
	}

}
