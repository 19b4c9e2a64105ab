/*
 * Lets the user type a course name, switch a self flag and pick a teacher through a contact
 * picker, then hands these back to the caller as result extras. The picker's reply arrives in
 * onActivityResult, which stores the teacher id and shows the name. The confirm button packs the
 * course text, teacher id and flag into the result and closes the screen.
 */
package com.welnotra.ui.eduassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.view.SwitchView;

import unnamed.CurriculumSwitchListener;
import unnamed.OpenContactPickerListener;

/**
 * 编辑课程表页面
 */
public class CurriculumEditActivity extends Activity {

	/**
	 * Result keys that CurriculumActivity reads back in its onActivityResult.
	 */
	public static final String KEY_RESULT_COURSE = "KEY_RESULT_COURSE";
	public static final String KEY_RESULT_TEACHER_ID = "KEY_RESULT_TEACHER_ID";
	public static final String KEY_RESULT_ISSELF = "KEY_RESULT_ISSELF";
	private EditText courseInput;
	private TextView teacherNameView;
	/**
	 * Private to this class and compared against in onActivityResult when the picker returns.
	 */
	private static int requestCode = 1;
	private ViewGroup teacherContainer;
	/**
	 * Null until the picker returns; confirm sends it as it is, even when null.
	 */
	private String teacherId;

	/**
	 * Sets the switch's starting state; the switch listener writes back through setSelf.
	 */
	private boolean self = false;

	public static int getRequestCode() {
		return requestCode;
	}

	public static void setSelf(CurriculumEditActivity instance, boolean self) {
		instance.self = self;
	}

	public static boolean isSelf(CurriculumEditActivity instance) {
		return instance.self;
	}

	public static ViewGroup getTeacherContainer(CurriculumEditActivity instance) {
		return instance.teacherContainer;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.courseInput = (EditText) this.findViewById(R.id.curriculum_edit_course_input);
		this.teacherNameView = (TextView) this.findViewById(R.id.curriculum_edit_teacher_name);
		SwitchView switchCourse = (SwitchView) this.findViewById(R.id.curriculum_edit_course_switch);
		switchCourse.setSwitchStatus(self);
		switchCourse.setOnSwitchChangeListener(new CurriculumSwitchListener(this));
		teacherContainer = (ViewGroup) this.findViewById(R.id.curriculum_edit_teacher_container);
		teacherContainer.setOnClickListener(new OpenContactPickerListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CurriculumEditActivity.requestCode && resultCode == RESULT_OK && data != null) {
			// Both values come from the picker using ContactListViewActivity's result keys; a
			// cancelled pick keeps the earlier teacher.
			this.teacherId = data.getStringExtra(ContactListViewActivity.KEY_SELECT_ONLY_RESULT_TEACHERID);
			String teacherName = data.getStringExtra(ContactListViewActivity.KEY_SELECT_ONLY_RESULT_TEACHER_NAME);
			this.teacherNameView.setText(teacherName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.curriculum_edit_confirm:
			Intent intent = new Intent();
			// The course text is sent exactly as typed, including an empty string.
			intent.putExtra(KEY_RESULT_COURSE, this.courseInput.getText().toString());
			intent.putExtra(KEY_RESULT_TEACHER_ID, teacherId);
			intent.putExtra(KEY_RESULT_ISSELF, self);
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edu_curriculum_edit);
		this.initViews();
	}

}
