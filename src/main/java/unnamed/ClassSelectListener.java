/*
 * Receives the class picked in the curriculum screen's class-select popup and only writes its name
 * to the debug log under the "test" tag; no screen state changes.
 */
package unnamed;

import android.util.Log;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.PopupViewClassSelect$PoppViewClassSelectListener;
import com.welnotra.ui.eduassistant.CurriculumActivity;

public class ClassSelectListener implements PopupViewClassSelect$PoppViewClassSelectListener {
	final CurriculumActivity activity;

	public ClassSelectListener(CurriculumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(ClassInfo classInfo) {
		// classInfo must be non-null, since its className is read directly.
		Log.d("test", "选择 "+ classInfo.className);
	}

}
