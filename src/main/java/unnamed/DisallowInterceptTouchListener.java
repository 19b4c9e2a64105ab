/*
 * Touch listener that, on every event it receives, clears the container's disallow flag so the
 * activity's container may intercept touches again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.eduassistant.CurriculumActivity;

public class DisallowInterceptTouchListener implements View.OnTouchListener {

    final CurriculumActivity activity;

    public DisallowInterceptTouchListener(CurriculumActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Let the container intercept touch events again.
        CurriculumActivity.getContainer(activity).requestDisallowInterceptTouchEvent(false);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }

}
