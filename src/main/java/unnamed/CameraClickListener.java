/*
 * Builds an ACTION_PICK intent for images and starts it from the view's fragment when it has one,
 * otherwise from its activity. The result therefore goes to whichever of them hosts the view.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welnotra.ui.takePhotoView;

/**
 * Opens the photo album; the picked picture comes back with request code PHOTOZOOM.
 */
public class CameraClickListener implements View.OnClickListener {
	final takePhotoView view;

	public CameraClickListener(takePhotoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The data is null here and set together with the type just below, because setting only
		// the type clears the data.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, takePhotoView.IMAGE_UNSPECIFIED);
		if (view.fragment != null) {
			view.fragment.startActivityForResult(intent, takePhotoView.PHOTOZOOM);
		} else {
			view.activity.startActivityForResult(intent, takePhotoView.PHOTOZOOM);
		}
	}
}
