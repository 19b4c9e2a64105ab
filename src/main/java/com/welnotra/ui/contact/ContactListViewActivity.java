/*
 * Shows the contacts of one class, chosen by the class id and name passed in the intent extras,
 * with a letter index, a search box and an optional invite button. onCreate reads the extras,
 * registers a receiver for "notice_action_update_contacts", builds the views, starts
 * ContactLoadTask and then runs the base class initView. The shared fields (contacts, section
 * letters and index map, handler, loading dialog and adapter) are read and replaced by helper
 * classes through the static accessors, and callUpdateList sorts and binds the result. onSearch
 * builds a separate result list from the database, with one row per parent and child pair. The
 * letter overlay is added to the window manager when the views are built and removed in onDestroy.
 */
package com.welnotra.ui.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UserRole;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.base.MyLetterListView;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.homepage.KeyInviteActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ContactListMessageHandler;
import unnamed.InvitePatriarchClickListener;
import unnamed.BackClickListener2;
import unnamed.ContactItemClickListener;
import unnamed.ContactListAdapter;
import unnamed.LetterTouchListener;
import unnamed.ContactLoadTask;
import unnamed.HideViewRunnable;
import unnamed.ContactUpdateReceiver3;

public class ContactListViewActivity extends ContactBase {

	/**
	 * Read in onCreate with getBooleanExtra, so selectOnly stays false when the extra is absent.
	 */
	public static String KEY_SELECT_ONLY = "KEY_SELECT_ONLY";
	public static String KEY_SELECT_ONLY_RESULT_TEACHERID = "KEY_SELECT_ONLY_RESULT_TEACHERID";
	public static String KEY_SELECT_ONLY_RESULT_TEACHER_NAME = "KEY_SELECT_ONLY_RESULT_TEACHER_NAME";

	private boolean selectOnly = false;
	private String classId;
	private String className;
	// 列表界面数据
	private Button backButton;
	private Button inviteButton;
	public ListView mListView;
	private TextView titleView;
	private ContactListAdapter contactAdapter;

	// 当前界面数据
	private List<ContactViewData> contacts = new ArrayList<ContactViewData>();
	/**
	 * Reused by every non-empty search: it is cleared and refilled, not replaced.
	 */
	List<ContactViewData> searchResults = new ArrayList<ContactViewData>();

	// 无联系人时显示的布局
	private LinearLayout nullPromptLayout = null;
	private ViewGroup listContainer;
	// 字母
	private HashMap<String, Integer> sectionIndexMap;
	/**
	 * Stays null until a caller stores letters through setSectionLetters.
	 */
	private String[] sectionLetters;
	private MyLetterListView letterListView;
	private TextView letterOverlay; // 对话框首字母textview
	private Handler handler;
	private HideViewRunnable searchWatcher;
	private WindowManager windowManager;

	protected static final String TAG = "ContactListViewActivity";
	private LoadingDialog loadingDialog = null;
	private ImageButton clearButton = null;// 删除填写内容按钮
	/**
	 * Registered in onCreate and unregistered in onDestroy, and these two calls must stay paired.
	 */
	private ContactUpdateReceiver3 updateReceiver = new ContactUpdateReceiver3(
			this, null);
	
	/**
	 * Set to this in onCreate. The adapters, the invite Toast and the invite Intent all use it, so
	 * it is null before onCreate runs.
	 */
	public Context context; // 上下文 

