/*
 * Click listener for a GridPanel that only logs the clicked view under the tag "devuser" and
 * changes no state.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.welnotra.ui.view.GridPanel;

public class GridPanelClickListener implements View.OnClickListener {
   final GridPanel panel;

   public GridPanelClickListener(GridPanel gridPanel) {
      this.panel = gridPanel;
   }

   @Override
   public void onClick(View view) {
      Log.d("devuser", "onClick " + view.toString());
   }
}
