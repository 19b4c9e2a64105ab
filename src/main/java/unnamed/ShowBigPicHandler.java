/*
 * Handler for the big picture screen. Code 0 runs initView, code 1 centers the image, and every
 * message then reaches the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.showBigPic;

public class ShowBigPicHandler extends Handler {
	final showBigPic pic;

	public ShowBigPicHandler(showBigPic pic) {
		super();
		this.pic = pic;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			pic.initView();
			break;
		case 1:
			showBigPic.centerImageOf(pic);
			break;
		}

		super.handleMessage(msg);
	}
	
}
