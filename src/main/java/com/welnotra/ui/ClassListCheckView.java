/*
 * Activity that lists the current school's classes for selection and pre-checks those passed in by
 * the caller. onCreate reads the passed classes from the intent, then runs initView before
 * loadClassList, because loadClassList sets its adapter on the list view that initView looks up.
 * Which classes are fetched depends on whether the user holds the school administrator role in the
 * user config. Each row's checked flag lives in its ClassSelectItem, and checkedStates records
 * pre-checked rows by list position.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ClassInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClassSelectConfirmListener;
import unnamed.ClassListCloseListener;
import unnamed.ClassItemClickListener;
import unnamed.ClassSelectItem;
import unnamed.ClassListAdapter;

public class ClassListCheckView extends Activity {
    private ClassListAdapter classAdapter;
    Context context;
    protected ListView mListView;
    private List<ClassSelectItem> itemList = new ArrayList<ClassSelectItem>();
    /**
     * Keyed by row position, not class id; loadClassList puts in only the pre-checked rows, each
     * with true.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    public List<ClassInfo> mSelectDatas = new ArrayList<ClassInfo>();// 已选择的班级列表
    protected List<ClassInfo> classExisted = new ArrayList<ClassInfo>();
    /**
     * Read once, when the activity object is created; keys are role codes as strings, hence the +
     * "" in loadClassList.
     */
    private HashMap<String, Integer> schoolRoleMap = WelnotraApplication
            .getUsersConfig().getSchoolRoleMap();

    private void loadClassList() {
        List<ClassInfo> mClassInfos;

        if (schoolRoleMap.containsKey(UserRole.schoolAdministrator.getCode()
                + "")) {
            mClassInfos = WelnotraApplication.mCacheData
                    .getmWelnotraClassDao()
                    .fetchClassInfosForSchoolAdministrator(
                            WelnotraApplication.getCurSchoolId(),
                            WelnotraApplication.getUsersConfig().userId);
        } else {
            mClassInfos = WelnotraApplication.mCacheData
                    .getmWelnotraClassDao()
                    .fetchTeacherClassInfos(
                            WelnotraApplication.getCurSchoolId(),
                            WelnotraApplication.getUsersConfig().userId);
        }

        // Marks a row checked when its classId equals the classId of any passed class: with
        // fetched classes A, B, C and passed [C], only row 2 is checked and checkedStates becomes
        // {2=true}.
        for (int i = 0; i < mClassInfos.size(); i++) {
            ClassSelectItem item = new ClassSelectItem(this);
            item.setClassInfo(mClassInfos.get(i));
            item.setChecked(false);
            // 如果该班级已在传入的列表中，则标记为选中
            for (int j = 0; j < classExisted.size(); j++) {
                if (mClassInfos.get(i).classId
                        .equals(classExisted.get(j).classId)) {
                    item.setChecked(true);
                    checkedStates.put(i, true);
                    break;
                }
            }
            itemList.add(item);
        }

        classAdapter = new ClassListAdapter(this, context, itemList);

        mListView.setAdapter(classAdapter);
    }

    public static ClassListAdapter getClassAdapter(ClassListCheckView t) {
        return t.classAdapter;
    }

    /**
     * Built by the field initialisers, so it already exists when initView attaches it to the
     * confirm button.
     */
    View.OnClickListener confirmListener = new ClassSelectConfirmListener(this);


    public void initView() {
        Button confirmBtn = (Button) findViewById(R.id.right_button);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setOnClickListener(confirmListener);
        Button closeBtn = (Button) findViewById(R.id.cancel_button);
        closeBtn.setOnClickListener(new ClassListCloseListener(this));
        mListView = (ListView) findViewById(R.id.class_listview);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new ClassItemClickListener(this));

        mListView.setDivider(null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this.getApplicationContext();
        setContentView(2130903125);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // When extras exist they must hold this key, because a missing key makes classExisted
            // null and loadClassList then walks it.
            classExisted = (List<ClassInfo>) extras
                    .getSerializable("bundle_key_class_list_data");
        }
        initView();
        loadClassList();
    }

}
