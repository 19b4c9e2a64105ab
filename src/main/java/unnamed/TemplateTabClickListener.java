/*
 * Switches the chat bottom panel to the template tab. It refreshes the info panel, shows the
 * template container, hides the emotions, and gives the secondary button the active style,
 * mirroring EmotionTabClickListener.
 */
package unnamed;

import android.view.View;

import com.welnotra.R;
import com.welnotra.ui.ChatBottomPanel;

public class TemplateTabClickListener implements View.OnClickListener {
   final ChatBottomPanel panel;

   public TemplateTabClickListener(ChatBottomPanel panel) {
      this.panel = panel;
   }

   public void onClick(View v) {
      // Passes -1 as the position, whereas TemplateSaveHandler passes the saved template's gallery
      // position.
      ChatBottomPanel.showInfoPanel(this.panel, false, -1);
      ChatBottomPanel.getEmotionContainer(this.panel).setVisibility(View.GONE);
      ChatBottomPanel.getInfoContainer(this.panel).setVisibility(View.VISIBLE);
      ChatBottomPanel.getSecondaryButton(this.panel).setBackgroundDrawable(this.panel.getResources().getDrawable(R.drawable.tertiary_button_background));
      ChatBottomPanel.getSecondaryButton(this.panel).setTextColor(this.panel.getResources().getColor(R.color.white));
      ChatBottomPanel.getPrimaryButton(this.panel).setBackgroundDrawable(this.panel.getResources().getDrawable(R.drawable.secondary_button_background));
      ChatBottomPanel.getPrimaryButton(this.panel).setTextColor(this.panel.getResources().getColor(R.color.black));
   }
}
