/*
 * Handles the send button of a feedback conversation. It checks the typed reply, builds a JSON
 * reply object and resets the input. It then passes the object to com.dramenia.b.c, reloads the
 * conversation and refreshes and scrolls the list. Finally it submits a com.dramenia.c.a runnable
 * built from the object to FeedbackConversation.executorService, so that work runs off the click's
 * thread.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dramenia.ui.FeedbackConversation;

import org.json.JSONObject;

public class ConversationSendClickListener implements View.OnClickListener {
	final FeedbackConversation conversation;
	public ConversationSendClickListener(FeedbackConversation conversation){
		this.conversation=conversation;
	}
	public void onClick(View v){
		String newReplyContent = FeedbackConversation.c(conversation).getText()
				.toString();
		// Blank or whitespace-only input is dropped with no message.
		if (newReplyContent == null
				|| newReplyContent.trim().length() == 0) {
			;
		} else if (newReplyContent.length() > 140) {
			Toast.makeText(
					conversation,
					conversation.getString(com.mobclick.android.l.a(conversation,
							"string", "UMContentTooLong")),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject newReplyObject = null;
			try{
				newReplyObject=com.dramenia.b.b.a(conversation,newReplyContent, FeedbackConversation.a(conversation).c);
			}catch(Exception e){
				Toast.makeText(conversation, e.getMessage(),Toast.LENGTH_SHORT).show();
				com.dramenia.b.c.c(conversation, null);
				Log.w(FeedbackConversation.c_2, e.getMessage());
			}
			FeedbackConversation.c(conversation).setText("");
			InputMethodManager imm = (InputMethodManager) conversation.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(FeedbackConversation.c(conversation).getWindowToken(), 0);
			// The reply object goes to c.b before the conversation is reloaded on the next line,
			// so the reload happens after it has been handed over.
			com.dramenia.b.c.b(conversation, newReplyObject);
			FeedbackConversation.a(conversation,com.dramenia.b.c.b(conversation, FeedbackConversation.a(conversation).c));
			FeedbackConversation.b(conversation).a(FeedbackConversation.a(conversation));
			FeedbackConversation.b(conversation).notifyDataSetChanged();
			// Runs after notifyDataSetChanged, so getCount includes the refreshed rows and the
			// selection lands on the last one.
			conversation.setSelection(FeedbackConversation.b(conversation).getCount() - 1);
			com.dramenia.c.a runnable = new com.dramenia.c.a(newReplyObject, conversation);
			FeedbackConversation.executorService.submit(runnable);
		}
	}
}
