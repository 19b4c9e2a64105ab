/*
 * Touch listener for the activity's views: on every event it allows the activity's scroll view to
 * intercept touches again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.eduassistant.CurriculumActivity;

/**
 * Gives touch interception back to the scroll view and returns false, so the touched view still
 * handles the event.
 */
public class ContainerTouchListener implements View.OnTouchListener {
    final CurriculumActivity activity;

    public ContainerTouchListener(CurriculumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Passing false lifts any earlier request to stop interception, so the scroll view can
        // take over a drag.
        CurriculumActivity.getScrollView(activity).requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
