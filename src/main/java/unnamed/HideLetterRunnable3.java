/*
 * Runnable that sets the teacher contact screen's overlay text view to GONE when it runs, so
 * hiding the overlay can be posted to a handler for later.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactTeacherMember;

public class HideLetterRunnable3 implements Runnable {

    final ContactTeacherMember teacherMember;

    private HideLetterRunnable3(ContactTeacherMember teacherMember) {
        super();
        this.teacherMember = teacherMember;
    }

    /**
     * Public constructor that delegates to the private one; the second argument only changes the
     * signature.
     */
    public HideLetterRunnable3(ContactTeacherMember teacherMember, HideLetterRunnable3 ignored) {
        this(teacherMember);
    }

    @Override
    public void run() {
        ContactTeacherMember.getOverlayText(teacherMember).setVisibility(View.GONE);
    }
}
