/*
 * Inserts the tapped emotion into the chat input as an image span that the grid adapter builds for
 * its current page. The span is placed at the cursor when the cursor lies inside the text, and
 * appended otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableString;
import android.view.View;

import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.ChatBottomPanel$FaceGridAdapter;

public class FaceClickListener implements View.OnClickListener {
   final ChatBottomPanel$FaceGridAdapter adapter;
   private final int faceResId;
   private final String faceText;

   public FaceClickListener(ChatBottomPanel$FaceGridAdapter adapter, int resId, String text) {
      this.adapter = adapter;
      this.faceResId = resId;
      this.faceText = text;
   }

   public void onClick(View v) {
      SpannableString ss = ChatBottomPanel$FaceGridAdapter.createEmotionSpan(this.adapter, ChatBottomPanel$FaceGridAdapter.getPageIndex(this.adapter), this.faceResId, this.faceText);
      int index = ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).getSelectionStart();
      Editable editable = ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).getEditableText();
      // A cursor at the very end, where index equals length, and -1 for no selection both take the
      // append branch. Example: in "ab" with the cursor at 1, the emotion lands between a and b.
      if(index >= 0 && index < editable.length()) {
         editable.insert(index, ss);
      } else {
         ChatBottomPanel.getEditText(ChatBottomPanel$FaceGridAdapter.getPanel(this.adapter)).append(ss);
      }

   }
}