	/**
	 * Built around this activity and handed out by getMessageHandler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new ContactListMessageHandler(this);

	View.OnClickListener inviteClickListener = new InvitePatriarchClickListener(this);

	/**
	 * super.onBackPressed finishes the activity, and back() then calls finish again and applies
	 * the left-in/left-out slide animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	/**
	 * 返回方法
	 */
	public void back() {
		this.finish();
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 刷新联系人列表
	 */
	private void updateList() {
		// initView hides the container until data arrive, so every refresh has to make it visible
		// again.
		listContainer.setVisibility(View.VISIBLE);
		// The sort works in place on contacts, so the adapter built next and any later empty-key
		// search both see the sorted order. With no contacts, only the empty prompt is shown and
		// the current adapter is left as it was.
		if (contacts != null && contacts.size() > 0) {
			// 排序
			Collections.sort(contacts, WelnotraApplication.getComparator());

			contactAdapter = new ContactListAdapter(this, context, contacts);
			mListView.setAdapter(contactAdapter);
		} else {
			nullPromptLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载联系人列表
	 */
	private void loadContacts() {
		// The list is emptied in place and then loaded asynchronously with no arguments. Nothing
		// is bound here; binding happens when updateList is reached through callUpdateList.
		if (contacts != null) {
			contacts.clear();
		}
		new ContactLoadTask(this, null).execute(new String[0]);
	}

	@Override
	public void onSearch(String key) {
		// An empty key rebinds the full contact list with no database query, which restores the
		// view after a search.
		if ("".equals(key)) {
			contactAdapter = new ContactListAdapter(this, context, contacts);
			mListView.setAdapter(contactAdapter);
		} else {
			searchResults.clear();
			// 搜索时，加入家长的信息
			List<UserInfo> users = (ArrayList) DBModel.fetchContactsByClassId(classId, key);
			List<Student> students = DBModel.fetchStudentsByClassId(classId);
			if (users != null && users.size() > 0) {
				// This local hides the className field and comes from the user config by id, not
				// from the intent.
				String className = WelnotraApplication.getUsersConfig()
						.findClassNameById(classId);
				for (UserInfo user : users) {
					
					// A parent, whose id starts with the patriarch type code, gets one row per
					// child in this class. For example, a parent with two children yields two
					// rows, each carrying that child's nick, id (as targetId) and icon (as
					// avatar). A parent with no matching student, or a null student list, adds no
					// row.
					if (user.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) { // 如果是家长  所以要在联系人这个Data数据中加入他对应学生的信息
						if(null!=students){
							for (Student student : students) {
								if(user.userId.equals(student.parentId)){  
									ContactViewData c1 = user.toContactViewData();													
									c1.className = className; 
									c1.classID = classId;
									c1.contactName = c1.contactName;
									c1.studentName = student.userNick;
									c1.targetId = student.userId;
									c1.contactAvatar = student.userIcon;
									searchResults.add(c1);
								}
							}
							
						}
					} else {
						// Every other user adds exactly one row. targetId is the id of a school
						// whose class list contains classId; if several schools match, the last
						// one wins, and if none matches, targetId keeps the value set by
						// toContactViewData.
						ContactViewData c1 = user.toContactViewData();
						c1.className = className;
						c1.classID = classId;

						if (user.schools != null) {
							for (School school : user.schools) {
								for (ClassInfo classInfo : school.classInfos) {
									if (classId.equals(classInfo.classId)) {
										c1.targetId = school.schoolId;
									}
								}
							}
						}
						searchResults.add(c1);
					}
				}
			}

			// An empty result list binds an empty adapter. The null prompt layout is not shown for
			// searches.
			contactAdapter = new ContactListAdapter(this, context, searchResults);
			mListView.setAdapter(contactAdapter);
		}
	}

	@Override
	protected ListView getListView() {
		return mListView;
	}

	@Override
	protected EditText getSearchView() {
		// Looked up on every call, not cached.
		return (EditText) findViewById(R.id.search_view);
	}

	@Override
	protected TextView getNullPrompt() {
		return null;
	}

	@Override
	public void onNoText(boolean no) {
		if (no) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void initView() {
		// null prompt layout
		nullPromptLayout = (LinearLayout) findViewById(R.id.null_prompt_layout);

		clearButton = (ImageButton) findViewById(R.id.button_search_clear);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(className);
		// 返回按钮
		backButton = (Button) findViewById(R.id.btn_title_left); 
		backButton.setOnClickListener(new BackClickListener2(this));
 
		// 邀请按钮
		inviteButton = (Button) findViewById(R.id.button_search);
		// Only teacher users can get the invite button; for any other user it stays as the layout
		// defines it.
		if (WelnotraApplication.getUserType() == UserType.teacher.getCode()) {
			boolean showInviteButton = false;
			// For class id "0001", the button needs the schoolAdministrator duty; for any other
			// class, it needs the headTeacher duty.
			if ("0001".equals(classId)) {
				if (WelnotraApplication.getUsersConfig()
						.checkTeacherClassDuty(UserRole.schoolAdministrator.getCode())) {
					showInviteButton = true;
				}
			} else {
				if (WelnotraApplication.getUsersConfig()
						.checkTeacherClassDuty(UserRole.headTeacher.getCode())) {
					showInviteButton = true;
				}
			}
			if (showInviteButton) {
				inviteButton.setVisibility(View.VISIBLE);
				inviteButton.setOnClickListener(inviteClickListener);
			}
		}
		// 字母
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(
				this, null));

		// 数据
		sectionIndexMap = new HashMap<String, Integer>();
		handler = new Handler();
		searchWatcher = new HideViewRunnable(this, null);
		// Adds a window, which onDestroy must remove.
		setupLetterOverlay();

		// 列表
		mListView = (ListView) findViewById(R.id.contact_list_view);
		// 列表无分割线
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new ContactItemClickListener(this));

		// The dialog cannot be cancelled by the user and is reached through getLoadingDialog.
		loadingDialog = new LoadingDialog(this, R.style.custom_dialog);
		loadingDialog.setCancelable(false);
		listContainer = (ViewGroup) findViewById(R.id.contact_list_layout);
		// Hidden until updateList makes it visible.
		listContainer.setVisibility(View.INVISIBLE);
	}

	private void setupLetterOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because it becomes its own window. The flags make it neither
		// touchable nor focusable, so touches reach the list underneath. It starts invisible.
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

	/**
	 * 调用方法
	 */
	public static void callInviteSmsContacts(ContactListViewActivity activity) {
		activity.inviteSmsContacts();
	}

	/**
	 * 邀请没有安装客户端的联系人
	 */
	private void inviteSmsContacts() {
		// With no contacts loaded, nothing happens, not even the toast.
		if (contacts != null && contacts.size() > 0) {
			List<ContactViewData> results = new ArrayList<ContactViewData>();
			for (ContactViewData data : contacts) {
				// Collects the contacts whose termType equals the sms terminal code. If there are
				// none, a toast is shown; otherwise the list goes to KeyInviteActivity with the
				// teacher-invite flag set. The cast to Serializable holds because results is an
				// ArrayList.
				if (TerminalType.sms.getCode().equals(data.termType)) {
					results.add(data);
				}
			}
			if (results.size() == 0) {
				Toast toast = Toast.makeText(context, "所有老师都已安装了客户端.",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				Intent intent = new Intent(context, KeyInviteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_key_contact_list_data",
						(Serializable) results);
				bundle.putBoolean("KEY_IS_TEACHER_INVITE", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	// acccess mehtods

	public static TextView getLetterOverlay(ContactListViewActivity activity) {
		return activity.letterOverlay;
	}

	/**
	 * These accessors let code outside the class, given the activity, read private fields or
	 * replace them. After a setter runs, updateList and onSearch work on the new object.
	 */
	public static HashMap<String, Integer> getSectionIndexMap(
			ContactListViewActivity activity) {
		return activity.sectionIndexMap;
	}

	public static String[] getSectionLetters(ContactListViewActivity activity) {
		return activity.sectionLetters;
	}

	public static Handler getHandler(ContactListViewActivity activity) {
		return activity.handler;
	}

	public static HideViewRunnable getSearchWatcher(ContactListViewActivity activity) {
		return activity.searchWatcher;
	}

	public static Handler getMessageHandler(ContactListViewActivity activity) {
		return activity.messageHandler;
	}

	public static LoadingDialog getLoadingDialog(ContactListViewActivity activity) {
		return activity.loadingDialog;
	}

	public static List getContacts(ContactListViewActivity activity) {
		return activity.contacts;
	}

	public static ContactListAdapter getContactAdapter(
			ContactListViewActivity activity) {
		return activity.contactAdapter;
	}

	public static void callUpdateList(ContactListViewActivity activity) {
		activity.updateList();
	}

	public static void callLoadContacts(ContactListViewActivity activity) {
		activity.loadContacts();
	}

	public static String getClassId(ContactListViewActivity activity) {
		return activity.classId;
	}

	/**
	 * The list is raw, so its element type is not checked here.
	 */
	public static void setContacts(ContactListViewActivity activity, List contacts) {
		activity.contacts = contacts;
	}

	public static void setSectionLetters(ContactListViewActivity activity,
			String[] sectionLetters) {
		activity.sectionLetters = sectionLetters;
	}

	public static void setSectionIndexMap(ContactListViewActivity activity,
			HashMap sectionIndexMap) {
		activity.sectionIndexMap = sectionIndexMap;
	}

	public static String sectionLetterOf(ContactListViewActivity activity,
			String name) {
		return activity.getSectionLetter(name);
	}

	/**
	 * Returns "#" for null, blank or non-Latin names. For example, "  alice" trims to "alice",
	 * whose first char 'a' matches and gives "A", while a name starting with a Chinese character
	 * gives "#". The pattern is compiled on every call.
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

	public static boolean isSelectOnly(ContactListViewActivity activity) {
		return activity.selectOnly;
	}

	/**
	 * The intent must carry extras, because the bundle is used without a null check.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();

		selectOnly = getIntent().getBooleanExtra(KEY_SELECT_ONLY, false);
		classId = bundle.getString("bundle_key_ui_address_classid");
		className = bundle.getString("bundle_key_ui_address_classname");

		context = this;

		/**
		 * 设置布局
		 */
		setContentView(R.layout.contact_list_view);

		// The receiver is registered before the views exist.
		IntentFilter intentFilter = new IntentFilter(
				"notice_action_update_contacts");
		registerReceiver(updateReceiver, intentFilter);

		// This class's initView runs before loading and before the base initView, because it
		// assigns mListView, which getListView returns.
		initView();
		loadContacts();

		super.initView();
	}

	@Override
	protected void onDestroy() {
		// The overlay is removed only if it was added. The receiver is unregistered
		// unconditionally because onCreate always registers it.
		if (windowManager != null) {
			windowManager.removeView(letterOverlay);
		}
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
