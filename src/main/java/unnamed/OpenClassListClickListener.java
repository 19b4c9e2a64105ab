/*
 * Top-right popup menu item that opens the class list check screen for a result and then dismisses
 * the popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.ClassListCheckView;
import com.welnotra.ui.PopupViewTopRight;

public class OpenClassListClickListener implements View.OnClickListener {
    final PopupViewTopRight popup;

    public OpenClassListClickListener(PopupViewTopRight popupViewTopRight) {
        this.popup = popupViewTopRight;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PopupViewTopRight.getActivity(popup),
                ClassListCheckView.class);
        // It starts from the popup's fragment with request code 2, so the result goes to that
        // fragment's onActivityResult.
        PopupViewTopRight.getFragment(popup).startActivityForResult(intent, 2);
        popup.dismiss();
    }
}
