/*
 * Selection listener that TemplateLoadHandler attaches to the template gallery after loading. It
 * stores the selected position on the panel and moves the template page indicator to that
 * position, reaching the panel through the handler's field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.ui.ChatBottomPanel;

class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
   final TemplateLoadHandler owner;

   GallerySelectionListener(TemplateLoadHandler handler) {
      this.owner = handler;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      ChatBottomPanel.setCurrentPosition(this.owner.panel, position);
      ChatBottomPanel.getInfoIndicator(this.owner.panel).select(position);
   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
