/*
 * Reacts to the soft keyboard showing or hiding so that it does not overlap the chat bottom panel.
 * When the keyboard shows, the listener records a flag and hides the bottom panel if it is open.
 * When the keyboard hides, the panel reopens only if the emotion panel was wanted and the back key
 * was not consumed. The panel closes if it is visible but not wanted.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.chat.KeyboardListenLinearLayout$IOnKeyboardStateChangedListener;

public class KeyboardStateListener implements KeyboardListenLinearLayout$IOnKeyboardStateChangedListener {
   final ChatBottomPanel panel;

   public KeyboardStateListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onKeyboardStateChanged(int state) {
      switch(state) {
      case -3:
         // 显示软件盘被引发（不确定是为什么时候引发的，但是此时请一定隐藏掉自己的bottomPanel）
         panel.showKeyBoardPanelFlag = true;
         panel.onKeyboardShow();
         if(panel.bottomPanel.getVisibility() == View.VISIBLE) {
        	 ChatBottomPanel.setEmotionPanelShown(panel, false);
         }
         break;
      case -2:
         // 隐藏软件盘被引发（不一定是backkey）
         panel.showKeyBoardPanelFlag = false;
         if(panel.showEmotionPanelFlag && panel.bottomPanel.getVisibility() == View.GONE
        		 && !ChatBottomPanel.isBackKeyConsumed(panel)) {
        	 ChatBottomPanel.setEmotionPanelShown(panel, true);
         } else if(!panel.showEmotionPanelFlag && panel.bottomPanel.getVisibility() == View.VISIBLE){
        	 ChatBottomPanel.setEmotionPanelShown(panel, false);
         }
         break;
      }

   }
}
