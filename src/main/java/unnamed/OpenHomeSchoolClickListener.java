/*
 * Top-right popup menu item that starts the home-school info activity from the popup's activity
 * and then dismisses the popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.PopupViewTopRight;
import com.welnotra.ui.homepage.HomeSchoolInfo;

public class OpenHomeSchoolClickListener implements View.OnClickListener {
    final PopupViewTopRight popup;

    public OpenHomeSchoolClickListener(PopupViewTopRight popupViewTopRight) {
        this.popup = popupViewTopRight;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(PopupViewTopRight.getActivity(popup),
                HomeSchoolInfo.class);
        // This is a plain start, not a start for a result, so nothing comes back.
        PopupViewTopRight.getActivity(popup).startActivity(intent2);
        popup.dismiss();
    }
}
