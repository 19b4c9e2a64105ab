/*
 * Shows the members of one teacher group as a sorted, searchable list with a floating letter
 * overlay and a letter index bar. onCreate needs a GROUP_ID extra: without it a toast is shown and
 * the activity finishes; with it a contacts-update receiver is registered, the views are built,
 * the teachers are loaded from the local DB for that group, and the base class's initView runs
 * last. Helper classes reach the private state through static accessors: the overlay, handler,
 * refresh task, letter map, sections and adapter, plus reloadTeachers. onDestroy undoes only what
 * onCreate set up, so the overlay and receiver are released solely on the group-id path.
 */
package com.welnotra.ui.contact;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.db.DBModel;
import com.welnotra.ui.base.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ContactTeacherAdapter;
import unnamed.ContactUpdateReceiver4;
import unnamed.HideLetterRunnable3;
import unnamed.LetterTouchListener3;
import unnamed.TeacherMemberItemClickListener;

/**
 * 联系人->老师列表->名师成员页面
 *
 */
public class ContactTeacherMember extends ContactBase {
	/**
	 * Set to this in onCreate and passed to every ContactTeacherAdapter built here, so it must be
	 * assigned before loadTeachers runs.
	 */
	public Context context;
	public ListView mListView;
	private LinearLayout emptyView = null;
	private ImageButton clearButton;
	/**
	 * Replaced wholesale by loadTeachers; after sorting, its indexes match the list rows, which
	 * onSearch relies on when it calls setSelection.
	 */
	private List<ContactViewData> teachers = new ArrayList<ContactViewData>();
	private String groupId;
	private WindowManager windowManager;
	private MyLetterListView letterListView; 
	private ContactTeacherAdapter adapter;
	// 显示当前正在激活的一个字母
	private TextView overlayText;
	private String[] sections;// 显示在ListView中的字母，请使用每个老师或群组名称首个字母构成 ，需要排序
	private Handler handler;

	/**
	 * Created in initView and handed out with the handler through getRefreshTask and getHandler,
	 * so code outside this class can post it.
	 */
	private HideLetterRunnable3 refreshTask;

	/**
	 * HashMap<String, Integer> 字母和老师或群组索引位置的对应表
	 */
	private HashMap<String, Integer> letterIndexMap;

	/**
	 * Built once at field initialisation, so the instance registered in onCreate is the same one
	 * unregistered in onDestroy.
	 */
	private ContactUpdateReceiver4 contactReceiver = new ContactUpdateReceiver4(this, null);

