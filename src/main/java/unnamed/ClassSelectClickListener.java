/*
 * Click listener for one class entry in the class selection popup. It dismisses the popup and then
 * reports the class info it was built with to the popup's select listener.
 */
package unnamed;

import android.view.View;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.PopupViewClassSelect;

public class ClassSelectClickListener implements View.OnClickListener {
    final PopupViewClassSelect popup;

    private ClassInfo classInfo;

    public ClassSelectClickListener(PopupViewClassSelect popupViewClassSelect, ClassInfo classInfo) {
        this.popup = popupViewClassSelect;
        this.classInfo = classInfo;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // With no select listener set, the click only closes the popup.
        if (PopupViewClassSelect.getSelectListener(popup) != null) {
            PopupViewClassSelect.getSelectListener(popup).onSelect(this.classInfo);
        }
    }
}
