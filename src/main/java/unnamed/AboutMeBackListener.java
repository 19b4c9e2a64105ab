/*
 * Click listener that calls the back method of the about-me screen it holds on every click.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.setting.AboutMeView;

public class AboutMeBackListener implements View.OnClickListener {
	final AboutMeView view;

	public AboutMeBackListener(AboutMeView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.back();
	}
	
}
