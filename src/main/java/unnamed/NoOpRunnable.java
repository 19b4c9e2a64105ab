/*
 * The runnable keeps the knowledge list activity given at construction, but run never reads it, so
 * running it has no effect.
 */
package unnamed;

import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;

/**
 * A no-op implementation of {@link Runnable}.
 */
public class NoOpRunnable implements Runnable {
    final ParentingknowledgeListActivity activity;

    public NoOpRunnable(ParentingknowledgeListActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
