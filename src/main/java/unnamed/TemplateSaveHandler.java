/*
 * Reports the progress of saving one edited template and applies the edit to the chat panel when
 * the save succeeds. The constructor captures the action code, action id, content and gallery
 * position. On message 3, the panel's templates are updated by code and by id, and the info panel
 * is redrawn at the saved position. Message 2 only closes the dialog and leaves the panel
 * unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.dialog.LoadingDialog;

public class TemplateSaveHandler extends Handler {
   final ChatBottomPanel panel;
   private final LoadingDialog dialog;
   private final int actionCode;
   private final int actionId;
   private final String content;
   private final int position;

   public TemplateSaveHandler(ChatBottomPanel panel, LoadingDialog dialog, int actionCode, int actionId, String content, int position) {
      this.panel = panel;
      this.dialog = dialog;
      this.actionCode = actionCode;
      this.actionId = actionId;
      this.content = content;
      this.position = position;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         dialog.show();
         dialog.updateStatusText("开始保存模版数据");
         break;
      case 2:
         dialog.updateStatusText("保存模版数据失败");
         dialog.dismiss();
         break;
      case 3:
         dialog.updateStatusText("保存模版数据成功");
         ChatBottomPanel.setTemplateContent(panel, actionCode, actionId, content);
         ChatBottomPanel.setTemplateContentById(this.panel, this.actionId, this.content);
         ChatBottomPanel.showInfoPanel(this.panel, false, position);
         dialog.dismiss();
      }

      super.handleMessage(msg);
   }
}
