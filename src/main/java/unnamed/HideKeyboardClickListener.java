/*
 * On a click in the send-notice screen, hides the soft keyboard from the edit text's window and
 * then opens the take-photo menu.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.SendNoticeView;

public class HideKeyboardClickListener implements View.OnClickListener {

    final SendNoticeView owner;


    public HideKeyboardClickListener(SendNoticeView owner) {

        this.owner = owner;

    }


    public void onClick(View v) {

        InputMethodManager imm =

                (InputMethodManager) owner.getSystemService("input_method");

        // Flag 0 asks for no special hiding behaviour.
        imm.hideSoftInputFromWindow(SendNoticeView.getEditText(owner).getWindowToken(), 0);


        SendNoticeView.openTakePhotoMenu(owner);

    }


}
