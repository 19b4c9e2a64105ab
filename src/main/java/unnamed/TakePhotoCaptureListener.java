/*
 * Click listener that prepares a file for a new photo and launches the system camera capture
 * intent aimed at it. The file sits in a welnotra folder on external storage. It is named from
 * DateTimeHelper.TimeForMsgID plus .jpg and is stored on the take-photo view before launch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.welnotra.ui.takePhotoView;
import com.welnotra.util.DateTimeHelper;

import java.io.File;

public class TakePhotoCaptureListener implements View.OnClickListener {
	final takePhotoView view;

	public TakePhotoCaptureListener(takePhotoView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String sdcard = Environment.getExternalStorageDirectory() + "/welnotra";
		File file = new File(sdcard);
		if (!file.exists()) {
			file.mkdir();
		}
		String fileName = DateTimeHelper.TimeForMsgID() + ".jpg";
		takePhotoView.setSavePictureFileOf(view, new File(sdcard, fileName));

		// 指定调用相机拍照后照片的储存路径
		Uri pictureUri = Uri.fromFile(takePhotoView.getPictureFileOf(view));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT tells the camera app to write the full image to this file URI.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
		// A set fragment starts the request so its own result callback receives it. Otherwise the
		// activity starts it. Both use request code 1.
		if (view.fragment != null) {
			view.fragment.startActivityForResult(intent, 1);
		} else {
			view.activity.startActivityForResult(intent, 1);
		}
	}
	
}
