/*
 * Shows a timetable grid of 84 blank Curriculum cells and fills in one cell from the result of
 * CurriculumEditActivity. Helper listeners record the tapped cell through setSelectedCurriculum.
 * When the edit screen returns, onActivityResult copies its course, teacher id and self flag into
 * that cell and refreshes the grid. Helpers reach the container, scroll view and class-select
 * listener through static getters.
 */
package com.welnotra.ui.eduassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.welnotra.R;
import com.welnotra.datainfo.Curriculum;
import com.welnotra.ui.PopupViewClassSelect$PoppViewClassSelectListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassSelectClickListener2;
import unnamed.ClassSelectListener;
import unnamed.ContainerTouchListener;
import unnamed.CurriculumAdapter;
import unnamed.DisallowInterceptTouchListener;
import unnamed.ScrollToTopRunnable;

/**
 * 课程表选择页面
 */
public class CurriculumActivity extends Activity {

	/**
	 * Static and shared through getRequestCode, so the code that starts the edit screen and
	 * onActivityResult compare against the same value.
	 */
	private static int requestCode = 1;
	private CurriculumAdapter adapter;
	private GridView gridView;
	private ScrollView scrollView;
	/**
	 * Null until a helper sets it; while null, any edit result is dropped.
	 */
	private Curriculum selectedCurriculum = null;
	private ViewGroup container;
	private String[] courseNames = new String[] {"语文", "数学", "英语", "物理", "午休", "", "", "", "", ""};
	private PopupViewClassSelect$PoppViewClassSelectListener classSelectListener = new ClassSelectListener(this);
	
	public static int getRequestCode() {
		return requestCode;
	}

	public static PopupViewClassSelect$PoppViewClassSelectListener getClassSelectListener(CurriculumActivity instance) {
		return instance.classSelectListener;
	}

	public static void setSelectedCurriculum(CurriculumActivity instance, Curriculum selectedCurriculum) {
		instance.selectedCurriculum = selectedCurriculum;
	}

	public static ViewGroup getContainer(CurriculumActivity instance) {
		return instance.container;
	}

	/**
	 * 设置界面
	 */
	private void setupViews() {
		ViewGroup classSelect = (ViewGroup) this.findViewById(R.id.class_select_container);
		classSelect.setOnClickListener(new ClassSelectClickListener2(this, classSelect));
		gridView = (GridView) this.findViewById(R.id.welnotra_schedule_grid);
		container = (ViewGroup) this.findViewById(R.id.curriculum_activity_container);
		scrollView = (ScrollView) this.findViewById(R.id.curriculum_scrollview);
		scrollView.setOnTouchListener(new DisallowInterceptTouchListener(this));
		container.setOnTouchListener(new ContainerTouchListener(this));
		List<Curriculum> curriculums = new ArrayList<Curriculum>();
		// Every cell starts as a default Curriculum, so all 84 grid positions have an item before
		// the adapter is attached.
		for (int i = 0; i < 84; i++) {
			Curriculum curriculum = new Curriculum();
			curriculums.add(curriculum);
		}
		adapter = new CurriculumAdapter(this, curriculums);
		gridView.setAdapter(adapter);
		//滚动到gridview顶部
		new Handler().postDelayed(new ScrollToTopRunnable(this), 100);
	}

	public static ScrollView getScrollView(CurriculumActivity instance) {
		return instance.scrollView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, a different request code or missing data leaves the grid unchanged.
		if (requestCode == CurriculumActivity.requestCode && resultCode == RESULT_OK && data != null) {
			String course = data.getStringExtra(CurriculumEditActivity.KEY_RESULT_COURSE);
			String teaherId = data.getStringExtra(CurriculumEditActivity.KEY_RESULT_TEACHER_ID);
			boolean self = data.getBooleanExtra(CurriculumEditActivity.KEY_RESULT_ISSELF, false);
			if (null != selectedCurriculum) {
				selectedCurriculum.course = course;
				selectedCurriculum.teacher_id = teaherId;
				selectedCurriculum.isSelf = self;
				// Each edited cell has its status reset to 0 along with the new values, before the
				// adapter is told to redraw.
				selectedCurriculum.status = 0;
				adapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.title_back:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_curriculum);
		this.setupViews();
	}

}
