package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.ClassListCheckView;

import java.io.Serializable;

public class ClassSelectConfirmListener implements View.OnClickListener {
   final ClassListCheckView listView;

   public ClassSelectConfirmListener(ClassListCheckView listView) {
      this.listView = listView;
   }

   /**
    * For each row index that has an entry in checkedStates, appends that row's ClassInfo to
    * mSelectDatas. It then returns the list to the caller in a result intent and closes the
    * screen.
    */
   public void onClick(View v) {
      for(int i = 0; i < ClassListCheckView.getClassAdapter(this.listView).getCount(); ++i) {
         if(this.listView.checkedStates.get(i) != null) {
            ClassInfo classinfo = ClassListCheckView.getClassAdapter(this.listView).getEntry(i).getClassInfo();
            this.listView.mSelectDatas.add(classinfo);
         }
      }

      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      // The cast requires mSelectDatas' runtime type to be Serializable, or it throws
      // ClassCastException here.
      bundle.putSerializable("bundle_key_ui_homework_class_list", (Serializable)this.listView.mSelectDatas);
      intent.putExtras(bundle);
      // -1 is Activity.RESULT_OK.
      this.listView.setResult(-1, intent);
      this.listView.finish();
   }
}
