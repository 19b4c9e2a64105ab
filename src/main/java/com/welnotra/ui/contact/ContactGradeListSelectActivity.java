/*
 * Lists the school's grades so the user can pick some. Grade codes come from the local class
 * store, which is first refreshed from the network by GradeRequestResultTask when the application
 * says so. Each code is named through the gradeName table and gets the class ids belonging to that
 * grade. saveSelectedGrades copies the chosen grades into the application's grade cache, and the
 * handler and loading dialog are exposed to helpers through static accessors.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SendGradeInfo;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GradeListAdapter;
import unnamed.GradeListMessageHandler;
import unnamed.GradeRequestResultTask;

public class ContactGradeListSelectActivity extends Activity {

	public static final String KEY_NO_TITLE = "KEY_NO_TITLE";
	protected ListView mListView;
	private GradeListAdapter gradeListAdapter;
	
	private List<SendGradeInfo> gradeInfos = new ArrayList<SendGradeInfo>();
	private LoadingDialog loadingDialog = null;
	final private Handler handler = new GradeListMessageHandler(this);
	
	private List<Integer> gradeList = new ArrayList<Integer>();
	/**
	 * Indexed directly by grade code. Index 0 and the null slots are codes without a name, and the
	 * array length limits which codes are accepted.
	 */
	private  String[] gradeName = {
		null,               
		"小学一年级", "小学二年级", "小学三年级", "小学四年级",
		"小学五年级", "小学六年级", "初中一年级", "初中二年级",
		"初中三年级", "高中一年级", "高中二年级", "高中三年级",
		null,  null,  null, null,
		null,  null,  null, null,
		"幼儿园小班",  "幼儿园中班",  "幼儿园大班",
		"幼儿园学前班",
		null,  null,  null, null,
		null,  null
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_class_layout);
		 
		Intent intent = getIntent();
		if (intent.getBooleanExtra(KEY_NO_TITLE, false)){
			RelativeLayout layout = (RelativeLayout)findViewById(R.id.titlebar);
			layout.setVisibility(View.GONE);
		}
		initViews();
		 
		loadGrades();
	}
	

	/**
	 * Collects the ids of the grade's classes without duplicates, keeping the order they were
	 * first seen. For example, classes with ids A, B, A give [A, B]. The map is used only to test
	 * whether an id was already added.
	 */
	private ArrayList<String> getClassIdsForGrade(int grades){
		
		HashMap<String,String> idsmap = new HashMap<String,String>();
		List<ClassInfo> classInfos = WelnotraApplication.mCacheData.getWelnotraClassDao().fetchClassInfByGrade(grades);
		ArrayList<String> classIds = new ArrayList<String>();
		for(ClassInfo c : classInfos) {
			if(!idsmap.containsKey(c.classId)){
				idsmap.put(c.classId, c.classId);
				classIds.add(c.classId);
			}
		}
		return classIds;
	}
	
	private void initViews() {
		mListView = (ListView) findViewById(R.id.betweenListView);
		mListView.setDivider(null);
		loadingDialog = new LoadingDialog(this, R.style.loadingDialog);
	}

	
	private void loadGrades() {
		// If the application flags the grades as stale, a background task fetches them for the
		// current school. Otherwise the list is built right away from stored data.
		if(WelnotraApplication.isNeedGetSchoolGradeInf()){ //需要从网络拉取数据
			String schoolId = WelnotraApplication.getCurSchoolId();
			GradeRequestResultTask classListTask = new GradeRequestResultTask(ContactGradeListSelectActivity.this, null);
			classListTask.execute(new String[]{schoolId});
		}else{
		  fillGradeList();
		}
	}
	
	private void fillGradeList() {
		
		 String  schoolId = WelnotraApplication.getCurSchoolId();
		 // Replaces the whole grade list with the codes stored for the current school.
		 gradeList =	WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchSchoolGrade(schoolId,"all_grade_info");
			
		 gradeInfos.clear();
		for(Integer grade : gradeList){     
			// Skips code 0 and any code at or past the table length. For example, a code equal to
			// gradeName.length is dropped before it can index past the array.
			if(grade == 0 || grade >= gradeName.length){
				continue;
			} 
			SendGradeInfo gradeInfo = new SendGradeInfo();
			
			gradeInfo.gradeId = ""+grade;
			String name = gradeName[grade];
			// A null slot leaves gradeName unassigned, and the check below then decides whether
			// the grade is shown.
			if(name != null)
			  gradeInfo.gradeName = gradeName[grade];
			
			// Class ids are looked up for every grade in range, including ones later dropped for
			// having no name.
			ArrayList<String>  classIds=this.getClassIdsForGrade(grade);  
			  gradeInfo.classIdList = classIds;  
		      if(gradeInfo.gradeName != null){
			    gradeInfos.add(gradeInfo);
		      }else{ //可能年级数据错误
		    	  Log.e("contact_grade", "年级 "+ grade + " 不存在");
		      }
		}
		// A new adapter is built on each call, so running fillGradeList again replaces the whole
		// displayed list.
		gradeListAdapter = new GradeListAdapter(this, this, gradeInfos);
		mListView.setAdapter(gradeListAdapter);
		gradeListAdapter.notifyDataSetChanged();
	}

	/**
	 * Static wrappers let the helper classes trigger the fill and the save on this activity.
	 */
	public static void fillGradeListStatic(ContactGradeListSelectActivity activity) {
		activity.fillGradeList();
	}
	
	public static void saveSelectedGradesStatic(ContactGradeListSelectActivity activity) {
		activity.saveSelectedGrades();
	}

	public static Handler getHandler(ContactGradeListSelectActivity activity) {
		return activity.handler;
	}
	
	public static LoadingDialog getLoadingDialog(ContactGradeListSelectActivity activity) {
		return activity.loadingDialog;
	}

	/**
	 * Replaces the cached grades with only the selected ones, in list order. Grades that were not
	 * selected are not kept in the cache.
	 */
	private void saveSelectedGrades(){  //在WeixiaoApplication中保存选中的年级
		WelnotraApplication.mCacheData.getCacheGrade().clear();
		for(SendGradeInfo g  : gradeInfos){  //每个年级
			if(g.isSelect){                  //选中的年级
				WelnotraApplication.mCacheData.getCacheGrade().add(g);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The exit animation is set on the hosting parent activity before the shared activity
		// stack is cleared.
		getParent().overridePendingTransition(R.anim.hold, R.anim.out_to_right);
		ActivityStack.clear();
	}
	
}
