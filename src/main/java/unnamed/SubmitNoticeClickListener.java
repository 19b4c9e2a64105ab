/*
 * Opens the send-notice screen's image preview when clicked; the click itself sends nothing.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.SendNoticeView;

public class SubmitNoticeClickListener implements View.OnClickListener {


    final SendNoticeView owner;

    public SubmitNoticeClickListener(SendNoticeView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SendNoticeView.openImagePreview(owner);
    }
}
