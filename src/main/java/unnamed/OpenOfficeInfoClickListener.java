/*
 * Top-right popup menu item that starts the office info activity from the popup's activity and
 * then dismisses the popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.PopupViewTopRight;
import com.welnotra.ui.homepage.OfficeInfo;

public class OpenOfficeInfoClickListener implements View.OnClickListener {
    final PopupViewTopRight popup;

    public OpenOfficeInfoClickListener(PopupViewTopRight popupViewTopRight) {
        this.popup = popupViewTopRight;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(PopupViewTopRight.getActivity(popup),
                OfficeInfo.class);
        // This is a plain start, not a start for a result, so nothing comes back.
        PopupViewTopRight.getActivity(popup).startActivity(intent1);
        popup.dismiss();
    }
}
