/*
 * Responds to the letter index bar on the member screen. When the touched letter has a recorded
 * first position, it scrolls the member list there, shows that section's letter in the overlay and
 * schedules HideOverlayTask.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView;
import com.welnotra.ui.homepage.OfficeInfoGroupMember;

public class LetterChangedListener
  implements MyLetterListView.OnTouchingLetterChangedListener
{
  final OfficeInfoGroupMember activity;

  private LetterChangedListener(OfficeInfoGroupMember activity)
  {
    this.activity = activity;
  }

  public LetterChangedListener(OfficeInfoGroupMember activity, LetterChangedListener ignored)
  {
    this(activity);
  }
  
  public void onTouchingLetterChanged(String letter)
  {
    // Letters with no members are ignored, which leaves the list and the overlay unchanged.
    if (OfficeInfoGroupMember.getLetterPositions(this.activity).get(letter) != null)
    {
      int position = ((Integer)OfficeInfoGroupMember.getLetterPositions(this.activity).get(letter)).intValue();
      this.activity.mListView.setSelection(position);
      OfficeInfoGroupMember.getOverlayText(this.activity).setText(OfficeInfoGroupMember.getSections(this.activity)[position]);
      OfficeInfoGroupMember.getOverlayText(this.activity).setVisibility(View.VISIBLE);
      // Removing the pending hide before posting a new one keeps the overlay up until one second
      // after the last letter change rather than the first.
      OfficeInfoGroupMember.getHandler(this.activity).removeCallbacks(OfficeInfoGroupMember.getHideOverlayTask(this.activity));
      OfficeInfoGroupMember.getHandler(this.activity).postDelayed(OfficeInfoGroupMember.getHideOverlayTask(this.activity), 1000L);
    }
  }
}
