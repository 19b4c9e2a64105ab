/*
 * Closes the guide page passed to its constructor, by calling dismiss, each time the view it
 * listens to is clicked.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.guide.GuidePageViewpatriarch2;

public class PatriarchGuide2DismissListener implements View.OnClickListener {
	final GuidePageViewpatriarch2 guidePage;
	public PatriarchGuide2DismissListener(GuidePageViewpatriarch2 guidePage){
		this.guidePage=guidePage;
	}
	@Override
	public void onClick(View v) {
		guidePage.dismiss();
	}
	
}
