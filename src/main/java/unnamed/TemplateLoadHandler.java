/*
 * Drives the template loading dialog and, on success, installs the loaded templates in the chat
 * bottom panel. Message 1 opens the dialog. Message 2 reports failure, closes the dialog and
 * disables the tertiary button. Message 3 sorts the templates by descending action id, stores them
 * on the application, and builds the info gallery adapter, selection listener and page indicator
 * before closing the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.template.QueryTemplateByUserID;
import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.ChatBottomPanel$InfoGalleryAdapter;
import com.welnotra.ui.dialog.LoadingDialog;

import java.util.Collections;

public class TemplateLoadHandler extends Handler {
   final ChatBottomPanel panel;
   private final LoadingDialog dialog;

   public TemplateLoadHandler(ChatBottomPanel panel, LoadingDialog dialog) {
      this.panel = panel;
      this.dialog = dialog;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         dialog.show();
         dialog.updateStatusText("开始载入模版数据");
         break;
      case 2:
         dialog.updateStatusText("载入模版数据失败");
         dialog.dismiss();
         ChatBottomPanel.getTertiaryButton(panel).setEnabled(false);
         break;
      case 3:
         dialog.updateStatusText("载入模版数据成功");
         // On success, msg.obj must carry the finished query; its templates list is sorted in
         // place.
         QueryTemplateByUserID templateAdapter = (QueryTemplateByUserID)msg.obj;
         Collections.sort(templateAdapter.templates, new ActionIdComparator(this));
         WelnotraApplication.getCurrentApplicationMyself().setmTemplates(templateAdapter.templates);
         ChatBottomPanel.setInfoAdapter(panel, new ChatBottomPanel$InfoGalleryAdapter(panel, panel, templateAdapter.templates));
         ChatBottomPanel.getInfoGallery(panel).setAdapter(ChatBottomPanel.getInfoAdapter(panel));
         ChatBottomPanel.getInfoGallery(panel).setOnItemSelectedListener(new GallerySelectionListener(this));
         // The indicator takes its dot count from the adapter, so the adapter has to be installed
         // first.
         ChatBottomPanel.getInfoIndicator(panel).init(R.drawable.scroll_page_point, R.drawable.scroll_page_point_selected, ChatBottomPanel.getInfoAdapter(panel).getCount());
         dialog.dismiss();
      }

      // Any other message code skips the switch and only reaches the base handler.
      super.handleMessage(msg);
   }
}
