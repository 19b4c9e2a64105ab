/*
 * Runnable that scrolls the curriculum activity's scroll view back to its top-left corner (0, 0)
 * when it runs, so the reset can be posted to a message queue.
 */
package unnamed;

import com.welnotra.ui.eduassistant.CurriculumActivity;

public class ScrollToTopRunnable implements Runnable {

    final CurriculumActivity activity;

    public ScrollToTopRunnable(CurriculumActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        CurriculumActivity.getScrollView(activity).scrollTo(0, 0);
    }

}
