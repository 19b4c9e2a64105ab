/*
 * Dismisses the teacher guide page it holds each time the view this listener is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.guide.GuidePageViewTeacher2;

public class TeacherGuideDismissListener implements View.OnClickListener {

    final GuidePageViewTeacher2 guidePage;

    public TeacherGuideDismissListener(GuidePageViewTeacher2 guidePage) {

        this.guidePage = guidePage;
    }

    @Override
    public void onClick(View v) {
        guidePage.dismiss();
    }

}
