/*
 * Lets the user pick contacts from a list passed in the "ContactsList" extra and returns the user
 * ids of the picked ones. onCreate sorts the list, builds the views, fills each contact's targetId
 * and child name from the database, binds a ContactFilterAdapter and sets the select-all box from
 * the preselected flags. The right title button writes the selected ids back under the same key
 * into the launching intent with RESULT_OK. A service is bound in onStart and unbound in
 * onDestroy, and the letter overlay window is added and removed in the same way as in the class
 * list screen.
 */
package com.welnotra.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.base.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.SelectAllClickListener2;
import unnamed.ContactFilterAdapter;
import unnamed.LetterTouchListener2;
import unnamed.HideLetterRunnable2;

/**
 * 联系人列表 - 联系人选择
 */
public class ContactListViewSelectWithFilterActivity extends
		Activity {

	// 列表里的所有的联系人
	private List<ContactViewData> contacts = null; 
	/**
	 * bound holds the result of bindService, so binding happens only once and unbinding only
	 * happens after a successful bind.
	 */
	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	private boolean bound = false;
	private ContactFilterAdapter contactAdapter;

	private MyLetterListView letterListView;
	private HashMap<String, Integer> sectionIndexMap;
	private String[] sectionLetters;
	public ListView mListView;
	private CheckBox selectAllCheckBox;

	// 要显示拼音选中的字母
	private TextView letterOverlay;
	private Handler handler;
	private HideLetterRunnable2 scrollHelper;
	private WindowManager windowManager;

	/**
	 * The overlay is a separate non-touchable, non-focusable window that starts invisible and must
	 * be removed in onDestroy.
	 */
	private void setupLetterOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		letterOverlay = (TextView) inflater.inflate(R.layout.list_position,
				null);
		letterOverlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(letterOverlay, lp);
	}

	public void initView() {
		Button titleRightBtn = (Button) findViewById(R.id.btn_title_right);
		// Makes the confirm button visible; its click is handled in onClick.
		titleRightBtn.setVisibility(View.VISIBLE);

		// 字母
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener2(
				this, null));

		// 数据
		sectionIndexMap = new HashMap<String, Integer>();
		handler = new Handler();
		scrollHelper = new HideLetterRunnable2(this, null);
		setupLetterOverlay();

		// 列表
		mListView = (ListView) findViewById(R.id.contact_list_view);
		mListView.setDivider(null);// 列表无分割线 

		selectAllCheckBox = (CheckBox) findViewById(R.id.selectall_layout);
		selectAllCheckBox.setOnClickListener(new SelectAllClickListener2(this)); 

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The extra must hold a non-null list. Sorting it in place fixes the order that
		// getSelectedUserIds later follows.
		contacts = (ArrayList<ContactViewData>) bundle
				.getSerializable("ContactsList");
		Collections.sort(contacts, WelnotraApplication.getComparator());
		setContentView(R.layout.contact_list_view_select_with_filter);

		// initView must run first because loadContactDetails uses mListView and selectAllCheckBox.
		initView();

		loadContactDetails();
	}

	/**
	 * The left button finishes without setting a result, so the caller gets the default
	 * RESULT_CANCELED. The right button reuses the starting intent and overwrites its
	 * "ContactsList" extra with the selected ids.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.btn_title_right:
			intent = getIntent();
			intent.putStringArrayListExtra("ContactsList", getSelectedUserIds());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * Returns the user ids of selected contacts in list order, or an empty list if none are
	 * selected.
	 */
	private ArrayList<String> getSelectedUserIds() {
		ArrayList<String> result = new ArrayList<String>();
		for (ContactViewData d : contacts) {
			if (d.isSelect) {
				result.add(d.userID);
			}
		}
		return result;
	}

	// 从数据库加载联系人详细信息
	private void loadContactDetails() {
		// A parent id, one starting with the patriarch code, takes the child fields from a student
		// in the contact's own class. If two of the parent's children share that class, the last
		// one wins.
		for (ContactViewData data : contacts) {
			if (data.userID.startsWith(String.valueOf(UserType.patriarch
					.getCode()))) {

				ArrayList<Student> students = DBModel.loadStudentsFromDB(data.userID);

				if (students != null && students.size() > 0) {
					for (Student student : students) {
						if (student.classId.equals(data.classID)) { 
							data.contactName = data.contactName;
							data.targetId = student.userId;
							// The child's nick is shown with the "小孩:" prefix.
							data.studentName = "小孩:" + student.userNick;
						}
					}
				}
			} else {
				// break leaves only the inner loop over classes, so a later school that also
				// contains the class overwrites targetId.
				ArrayList<School> schools = DBModel.loadSchoolsFromDB(data.userID);

				if (schools != null && schools.size() > 0) {
					for (School school : schools) {
						for (ClassInfo c : school.classInfos) {
							if (c.classId.equals(data.classID)) {
								data.targetId = school.schoolId;
								break;
							}
						}
					}
				}
			}
		}
		contactAdapter = new ContactFilterAdapter(this, this, contacts);
		mListView.setAdapter(contactAdapter);
		// Syncs the select-all box with the selection flags that came in with the list.
		updateSelectAllState();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!bound) {
			// Binding goes through the application context, and onDestroy unbinds through the same
			// context.
			bound = getApplicationContext().bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (windowManager != null) {
			windowManager.removeView(letterOverlay);
		}
		if (bound) {
			this.getApplicationContext().unbindService(serviceConnection);
			bound = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The onPause and onResume calls to MobclickAgent are kept in pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * The box is checked only when every contact is selected: 4 of 4 checks it, 3 of 4 clears it.
	 * An empty list gives 0 == 0, so the box is checked. A null list leaves it unchanged.
	 */
	private void updateSelectAllState() {
		if (contacts != null) {
			int selectCount = 0;
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.get(i).isSelect) {
					selectCount += 1;
				}
			}
			if (selectCount == contacts.size()) {
				selectAllCheckBox.setChecked(true);
			} else {
				selectAllCheckBox.setChecked(false);
			}
		}
	}

	// get&set method

	public static String sectionLetterOf(ContactListViewSelectWithFilterActivity activity,
			String name) {
		return activity.getSectionLetter(name);
	}

	/**
	 * Same rule as the class list screen: the trimmed first char if it is a Latin letter,
	 * upper-cased, otherwise "#".
	 */
	private String getSectionLetter(String name) {
		String ret = "#";
		if (name == null) {
			return ret;
		} else if (name.trim().length() == 0) {
			return ret;
		}
		char c = name.trim().substring(0, 1).charAt(0);
		// 正则表达式
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			ret = (c + "").toUpperCase();
		} else {
			ret = "#";
		}
		return ret;
	}

	/**
	 * Static accessors through which code outside the class reads and replaces the private section
	 * data, the overlay, the handler and the list state.
	 */
	public static HashMap getSectionIndexMap(ContactListViewSelectWithFilterActivity activity) {
		return activity.sectionIndexMap;
	}

	public static void setSectionIndexMap(ContactListViewSelectWithFilterActivity activity,
			HashMap sectionIndexMap) {
		activity.sectionIndexMap = sectionIndexMap;
	}

	public static void setSectionLetters(ContactListViewSelectWithFilterActivity activity,
			String[] sectionLetters) {
		activity.sectionLetters = sectionLetters;
	}

	public static TextView getLetterOverlay(ContactListViewSelectWithFilterActivity activity) {
		return activity.letterOverlay;
	}

	public static String[] getSectionLetters(ContactListViewSelectWithFilterActivity activity) {
		return activity.sectionLetters;
	}

	public static Handler getHandler(ContactListViewSelectWithFilterActivity activity) {
		return activity.handler;
	}

	public static HideLetterRunnable2 getScrollHelper(ContactListViewSelectWithFilterActivity activity) {
		return activity.scrollHelper;
	}

	public static void callUpdateSelectAllState(ContactListViewSelectWithFilterActivity activity) {
		activity.updateSelectAllState();
	}

	public static CheckBox getSelectAllCheckBox(ContactListViewSelectWithFilterActivity activity) {
		return activity.selectAllCheckBox;
	}

	public static List getContacts(ContactListViewSelectWithFilterActivity activity) {
		return activity.contacts;
	}

	public static ContactFilterAdapter getContactAdapter(
			ContactListViewSelectWithFilterActivity activity) {
		return activity.contactAdapter;
	}

}
