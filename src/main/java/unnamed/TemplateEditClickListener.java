/*
 * Opens ChatInfoEdit for the template currently selected in the panel and waits for a result under
 * request code 4. It passes the template's gallery position, action code, action id and content,
 * the same extras that EditConfirmListener sends back. If no template is selected, it shows a
 * toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welnotra.data.template.MessageTemplate;
import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.ChatInfoEdit;

public class TemplateEditClickListener implements View.OnClickListener {
   final ChatBottomPanel panel;

   public TemplateEditClickListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.panel, ChatInfoEdit.class);
      MessageTemplate selectedTemplate = ChatBottomPanel.getSelectedTemplate(this.panel);
      if(selectedTemplate != null) {
         intent.putExtra("KEY_POSITION", ChatBottomPanel.getInfoGallery(this.panel).getSelectedItemPosition());
         intent.putExtra("KEY_ACTION_CODE", selectedTemplate.getActionCode());
         intent.putExtra("KEY_ACTION_ID", selectedTemplate.getActionId());
         intent.putExtra("KEY_CONTENT", selectedTemplate.getContent());
         panel.startActivityForResult(intent, 4);
      } else {
         // 1 is Toast.LENGTH_LONG.
         Toast.makeText(this.panel, "没有模板数据！", 1).show();
      }

   }
}
