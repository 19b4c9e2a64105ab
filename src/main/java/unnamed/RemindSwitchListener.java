/*
 * Switch listener that stores the remind on/off state in the application. It then sets the remind
 * screen's slip switch to the same state.
 */
package unnamed;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.setting.RemindView;
import com.welnotra.ui.view.MySlipSwitch;

public class RemindSwitchListener implements MySlipSwitch.OnSwitchListener {
	final RemindView view;

	public RemindSwitchListener(RemindView view) {
		super();
		this.view = view;
	}

	@Override
	public void onSwitched(boolean isSwitchOn) {
		WelnotraApplication.setRemindOnoff(isSwitchOn);
		RemindView.getRemindSwitch(view).updateSwitchState(isSwitchOn);
	}
	
}
