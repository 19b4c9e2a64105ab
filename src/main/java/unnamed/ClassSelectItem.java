/*
 * Pairs a ClassInfo with a checked flag for one row of the class list. The constructor starts with
 * a fresh ClassInfo, so getClassInfo returns a non-null object until setClassInfo replaces it.
 */
package unnamed;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.ClassListCheckView;

public class ClassSelectItem {
   final ClassListCheckView owner;
   private ClassInfo classInfo;
   private boolean checked;

   public ClassSelectItem(ClassListCheckView listView) {
      this.owner = listView;
      this.checked = false;
      this.classInfo = new ClassInfo();
   }

   public ClassInfo getClassInfo() {
      return this.classInfo;
   }

   public void setClassInfo(ClassInfo classInfo) {
      this.classInfo = classInfo;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }
}
