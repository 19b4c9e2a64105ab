/*
 * Switches the chat bottom panel to the emotion tab. It shows the emotion container, hides the
 * template container, and swaps the two tab buttons' styles so the primary button looks active.
 */
package unnamed;

import android.view.View;

import com.welnotra.R;
import com.welnotra.ui.ChatBottomPanel;

public class EmotionTabClickListener implements View.OnClickListener {
   final ChatBottomPanel panel;

   public EmotionTabClickListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onClick(View v) {
      // 显示表情
      ChatBottomPanel.getEmotionContainer(this.panel).setVisibility(View.VISIBLE);
      // 隐藏模版
      ChatBottomPanel.getInfoContainer(this.panel).setVisibility(View.GONE);
      // TemplateTabClickListener applies the mirror-image styling, so the two listeners must
      // change together.
      ChatBottomPanel.getPrimaryButton(this.panel).setBackgroundDrawable(this.panel.getResources().getDrawable(R.drawable.tertiary_button_background));
      ChatBottomPanel.getPrimaryButton(this.panel).setTextColor(this.panel.getResources().getColor(R.color.white));
      ChatBottomPanel.getSecondaryButton(this.panel).setBackgroundDrawable(this.panel.getResources().getDrawable(R.drawable.secondary_button_background));
      ChatBottomPanel.getSecondaryButton(this.panel).setTextColor(this.panel.getResources().getColor(R.color.black));
   }
}
