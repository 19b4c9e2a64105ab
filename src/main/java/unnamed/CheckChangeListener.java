/*
 * Keeps the owning list's checkedStates map in step with one row's checkbox. A checked box stores
 * its position with true and an unchecked box removes the position, so having an entry in the map
 * means checked.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   final ClassListAdapter adapter;
   private final int position;

   CheckChangeListener(ClassListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(isChecked) {
         this.adapter.owner.checkedStates.put(this.position, isChecked);
      } else {
         this.adapter.owner.checkedStates.remove(Integer.valueOf(this.position));
      }

   }
}
