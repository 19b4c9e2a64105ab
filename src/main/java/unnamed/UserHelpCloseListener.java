/*
 * Click listener that calls finish on the user help view it holds, on each click.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.setting.UserHelpView;

public class UserHelpCloseListener implements View.OnClickListener {
	final UserHelpView view;

	public UserHelpCloseListener(UserHelpView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.finish();
	}
	
}
