/*
 * Switch listener that stores the new parenting-knowledge on/off state in the application. It then
 * sets the screen's slip switch to that same state, so the saved setting and the widget match.
 */
package unnamed;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.pushinformation.ParentingknowledgeMain;
import com.welnotra.ui.view.MySlipSwitch;

public class ParentingknowledgeSwitchListener implements MySlipSwitch.OnSwitchListener {
	final ParentingknowledgeMain main;

	public ParentingknowledgeSwitchListener(ParentingknowledgeMain main) {
		super();
		this.main = main;
	}

	@Override
	public void onSwitched(boolean isSwitchOn) {
		WelnotraApplication.setParentingknowledgeOnoff(isSwitchOn);
		ParentingknowledgeMain.getSlipSwitch(main).updateSwitchState(isSwitchOn);
	}
	
}
