/*
 * Hides the letter overlay on the member screen; LetterChangedListener posts it one second after
 * each letter change.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.homepage.OfficeInfoGroupMember;

public class HideOverlayTask
  implements Runnable
{
  final OfficeInfoGroupMember activity;

  private HideOverlayTask(OfficeInfoGroupMember activity)
  {
    this.activity = activity;
  }

  /**
   * Delegates to the private constructor; the second argument is not used.
   */
  public HideOverlayTask(OfficeInfoGroupMember activity, HideOverlayTask ignored)
  {
    this(activity);
  }
  
  public void run()
  {
    OfficeInfoGroupMember.getOverlayText(this.activity).setVisibility(View.GONE);
  }
}
