/*
 * Row click for the class list. It clears the touch highlight and flips the row's checkbox, which
 * fires the checkbox's change listener that updates checkedStates.
 */
package unnamed;

import android.view.View;

class ItemClickToggleListener implements View.OnClickListener {
   final ClassListAdapter adapter;
   private final ClassViewHolder holder;

   ItemClickToggleListener(ClassListAdapter adapter, ClassViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public void onClick(View view) {
      view.setBackgroundColor(0);
      this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
   }
}
