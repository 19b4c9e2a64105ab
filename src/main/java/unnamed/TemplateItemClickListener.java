/*
 * Appends the content of the tapped template to the end of the chat input, whatever the cursor
 * position. The template is looked up in the panel's info adapter by the clicked position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnotra.data.template.MessageTemplate;
import com.welnotra.ui.ChatBottomPanel;

public class TemplateItemClickListener implements AdapterView.OnItemClickListener {
   final ChatBottomPanel panel;

   public TemplateItemClickListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String content = ((MessageTemplate) ChatBottomPanel.getInfoAdapter(this.panel).getItem(position)).getContent();
      ChatBottomPanel.getEditText(this.panel).append(content);
   }
}
