/*
 * Lists the members of one leaf group, sorted with the application's comparator, with a letter
 * index bar and a select-all box. The member list is read through AppCache under OfficeInfoGroup's
 * key, and a missing or empty list shows the empty view instead of the adapter. createOverlay adds
 * an initially invisible, non-touchable TextView straight to the window, and onDestroy removes it
 * again. The handler, hide task, letter positions and sections are kept here for other classes,
 * which reach them and the private methods through static accessors.
 */
package com.welnotra.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.base.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SelectAllMemberClickListener;
import unnamed.GroupMemberAdapter;
import unnamed.LetterChangedListener;
import unnamed.HideOverlayTask;
import unnamed.MemberContactUpdateReceiver;

/**
 * 办公信息，群二级页面
 * 
 */
public class OfficeInfoGroupMember extends Activity {

	public ListView mListView;
	private TextView overlayText;
	private MyLetterListView letterListView;
	private GroupMemberAdapter memberAdapter;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	private HashMap<String, Integer> letterPositions;
	private WindowManager windowManager;
	private CheckBox selectAllCheckBox;
	private String[] sections;
	private ArrayList<GroupMember> members = null;
	private LinearLayout emptyView = null;
	private TextView titleView;
	private MemberContactUpdateReceiver memberContactUpdateReceiver = new MemberContactUpdateReceiver(this, null);

	/**
	 * Returns "#" for null, blank, or a first non-space character that is not an ASCII letter, and
	 * the upper-cased letter otherwise. For example " alice" gives "A", while "9x" gives "#".
	 */
	private String computeSectionLetter(String paramString) {
		String section = null;
		if (paramString == null) {
			section = "#";
		} else if (paramString.trim().length() == 0) {
			section = "#";
		} else {
			char firstLat = paramString.trim().substring(0, 1).charAt(0);
			Pattern patter = Pattern.compile("^[A-Za-z]+$");
			Matcher matcher = patter.matcher(new StringBuilder(String.valueOf(firstLat)).toString());
			if (matcher.matches()) {
				section = new StringBuilder(String.valueOf(firstLat)).toString().toUpperCase();
			} else {
				section = "#";
			}
		}

		return section;
	}

	private void createOverlay() {
		// Inflated without a parent because it is attached directly to the window, not to this
		// layout.
		overlayText = (TextView) LayoutInflater.from(this).inflate(2130903143, null);
		overlayText.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so touches pass through to the views beneath it; the
		// translucent format allows see-through drawing.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	protected Object getAppParams() {
		// Reads OfficeInfoGroup's key, so the previous page must have stored the member list
		// through OfficeInfoGroup.setAppParams before starting this one.
		return AppCache.pop(OfficeInfoGroup.class.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		members = (ArrayList<GroupMember>) getAppParams();
		if (members != null && members.size() > 0) {
			// Sorts in place, so the cached list object itself is reordered too.
			Collections.sort(members, WelnotraApplication.getComparator());

			memberAdapter = new GroupMemberAdapter(this, OfficeInfoGroupMember.this, members);
			mListView.setAdapter(memberAdapter);
			// Brings the select-all box in line with members already ticked before this page
			// opened.
			updateSelectAllState();
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_office_groupmember_title);
		titleView.setText(getIntent().getStringExtra(OfficeInfoGroup.KEY_TEACHER_GROUP_NAME));

		emptyView = (LinearLayout) findViewById(R.id.group_member_empty);
		letterListView = (MyLetterListView) findViewById(R.id.letter_gruop_member);
		letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener(this, null));

		// Starts empty; setLetterPositions can replace the map later.
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask(this, null);

		createOverlay();

		mListView = (ListView) findViewById(R.id.group_member_list);
		mListView.setDivider(null);

		selectAllCheckBox = (CheckBox) findViewById(R.id.group_member_checkBox_all);
		selectAllCheckBox.setOnClickListener(new SelectAllMemberClickListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Only finishes; the shared tree stays in place for the group pages.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903141);

		IntentFilter filter;
		filter = new IntentFilter("notice_action_update_contacts");
		registerReceiver(memberContactUpdateReceiver, filter);

		initViews();
		// initViews must run first because initData uses the list, the empty view and the
		// select-all box it finds.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// windowManager is set only in createOverlay, so the overlay is removed only when it was
		// actually added.
		if (windowManager != null) {
			windowManager.removeView(overlayText);
		}
		unregisterReceiver(memberContactUpdateReceiver);
		super.onDestroy();
	}

	/**
	 * With 4 members and 4 ticked the box is checked; with 3 ticked, or with no members at all, it
	 * is unchecked.
	 */
	private void updateSelectAllState() {
		if (members == null){
			return;
		}
		int count = members.size();
		int selectedCount = 0;
		for (GroupMember member : members) {
			if (member.selected)
				selectedCount++;
		}
		if (count > 0 && count == selectedCount) {
			selectAllCheckBox.setChecked(true);
		} else {
			selectAllCheckBox.setChecked(false);
		}
	}

	/**
	 * This and the static methods after it give other classes access to this instance's private
	 * fields and methods.
	 */
	public static String sectionLetterOf(OfficeInfoGroupMember member, String paramString) {
		return member.computeSectionLetter(paramString);
	}

	public static HashMap getLetterPositions(OfficeInfoGroupMember member) {
		return member.letterPositions;
	}

	@SuppressWarnings("unchecked")
	public static void setLetterPositions(OfficeInfoGroupMember member, HashMap aLetterPositions) {
		member.letterPositions = aLetterPositions;
	}

	public static void setSections(OfficeInfoGroupMember member, String[] aSections) {
		member.sections = aSections;
	}

	public static TextView getOverlayText(OfficeInfoGroupMember member) {
		return member.overlayText;
	}

	public static String[] getSections(OfficeInfoGroupMember member) {
		return member.sections;
	}

	public static Handler getHandler(OfficeInfoGroupMember member) {
		return member.handler;
	}

	public static HideOverlayTask getHideOverlayTask(OfficeInfoGroupMember member) {
		return member.hideOverlayTask;
	}

	public static void refreshSelectAllState(OfficeInfoGroupMember member) {
		member.updateSelectAllState();
	}

	public static GroupMemberAdapter getMemberAdapter(OfficeInfoGroupMember member) {
		return member.memberAdapter;
	}

	public static CheckBox getSelectAllCheckBox(OfficeInfoGroupMember member) {
		return member.selectAllCheckBox;
	}

	public static ArrayList getMembers(OfficeInfoGroupMember member) {
		return member.members;
	}

}
