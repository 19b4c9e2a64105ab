/*
 * Keeps ChatBottomPanel's panels in step with typing. It stores the text before each change. When
 * text is added or replaced without the total shrinking, it checks whether the inserted piece is
 * an emotion name. Any other insertion hides the emotion panel and sets the keyboard flag, so
 * typing plain text takes the user back to the keyboard.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.welnotra.ui.ChatBottomPanel;

public class EmotionTextWatcher implements TextWatcher {
    final ChatBottomPanel panel;
    private String previousText;

    public EmotionTextWatcher(ChatBottomPanel paramChatBottomPanel) {
        this.panel = paramChatBottomPanel;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // previousText must be set here first, because onTextChanged compares lengths against it.
        this.previousText = paramCharSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Deletions, which shorten the text, leave the panels as they are.
        if (paramCharSequence.toString().length() >= this.previousText.length()) {
            // 1 when the inserted text is an emotion name
            int i = 0;
            if (paramInt1 >= 0 && paramInt1 <= paramCharSequence.length()) {
                // The start and count arguments mark out the inserted piece; for example, start 5
                // and count 3 cover characters 5, 6 and 7.
                CharSequence localCharSequence = paramCharSequence.subSequence(paramInt1, paramInt1 + paramInt3);
                i = 0;
                // Only a SpannableStringBuilder piece is checked, so plain inserted text never
                // counts as an emotion.
                if ((localCharSequence instanceof SpannableStringBuilder)) {
                    SpannableStringBuilder localSpannableStringBuilder = (SpannableStringBuilder) localCharSequence;
                    i = 0;
                    if (this.panel.emotionBuilder.isEmotionName(localSpannableStringBuilder.toString()))
                        i = 1;
                }
            }
            if (i == 0) {
                if (this.panel.showEmotionPanelFlag) {
                    ChatBottomPanel.setEmotionPanelShown(this.panel, false);
                }
                this.panel.showKeyBoardPanelFlag = true;
            }
        }
    }
}
