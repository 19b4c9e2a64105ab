/*
 * Touch listener that recolours one text view in the class selection popup with a fixed background
 * and text colour.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnotra.ui.PopupViewClassSelect;

public class ColorTouchListener implements View.OnTouchListener {
    final PopupViewClassSelect popup;

    private final TextView view;

    private final int backgroundColor;

    private final int textColor;

    public ColorTouchListener(PopupViewClassSelect popupViewClassSelect, TextView view, int backgroundColor, int textColor) {
        this.popup = popupViewClassSelect;
        this.view = view;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The colours are set on every event whatever its action, so a press, move or release all
        // leave the same colours.
        this.view.setBackgroundColor(this.backgroundColor);
        this.view.setTextColor(this.textColor);
        // Returning false lets the view's own touch handling, such as clicks, still run.
        return false;
    }
}
