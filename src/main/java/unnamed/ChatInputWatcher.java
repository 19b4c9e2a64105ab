/*
 * Switches the chat input mode as the user types: non-empty text selects mode 2 and one
 * toggle-button background, and empty text selects mode 0 and another.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnotra.ui.ChatActivity;

public class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    public ChatInputWatcher(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // The text is read back from the input field rather than from the callback argument.
        // Because the check runs on every change, clearing the field returns to mode 0 at once.
        if (ChatActivity.getInputEditText(this.activity).getText().toString().length() > 0) {
            ChatActivity.setInputMode(this.activity, 2);
            ChatActivity.getToggleButton(this.activity).setBackgroundResource(2130837749);
            return;
        } else {
            ChatActivity.setInputMode(this.activity, 0);
            ChatActivity.getToggleButton(this.activity).setBackgroundResource(2130837681);
        }
    }
}
