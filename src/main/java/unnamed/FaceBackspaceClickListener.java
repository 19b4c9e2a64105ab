/*
 * Deletes backward from the end of the chat input, whatever the cursor position, and treats an
 * emotion image span at the end as one unit. It rebuilds the text without that last span or last
 * character, copies the remaining image spans back at their old offsets, and moves the cursor to
 * the end.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.ChatBottomPanel$FaceGridAdapter;

public class FaceBackspaceClickListener implements View.OnClickListener {
   final ChatBottomPanel$FaceGridAdapter adapter;

   public FaceBackspaceClickListener(ChatBottomPanel$FaceGridAdapter adapter) {
      this.adapter = adapter;
   }

   public void onClick(View v) {
         Editable editable = ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).getEditableText();
         // getSpans does not promise text order, so the span ending the text is moved to the last slot.
         ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
         // count is how many spans are copied back; it drops by one when the final span is
         // deleted.
         int count = spans.length;
         int editlen = editable.length();
         String log = "";
         SpannableString string;
         // Empty input does nothing.
         if(editlen > 0) {
            if(count > 0) {
               // The loop stops one short of the end because the last slot needs no swap. After
               // the loop, the last slot holds the span that ends the text, if there is one.
               for(int i = 0; i < spans.length - 1; ++i) {
                  if(editable.getSpanEnd(spans[i]) == editlen) {
                     ImageSpan last = spans[spans.length - 1];
                     spans[spans.length - 1] = spans[i];
                     spans[i] = last;
                     break;
                  }
               }
               int end = editable.getSpanEnd(spans[spans.length - 1]);
               int start = editable.getSpanStart(spans[spans.length - 1]);
               if(end == editlen) {
                  // the text ends with an emotion: drop the whole span
                  log = editable.subSequence(0, start).toString();
                  --count;
               } else {
                  // The last span ends before the text does, so only the final character is
                  // removed.
                  log = editable.subSequence(0, editlen - 1).toString();
               }
            } else {
               // Example: the text "abc" with no spans becomes "ab".
               log = editable.subSequence(0, editlen - 1).toString();
            }

            string = new SpannableString(log);

            // editlen is reused as the loop index. Example: "hi" followed by an emotion spanning 2
            // to 4 gives end equal to length 4, so log becomes "hi", count falls to 0 and nothing
            // is copied back.
            for(editlen = 0; editlen < count; ++editlen) {
               int spanStart = editable.getSpanStart(spans[editlen]);
               int spanEnd = editable.getSpanEnd(spans[editlen]);
               // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
               string.setSpan(spans[editlen], spanStart, spanEnd, 33);
            }

            // Replacing the text resets the cursor, so the next line moves it back to the end.
            ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).setText(string);
            ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).setSelection(ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).getText().length());
         }

   }
}
