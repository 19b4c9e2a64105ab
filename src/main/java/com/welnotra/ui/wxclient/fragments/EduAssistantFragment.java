/*
 * Builds the education assistant screen from a fixed layout. After the view is created, it adds a
 * full-width banner image picked by user type. It then attaches a click listener to each feature
 * tile and hides tiles by user type and school roles. Teachers whose school role map has neither
 * key "7" nor "8" lose the timetable and homework-comment tiles. Teachers always lose the score
 * and teacher-introduction tiles, and non-teachers always lose the homework-comment tiles. The
 * host activity captured in onAttach supplies the display size, the image context and the title
 * bar, and getClient hands it to the listener classes.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.HashMap;

import unnamed.SchoolNoticeClickListener;
import unnamed.CurriculumClickListener;
import unnamed.ScoreClickListener;
import unnamed.TeacherShowClickListener;
import unnamed.CommentClickListener;
import unnamed.CanonClickListener;
import unnamed.VideoClickListener;

public class EduAssistantFragment extends Fragment {

	private WelnotraClient client;
	
	private ViewGroup contentContainer;

	public static WelnotraClient getClient(EduAssistantFragment fragment) {
		return fragment.client;
	}

	private void initViews(View view) {

		// The banner width is the display's full pixel width. With a WRAP_CONTENT height and
		// adjustViewBounds on, the height can follow the drawable's aspect ratio.
		DisplayMetrics dm = new DisplayMetrics();
		client.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int defaultImgWidth = dm.widthPixels;
		
		this.contentContainer = (ViewGroup) view.findViewById(R.id.content_container_assistant);
		
		ImageView ivBg = new ImageView(client);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				defaultImgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		ivBg.setLayoutParams(params);
		ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
		ivBg.setAdjustViewBounds(true);
		
		// Only a patriarch user gets the parent image; every other user type, teachers included,
		// gets the teacher image.
		if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {
			ivBg.setImageResource(R.drawable.assistant_patriarch_onzwj);
		} else {
			ivBg.setImageResource(R.drawable.assistant_teacher_onzwj);
		}
		
		// The banner is added in code, so it goes after any children the layout already puts in
		// this container.
		contentContainer.addView(ivBg);
		
		ViewGroup schoolAdvisoryLayout = (ViewGroup) view
				.findViewById(R.id.schoolAdvisory);
		schoolAdvisoryLayout.setOnClickListener(new SchoolNoticeClickListener(this));

		// 课表
		ViewGroup coursetableLayout = (ViewGroup) view
				.findViewById(R.id.coursetable);
		ViewGroup coursetable_teacher = (ViewGroup) view
				.findViewById(R.id.coursetable_teacher);

		if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode()) {
			HashMap<String, Integer> schoolRoleMap = WelnotraApplication
					.getUsersConfig().getSchoolRoleMap();
			// Both timetable tiles are hidden only when neither key is present; a teacher holding
			// either key keeps them, and non-teachers always keep them.
			if (!schoolRoleMap.containsKey("7")
					&& !schoolRoleMap.containsKey("8")) {
				coursetableLayout.setVisibility(View.GONE);
				coursetable_teacher.setVisibility(View.GONE);
			}
		}

		// The listener is set even on a hidden tile, but a GONE view takes no clicks, so it then
		// has no effect.
		coursetableLayout.setOnClickListener(new CurriculumClickListener(this));

		// 成绩
		ViewGroup scoreLayout = (ViewGroup) view.findViewById(R.id.score);
		ViewGroup scoreReport = (ViewGroup) view.findViewById(R.id.scoreReport);

		// Unlike the timetable, this check ignores school roles: every teacher loses both score
		// tiles.
		if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode()) {

			scoreLayout.setVisibility(View.GONE);
			scoreReport.setVisibility(View.GONE);

		}

		scoreLayout.setOnClickListener(new ScoreClickListener(this));

		// 教师介绍
		ViewGroup teacherIntroductionLayout = (ViewGroup) view
				.findViewById(R.id.teacherIntroduction);
		ViewGroup myTeacher = (ViewGroup) view.findViewById(R.id.myTeacher);

		if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode()) {

			teacherIntroductionLayout.setVisibility(View.GONE);
			myTeacher.setVisibility(View.GONE);

		}

		teacherIntroductionLayout
				.setOnClickListener(new TeacherShowClickListener(this));

		// 作业评点
		ViewGroup homeworkCommentLayout = (ViewGroup) view
				.findViewById(R.id.homeworkComment);
		ViewGroup growthboxLayout = (ViewGroup) view
				.findViewById(R.id.growthbox);

		// This uses the same role test as the timetable, but the else branch also hides these
		// tiles for non-teachers. Only a teacher holding key "7" or "8" sees them.
		if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.teacher.getCode()) {
			HashMap<String, Integer> schoolRoleMap = WelnotraApplication
					.getUsersConfig().getSchoolRoleMap();
			if (!schoolRoleMap.containsKey("7")
					&& !schoolRoleMap.containsKey("8")) {
				homeworkCommentLayout.setVisibility(View.GONE);
				growthboxLayout.setVisibility(View.GONE);
			}
		} else {
			homeworkCommentLayout.setVisibility(View.GONE);
			growthboxLayout.setVisibility(View.GONE);
		}

		homeworkCommentLayout.setOnClickListener(new CommentClickListener(this));

		// 校历
		ViewGroup schoolCanonLayout = (ViewGroup) view
				.findViewById(R.id.schoolCanon);
		// The calendar and video tiles have no visibility check and are shown to every user.
		schoolCanonLayout.setOnClickListener(new CanonClickListener(this));

		ViewGroup schoolVideoLayout = (ViewGroup) view
				.findViewById(R.id.schoolVideo);
		schoolVideoLayout.setOnClickListener(new VideoClickListener(this));

	}

	private void updateTitle(boolean hidden) {
		if (!hidden) {
			// The title is set only when the fragment becomes visible; hiding it leaves the title
			// unchanged.
			client.setTitleText("教育助手");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws unless the host is a WelnotraClient, and initViews needs client to be
		// set before the view is built.
		this.client = (WelnotraClient) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.assistant_fragments
				, null);
		
		return (ViewGroup) view;
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		updateTitle(hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The tiles and banner are wired once per view creation, so a recreated view gets fresh
		// listeners and a new banner.
		initViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

}
