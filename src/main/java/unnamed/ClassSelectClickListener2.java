/*
 * On each click, builds a fixed list of five ClassInfo entries and shows them in a
 * PopupViewClassSelect that drops down below the anchor view. Only className is set on each entry.
 * The user's pick does not come back here; it goes to the listener that the curriculum activity
 * supplies.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.PopupViewClassSelect;
import com.welnotra.ui.eduassistant.CurriculumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级点击事件的监听器
 *
 */
public class ClassSelectClickListener2 implements View.OnClickListener {
    /**
     * The view the popup opens beneath; fixed at construction.
     */
    private final ViewGroup anchor;
    final CurriculumActivity activity;

    public ClassSelectClickListener2(CurriculumActivity activity, ViewGroup anchor) {
        super();
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        
        // A fresh list is built on every click, so each popup gets its own entries.
        List<ClassInfo> classList = new ArrayList<ClassInfo>();
        ClassInfo firstClass = new ClassInfo();
        firstClass.className = "小一班";
        classList.add(firstClass);
        ClassInfo secondClass = new ClassInfo();
        secondClass.className = "小二班iujj;kl;";
        classList.add(secondClass);
        ClassInfo thirdClass = new ClassInfo();
        thirdClass.className = "小三班";
        classList.add(thirdClass);
        ClassInfo fourthClass = new ClassInfo();
        fourthClass.className = "小四班lkl";
        classList.add(fourthClass);
        ClassInfo fifthClass = new ClassInfo();
        fifthClass.className = "小五班kjn;lkj;";
        classList.add(fifthClass);
        
        // Selection events go to the activity's class-select listener (see ClassSelectListener),
        // not to this class.
        PopupViewClassSelect view = new PopupViewClassSelect(activity, classList, CurriculumActivity.getClassSelectListener(activity));
        view.showAsDropDown(this.anchor);
    }
}
