/*
 * Lists the classes the signed-in user can open from the contacts screen and passes item clicks to
 * ClassListItemClickListener. onCreate reads the title flag and sets up the list in initViews.
 * loadClasses then fills the list from the user config according to the user type. Both the top
 * back button and the back key finish the activity with the card animations.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassListAdapter2;
import unnamed.ClassListItemClickListener;

/**
 * 通讯录班级列表
 */
public class ContactClassListActivity extends Activity {

    /**
     * Extras key read into noTitle, default true; the title view is hidden only when false is
     * passed.
     */
    public static final String KEY_NO_TITLE = "KEY_NO_TITLE";

    private List<ClassInfo> classes = new ArrayList<ClassInfo>();
    private ClassListAdapter2 adapter;
    protected ListView mListView;

    private boolean noTitle = true;

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.top_view_text);
        if (!noTitle) {
            title.setVisibility(View.GONE);
        }

        mListView = (ListView) findViewById(R.id.list);
        mListView.setDivider(null);
        mListView
                .setOnItemClickListener(new ClassListItemClickListener(this));
    }

    /**
     * The list is cleared first so that reloading does not duplicate entries. Teachers get the
     * classes of the first school whose id matches the current school, plus a fixed "全校同事" entry
     * with id "0001" at the end. Parents get one entry per student whose id matches the current
     * student id, and any other user type gets an empty list.
     */
    private void loadClasses() {

        classes.clear();

        int type = WelnotraApplication.getUserType();

        if (type == UserType.teacher.getCode()) {
            List<School> schools = WelnotraApplication.getUsersConfig().schools;
            for (School school : schools) {
                if (school.schoolId.equals(WelnotraApplication.getCurSchoolId())) {
                    classes.addAll(school.classInfos);
                    break;
                }
            }

            ClassInfo schoolClassmate = new ClassInfo();
            schoolClassmate.className = "全校同事";
            schoolClassmate.classId = "0001";
            classes.add(schoolClassmate);
        } else if (type == UserType.patriarch.getCode()) {
            List<Student> students = WelnotraApplication.getUsersConfig().students;
            for (Student student : students) {
                if (student.userId.equals(WelnotraApplication.getCurStudentId())) {
                    ClassInfo classInfo = new ClassInfo();
                    classInfo.classId = student.classId;
                    classInfo.className = student.className;
                    classes.add(classInfo);
                }
            }
        }

        // A fresh adapter is bound on every load, so getAdapter returns null only before the first
        // load.
        adapter = new ClassListAdapter2(
                this, this, classes);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_backward:
                this.finish();
                overridePendingTransition(R.anim.card_in, R.anim.card_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_class_list);

        noTitle = getIntent().getBooleanExtra(KEY_NO_TITLE, true);

        initViews();
        loadClasses();
    }

    /**
     * Only the back key is handled here, finishing with the card animations and returning true;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                overridePendingTransition(R.anim.card_in, R.anim.card_out);
                res = true;
                break;

            default:
                res = super.onKeyUp(keyCode, event);
                break;
        }
        return res;
    }

    // 供 unnamed 中的监听类访问本类的成员
    public static ClassListAdapter2 getAdapter(ContactClassListActivity o) {
        return o.adapter;
    }
}
