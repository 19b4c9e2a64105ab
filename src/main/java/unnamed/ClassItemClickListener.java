/*
 * Handles a tap on a row of the class list. It makes the row the adapter's selected position for
 * highlighting, redraws the list and flips the row's checkbox, then writes the new state into
 * checkedStates.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.welnotra.R;
import com.welnotra.ui.ClassListCheckView;

public class ClassItemClickListener implements AdapterView.OnItemClickListener {
   final ClassListCheckView listView;

   public ClassItemClickListener(ClassListCheckView listView) {
      this.listView = listView;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ClassListCheckView.getClassAdapter(this.listView).setSelectedPosition(position);
      // Invalidating makes getView run again, so the highlight moves to the tapped row.
      ClassListCheckView.getClassAdapter(this.listView).notifyDataSetInvalidated();
      CheckBox mCheckBox = (CheckBox)view.findViewById(R.id.chkSelected);
      if(mCheckBox.isChecked()) {
         // setChecked also fires the CheckChangeListener that getView attached to this row, and
         // that listener writes the same map entry as the line below.
         mCheckBox.setChecked(false);
         this.listView.checkedStates.remove(Integer.valueOf(position));
      } else {
         mCheckBox.setChecked(true);
         this.listView.checkedStates.put(position, mCheckBox.isChecked());
      }

   }
}
