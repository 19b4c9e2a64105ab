/*
 * Click listener that dismisses the take-photo view it holds without starting the camera.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.takePhotoView;

public class TakePhotoCancelListener implements View.OnClickListener {
	final takePhotoView view;

	public TakePhotoCancelListener(takePhotoView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dismiss();
	}
	
}