	public void back() {
		this.finish();
		overridePendingTransition(2130968592, 2130968591);
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	protected TextView getNullPrompt() {
		return null;
	}

	@Override
	protected EditText getSearchView() {
		return (EditText) findViewById(R.id.contact_teacher_member_input);
	}

	@Override
	public void initView() {
		// 初始化标题
		TextView tview = (TextView) findViewById(R.id.contact_teacher_moudle_title);
		tview.setText(getIntent().getStringExtra("KEY_TEACHER_GROUP_NAME"));
		// 界面成员
		emptyView = (LinearLayout) this.findViewById(R.id.contact_teacher_member_empty);
		clearButton = (ImageButton) findViewById(R.id.contact_teacher_member_search_clear);

		letterListView = (MyLetterListView) this.findViewById(R.id.contact_teacher_member_letter_List);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener3(this, null));
		letterIndexMap = new HashMap<String, Integer>();
		handler = new Handler();
		refreshTask = new HideLetterRunnable3(this, null);
		// Adds the overlay window and sets windowManager; onDestroy removes the overlay only when
		// this has run.
		clearSearch();
		// 初始化表格
		mListView = (ListView) findViewById(R.id.contact_teacher_member_list);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new TeacherMemberItemClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.back();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			this.back();
			break;
		default:
			break;
		}
	}

	public static final String GROUP_ID = "GROUP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contact_teacher_moudle);
		groupId = getIntent().getStringExtra(GROUP_ID);
		if (null == groupId) {
			Toast.makeText(this, "没有指定Group Id!", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			context = this;
			// This second layout is the one initView searches, so initView must come after it.
			this.setContentView(R.layout.contact_tabpage);

			// 注册添加联系人动态
			IntentFilter contactFilter = new IntentFilter("notice_action_update_contacts");
			// Registered only on the group-id branch; onDestroy checks groupId so it unregisters
			// only in that case.
			registerReceiver(contactReceiver, contactFilter);

			initView();
			// loadTeachers uses mListView and emptyView, so it must follow initView.
			loadTeachers();
			super.initView();
		}

	}

	@Override
	protected void onDestroy() {
		// windowManager stays null when the activity finished early for lack of a group id,
		// because clearSearch never ran.
		if (windowManager != null) {
			windowManager.removeView(overlayText);
		}
		// 没有群组ID时接收器未注册
		if (groupId != null) {
			unregisterReceiver(contactReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onNoText(boolean noText) {
		if (noText) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSearch(String predicate) {
		// A non-empty predicate does not filter the adapter; it scrolls the full list to the first
		// match. Example: teachers [An, Bo, Bob] with keyword "Bo" match Bo and Bob, Bo sits at
		// index 1, so setSelection(1). An empty predicate rebuilds the adapter over the full list.
		if (!"".equals(predicate)) {
			List<ContactViewData> filteredTeachers = new ArrayList<ContactViewData>();
			for (ContactViewData teacher : teachers) {
				if (matchesSearch(teacher)) {
					filteredTeachers.add(teacher);
				}
			}
			if (filteredTeachers.size() > 0) {
				for (int i = 0; i < teachers.size(); i++) {
					// Finds the first position whose entry equals the first match.
					if (teachers.get(i).equals(filteredTeachers.get(0))) {
						listView.setSelection(i);
						break;
					}
				}
			}
		} else {
			adapter = new ContactTeacherAdapter(this, context, teachers);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	protected void onSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 根据联系人姓名是否含有搜索关键字判断是否匹配
	 * 
	 * @param teacher
	 * 
	 * @return 是否匹配
	 */
	private static boolean matchesSearch(ContactViewData teacher) {
		// The keyword is read from the search field rather than from a parameter. Pattern.quote
		// makes regex characters literal, so this is a case-sensitive substring test. An empty
		// keyword matches every teacher, and an empty contactName never matches a non-empty
		// keyword.
		String keyword = search.getText().toString();
		boolean matchesSearch = true;
		if (!"".equals(keyword)) {
			Pattern searchPattern = Pattern.compile(".*" + Pattern.quote(keyword) + ".*");
			if ("".equals(teacher.contactName) || !searchPattern.matcher(teacher.contactName).matches()) {
				matchesSearch = false;
			}

		}
		return matchesSearch;
	}

	private void clearSearch() {
		// The overlay starts invisible and is added as its own wrap-content, translucent window.
		// It is not touchable or focusable, so it never takes input from the list beneath it.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.contact_overlay2, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	/**
	 * 重新加载名师成员
	 */
	public static void reloadTeachers(ContactTeacherMember instance) {
		instance.loadTeachers();
	}

	/**
	 * 从本地加载名师数据
	 */
	private void loadTeachers() {
		teachers.clear();
		teachers = DBModel.fetchTeacherContactsById("" + groupId);
		// Sorting happens before the adapter is built, so rows follow the application comparator.
		// When no rows come back the empty view is shown and the adapter is rebuilt over the empty list.
		if (teachers.size() > 0) {
			// Sorting in place means adapter positions line up with the sorted order.
			Collections.sort(teachers, WelnotraApplication.getComparator());
			// 生成对象
			adapter = new ContactTeacherAdapter(this, context, teachers);
			mListView.setAdapter(adapter);
		} else {
			adapter = new ContactTeacherAdapter(this, context, teachers);
			mListView.setAdapter(adapter);
			// This is the only place emptyView is made visible.
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Static bridge that lets helper classes use the private toSectionLetter.
	 */
	public static String toSectionLetter(ContactTeacherMember instance, String str) {
		return instance.toSectionLetter(str);
	}

	/**
	 * Returns the upper-cased first character of the trimmed string if it is an ASCII letter,
	 * otherwise "#". For example " zhang" gives "Z", while a name starting with a Chinese
	 * character, null, or only spaces gives "#".
	 */
	private String toSectionLetter(String str) {
		String sectionValue = "#";

		if (str == null) {
			return "#";
		}
		String stringTemp = str.trim();
		if (stringTemp.length() == 0) {
			return "#";
		}
		char c = stringTemp.substring(0, 1).charAt(0);
		// Only one character is ever tested, so the + quantifier never matches more than that one
		// letter.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");

		if (pattern.matcher(c + "").matches()) {
			sectionValue = (c + "").toUpperCase();
		} else {
			sectionValue = "#";
		}
		return sectionValue;
	}

	public static TextView getOverlayText(ContactTeacherMember instance) {
		return instance.overlayText;
	}

	public static HideLetterRunnable3 getRefreshTask(ContactTeacherMember instance) {
		return instance.refreshTask;
	}

	public static Handler getHandler(ContactTeacherMember instance) {
		return instance.handler;
	}

	public static HashMap getLetterIndexMap(ContactTeacherMember instance) {
		return instance.letterIndexMap;
	}

	/**
	 * Lets helper code swap in a whole new letter-to-position map rather than edit the current
	 * one.
	 */
	public static void setLetterIndexMap(ContactTeacherMember instance, HashMap letterIndexMap) {
		instance.letterIndexMap = letterIndexMap;
	}

	public static String[] getSections(ContactTeacherMember instance) {
		return instance.sections;
	}

	public static void setSections(ContactTeacherMember instance, String[] sections) {
		instance.sections = sections;
	}

	public static ContactTeacherAdapter getAdapter(ContactTeacherMember instance) {
		return instance.adapter;
	}

}
