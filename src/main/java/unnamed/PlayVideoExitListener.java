/*
 * Dialog button listener that dismisses the dialog first and then finishes the video activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnotra.ui.video.PlayVideoActivity;

public class PlayVideoExitListener implements DialogInterface.OnClickListener {
	final PlayVideoActivity activity;

	public PlayVideoExitListener(PlayVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
	
}
