/*
 * Forwards the newReplyContent string from each message's data bundle to UMFeedbackService.a on
 * the handler's thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dramenia.UMFeedbackService;

public class FeedbackReplyHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		// Bundle.getString yields null when the key is absent, and that null is passed on
		// unchanged.
		String newReplyContent = b.getString("newReplyContent");
		UMFeedbackService.a(newReplyContent);
	}
}
