/*
 * Offers the signed-in user's current school as a selectable row and stores the chosen rows in the
 * application cache. onCreate can hide the title bar through KEY_NO_TITLE, then sets up the list
 * and loads the schools from the database. saveSelectedSchools, reached through
 * callSaveSelectedSchools, copies the selected entries.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.SendSchoolInfo;
import com.welnotra.datainfo.School;
import com.welnotra.db.DBModel;
import com.welnotra.ui.activitystack.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import unnamed.SchoolListAdapter;

public class ContactSchoolListSelectActivity extends Activity {

	public static final String KEY_NO_TITLE = "KEY_NO_TITLE";
	protected ListView mListView;
	private SchoolListAdapter schoolAdapter;
	/** 按班级联系人 */
	private ArrayList<List<ContactViewData>> contactGroups = new ArrayList<List<ContactViewData>>();

	/** 学校列表 */
	private ArrayList<SendSchoolInfo> schoolInfos;

	private void initListView() {
		mListView = (ListView) findViewById(R.id.contact_list_view);
		// 列表无分割线
		mListView.setDivider(null);
	}

	/**
	 * Static entry point to the private save routine.
	 */
	public static void callSaveSelectedSchools(ContactSchoolListSelectActivity activity) {
		activity.saveSelectedSchools();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// getParent() must be non-null here, so this screen has to run as a child activity. The
		// transition is set on the parent, and the activity stack is cleared afterwards.
		getParent().overridePendingTransition(R.anim.left_in, R.anim.left_out);
		ActivityStack.clear();
	}

	private void loadSchools() {
		// Rebuilt on every load. Only the school whose id equals the config's school id is added,
		// and the loop stops at the first match, so the list holds at most one entry. DBModel must
		// return a non-null list.
		schoolInfos = new ArrayList<SendSchoolInfo>();
		ArrayList<School> schools = DBModel.loadSchoolsFromDB(WelnotraApplication
				.getUsersConfig().userId);

		for (School school : schools) {
			if (school.schoolId.equals(WelnotraApplication.getUsersConfig().getSchoolId())){
				SendSchoolInfo schoolInfo = new SendSchoolInfo();
				schoolInfo.schoolId = school.schoolId;
				schoolInfo.schoolName = school.schoolName;
				schoolInfos.add(schoolInfo);
				break;
			}
		}
					schoolAdapter = new SchoolListAdapter(this, this, schoolInfos);
					mListView.setAdapter(schoolAdapter);
					schoolAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_school_list);

		boolean noTitle = getIntent().getBooleanExtra(KEY_NO_TITLE, false);
		if (noTitle) {
			RelativeLayout titleLayout = (RelativeLayout) this
					.findViewById(R.id.title_layout);
			titleLayout.setVisibility(View.GONE);
		}

		// 布局界面
		initListView();
		// 加载学校
		loadSchools();
	}
	
	/**
	 * 保存选择的学校
	 */
	private void saveSelectedSchools() {
		// The cache is cleared first so that it holds exactly the current selection, and it ends
		// up empty if nothing is selected.
		WelnotraApplication.mCacheData.getCacheSchool().clear();
		for (SendSchoolInfo info : schoolInfos) {
			if (info.isSelect) {
				WelnotraApplication.mCacheData.getCacheSchool().add(info);
			}
		}
	}

}
