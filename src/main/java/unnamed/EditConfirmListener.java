/*
 * Returns the edited template text to the caller of ChatInfoEdit. It sends back the position,
 * action code and action id the screen was opened with, adds the typed text under KEY_CONTENT, and
 * finishes with RESULT_OK.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welnotra.ui.ChatInfoEdit;

public class EditConfirmListener implements View.OnClickListener {
   final ChatInfoEdit activity;
   private final EditText textInput;

   public EditConfirmListener(ChatInfoEdit editActivity, EditText text) {
      this.activity = editActivity;
      this.textInput = text;
   }

   public void onClick(View v) {
      // Reuses the launching intent, so any other extras it carried are returned too.
      Intent intent = activity.getIntent();
      intent.putExtra("KEY_POSITION", ChatInfoEdit.getActionPosition(activity));
      intent.putExtra("KEY_ACTION_CODE", ChatInfoEdit.getActionCode(activity));
      intent.putExtra("KEY_ACTION_ID", ChatInfoEdit.getActionId(activity));
      intent.putExtra("KEY_CONTENT", this.textInput.getText().toString());
      activity.setResult(-1, intent);
      activity.finish();
   }
}
