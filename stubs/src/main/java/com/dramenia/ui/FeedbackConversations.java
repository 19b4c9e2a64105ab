// Stand-in for the feedback SDK's FeedbackConversations screen (written from ConversationsClickListener and
// ConversationsRefreshReceiver in package unnamed, which use it only as an Activity); nothing in the app
// opens the screen.
package com.dramenia.ui;

import android.app.Activity;

public class FeedbackConversations extends Activity {
}
