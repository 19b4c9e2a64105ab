// Stand-in for the feedback SDK's UMFeedbackService (written from FeedbackReplyHandler in package unnamed),
// plain: the server pushes no replies here, so a reply handed in is only logged.
package com.dramenia;

import android.util.Log;

public class UMFeedbackService {
	public static void a(String newReplyContent) {
		Log.i("UMFeedbackService", "new reply: " + newReplyContent);
	}
}
