/*
 * Keeps the emotion page indicator on the same page as the emotion gallery by selecting the
 * indicator dot at each newly selected position. Losing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.ui.ChatBottomPanel;

public class GalleryIndexListener implements AdapterView.OnItemSelectedListener {
   final ChatBottomPanel panel;

   public GalleryIndexListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      ChatBottomPanel.getFaceIndicator(this.panel).select(position);
   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
