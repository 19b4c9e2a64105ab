/*
 * When the template gallery selects a page, this records the position on the panel and moves the
 * template indicator to match. GallerySelectionListener makes the same two calls, reaching the
 * panel through its handler.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.ui.ChatBottomPanel;

public class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
   final ChatBottomPanel panel;

   public GalleryItemSelectedListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      ChatBottomPanel.setCurrentPosition(this.panel, position);
      ChatBottomPanel.getInfoIndicator(this.panel).select(position);
   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
