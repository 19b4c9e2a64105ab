/*
 * Closes the guide page it was built with, by calling its dismiss method, whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.guide.GuidePageViewpatriarch1;

public class PatriarchGuide1DismissListener implements View.OnClickListener {
	final GuidePageViewpatriarch1 guidePage;
	public PatriarchGuide1DismissListener(GuidePageViewpatriarch1 guidePage){
		this.guidePage=guidePage;
	}
	@Override
	public void onClick(View v) {
		guidePage.dismiss();
	}
	
}
