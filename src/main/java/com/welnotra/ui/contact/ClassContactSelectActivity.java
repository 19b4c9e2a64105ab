/*
 * Lets the user pick contacts from one class and hands the list back as the activity result.
 * onCreate reads the class id and name, an optional ready-made contact list and a filter map from
 * the extras, and registers a receiver for "notice_action_update_contacts". It then builds the
 * views and the floating letter overlay, and either shows the given contacts or starts a
 * LoadContactsTask. showContacts sorts the shared contacts list, binds it and syncs the select-all
 * box, and submitSelection returns that same list with its selection flags. The static accessors
 * let helper classes read and replace the list, the letter index state and the handlers.
 */
package com.welnotra.ui.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.base.MyLetterListView;
import com.welnotra.ui.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.ContactSelectAdapter;
import unnamed.ContactSelectHandler;
import unnamed.ContactUpdateReceiver2;
import unnamed.HideLetterRunnable;
import unnamed.LetterTouchingListener;
import unnamed.LoadContactsTask;
import unnamed.SelectAllClickListener;

public class ClassContactSelectActivity extends Activity {

	/**
	 * Extras key for a boolean stored in filterTeachers, default false; this class only exposes it
	 * through isFilterTeachers.
	 */
	public static final String FILTER_CLASS_TEACHERS = "FILTER_CLASS_TEACHERS";

	// 过滤老师类型
	private boolean filterTeachers = false;

	private String classId;
	private String className;
	/**
	 * Null means not loaded yet, which makes loadContacts start the task. It is set from the
	 * extras or through setContacts, and showContacts sorts it in place.
	 */
	private List<ContactViewData> contacts = null;
	/**
	 * Keys are user ids to leave out; only key presence is checked and the values are never read
	 * here. A null map filters nothing.
	 */
	private HashMap<String,String> filterMap = null;

	public ListView mListView;
	private LinearLayout emptyLayout = null;

	private LoadingDialog loadingDialog = null;

	private CheckBox selectAllBox = null;
	private ViewGroup contentLayout = null;
	
	private ContactSelectAdapter adapter;

	
	private MyLetterListView letterListView;
	/**
	 * Created empty in initView and swapped wholesale through setLetterPositions.
	 */
	private HashMap<String, Integer> letterPositions;
	private String[] letters;
	private Handler handler; 
	private TextView floatingLetterView;//悬浮dialog;
	private WindowManager windowManager;

	private HideLetterRunnable searchHelper;
	
	private Button confirmButton;

	/**
	 * Registered in onCreate only after the bundle check passes, and unregistered in onDestroy.
	 */
	private ContactUpdateReceiver2 contactReceiver = new ContactUpdateReceiver2(this, null);
	 
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new ContactSelectHandler(this);
	
	/**
	 * Gives the upper-cased first character of the trimmed name when it is an ASCII letter, else
	 * "#". For example "  bob" gives "B", while null, "", "   ", "3d" or a name starting with a
	 * Chinese character give "#". Locale.US keeps the upper-casing independent of the device
	 * locale.
	 */
	private String getFirstLetter(String strName){
		String firstLetter = "#";
		if(strName == null){
	    	firstLetter = "#";
	    }else{
	    	String tmpName = strName.trim();
		    if(tmpName.length() == 0){
			    firstLetter = "#";
		    }else{  	
			    char firstCharter = tmpName.substring(0, 1).charAt(0);
			    Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			    if(pattern.matcher(new StringBuilder().append(firstCharter).toString()).matches()){
				    firstLetter = new StringBuilder().append(firstCharter).toString().toUpperCase(Locale.US);
			    }else{
				    firstLetter = "#";
			    }
		    }	    
	    }	
		return firstLetter;	
	}
    
    /**
     * Students of the class are fetched once, before the loop, and filtered ids are skipped first.
     * A parent becomes one row per student in the class whose parentId matches, carrying that
     * student's icon and id as targetId. So a parent of two students yields two rows, and a parent
     * with none yields no row. Any other user type becomes one row with the school id as targetId,
     * and a null input gives an empty list.
     */
    private ArrayList<ContactViewData> buildContactList(List<UserInfo> contactsList){
    	ArrayList<ContactViewData> tmpViewList = new ArrayList<ContactViewData>();
    	if(contactsList != null){

			ArrayList<Student> students = DBModel.fetchStudentsByClassId(classId);

    		for(UserInfo info:contactsList){

				if(isInfoFiltered(info)){
					// 过滤掉不需要的联系人
					continue;
				}

				if(info.userType == UserRole.UserType.patriarch.getCode()){

					if(students != null){
						for(Student student:students){
							if(info.userId.equals(student.parentId)){
								ContactViewData contactViewData = new ContactViewData();
								contactViewData.userID = info.userId;
								contactViewData.contactName = info.userNick;
								contactViewData.contactType = info.userType;
								contactViewData.contactFirstLetter = info.firstIndex;
								contactViewData.contactAvatar =student.userIcon;
								contactViewData.termType = info.userTerminal;
								contactViewData.className = className;
								contactViewData.classID = classId;
								contactViewData.targetId = student.userId;
								tmpViewList.add(contactViewData);
							}
						}
					}

				}else{
					ContactViewData contactViewData = info.toContactViewData();
					contactViewData.className = className;
					contactViewData.classID = classId;
					contactViewData.targetId = WelnotraApplication.getUsersConfig().getSchoolId();
					tmpViewList.add(contactViewData);
				}
	    	}
    	}
    	return tmpViewList;
    }

	/**
	 * The letter overlay is added as its own application window that takes neither touch nor
	 * focus, so touches reach the activity beneath. It starts invisible and is removed from the
	 * window manager in onDestroy.
	 */
	private void initOverlay() {        
        LayoutInflater inflater = LayoutInflater.from(this);
        floatingLetterView = (TextView) inflater.inflate(R.layout.overlay, null);
        floatingLetterView.setVisibility(View.INVISIBLE);
        LayoutParams lp = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 
        		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        		| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatingLetterView, lp);
    }
	
	/**
	 * An empty list shows the empty layout, hides and disables the confirm button and disables
	 * select-all. Any other list is sorted in place with the application comparator before a new
	 * adapter is bound, so adapter positions follow the sorted order.
	 */
	private void showContacts(){
		contentLayout.setVisibility(View.VISIBLE);

		if(contacts!=null && contacts.size() == 0){
			emptyLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
			selectAllBox.setEnabled(false);
			((Button)findViewById(R.id.top_view_manage)).setEnabled(false);
		}else{
			letterListView.setVisibility(View.VISIBLE);
			selectAllBox.setVisibility(View.VISIBLE);

			Collections.sort(contacts, WelnotraApplication.getComparator());

			adapter = new ContactSelectAdapter(this, this, contacts);
			mListView.setAdapter(adapter);
			updateSelectAll();
		}
	}

	/**
	 * Same filter rule as isInfoFiltered, keyed by the view data's userID instead of the user
	 * info's userId.
	 */
	private boolean isFiltered(ContactViewData data) {
		if (filterMap == null) {
			return false;
		}
		return filterMap.containsKey(data.userID);
	}

	private boolean isInfoFiltered(UserInfo data) {
		if (filterMap == null) {
			return false;
		}
		return filterMap.containsKey(data.userId);
	}

	/**
	 * Contacts handed in through the extras are shown at once; otherwise the task is started with
	 * the class id and name.
	 */
	private void loadContacts(){
		if(contacts == null){
			LoadContactsTask task = new LoadContactsTask(this,classId,className);
			task.execute();
		}else{
			showContacts();
		}

	}

	/**
	 * The content layout stays invisible until showContacts runs, and the loading dialog cannot be
	 * cancelled by the user. initOverlay sets windowManager, which onDestroy checks before
	 * cleaning up.
	 */
	public void initView(){
		emptyLayout = (LinearLayout)findViewById(2131361947);
		confirmButton = (Button)findViewById(R.id.top_view_manage);
		((TextView)findViewById(2131361943)).setText(className);
		
		letterListView = (MyLetterListView) findViewById(R.id.mylist);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchingListener(this, null));
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        
        searchHelper = new HideLetterRunnable(this, null);
        
        initOverlay();
		
		mListView = (ListView)findViewById(R.id.list);
		mListView.setDivider(null);

		selectAllBox = (CheckBox)findViewById(R.id.checker);
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		
		loadingDialog = new LoadingDialog(this, R.style.UiDialog);
		loadingDialog.setCancelable(false);
		
		contentLayout = (ViewGroup)findViewById(R.id.layout_data);
		contentLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Both the back button and the confirm button submit, so leaving through the top back button
	 * also returns the current list.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_view_backward:submitSelection();
			break;
		case R.id.top_view_manage:submitSelection();
			break;
		}
	}

	/**
	 * Without a contact list the activity just finishes with no result set. Otherwise the whole
	 * list, selected or not, goes back under "bundle_key_contact_list_data" with RESULT_OK.
	 */
	private void submitSelection(){
		if(contacts != null){
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putSerializable("bundle_key_contact_list_data", (Serializable)contacts);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	// 更新全选状态
	private void updateSelectAll() {

		// The box is checked only when the list is non-empty and every item is selected: 5 of 5
		// checks it, while 4 of 5 or 0 of 0 clear it. A null list leaves the box as it is.
		if (contacts != null) {
			int total = contacts.size();
			int selected = 0;

			for (ContactViewData contact : contacts) {
				if (contact.isSelect) {
					selected++;
				}
			}

			if (total > 0 && total == selected) {
				selectAllBox.setChecked(true);
			} else {
				selectAllBox.setChecked(false);
			}

		}
	}


	/**
	 * Missing extras end the activity before the layout, receiver or views are set up, which is
	 * why onDestroy guards its cleanup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null)
		{
			Log.e("ClassContactSelectActivity", "bundle is null !");
			this.finish();
			return;
		}
		else
		{
			filterTeachers = bundle.getBoolean(FILTER_CLASS_TEACHERS,false);
			classId = bundle.getString("bundle_key_ui_address_classid");
			className = bundle.getString("bundle_key_ui_address_classname");
			// The list and map come from the extras through unchecked casts; a null list makes
			// loadContacts fetch the contacts later.
			contacts = (List<ContactViewData>) bundle.getSerializable("ContactsList");
			filterMap = (HashMap<String, String>) bundle.getSerializable("KEY_CONTACTS_FILTER_MAP_DATA");
		}
		setContentView(R.layout.contact_select_list);
		
		IntentFilter filter = new IntentFilter(
				"notice_action_update_contacts");
		this.registerReceiver(contactReceiver, filter);	
		
		initView();
		loadContacts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the overlay window added in initOverlay; the null check skips this when onCreate
		// returned early.
		if (windowManager != null) {
			windowManager.removeView(floatingLetterView);
		}
		// The window manager is set only after the receiver is registered, so it marks that
		// onCreate got past the bundle check.
		if (windowManager != null) {
			this.unregisterReceiver(contactReceiver);
		}
	}

	// 供 unnamed 中的监听类访问本类的成员
	public static List<ContactViewData> getContacts(ClassContactSelectActivity o) {
		return o.contacts;
	}

	/**
	 * Replaces the list that showContacts sorts and binds and that submitSelection returns.
	 */
	public static void setContacts(ClassContactSelectActivity o, ArrayList<ContactViewData> contacts) {
		o.contacts = contacts;
	}

	public static LoadingDialog getLoadingDialog(ClassContactSelectActivity o) {
		return o.loadingDialog;
	}

	public static String getFirstLetterOf(ClassContactSelectActivity o, String name) {
		return o.getFirstLetter(name);
	}

	public static HashMap<String, Integer> getLetterPositions(ClassContactSelectActivity o) {
		return o.letterPositions;
	}

	public static void setLetterPositions(ClassContactSelectActivity o, HashMap<String, Integer> positions) {
		o.letterPositions = positions;
	}

	public static String[] getLetters(ClassContactSelectActivity o) {
		return o.letters;
	}

	public static void setLetters(ClassContactSelectActivity o, String[] letters) {
		o.letters = letters;
	}

	public static TextView getFloatingLetterView(ClassContactSelectActivity o) {
		return o.floatingLetterView;
	}

	public static Handler getHandler(ClassContactSelectActivity o) {
		return o.handler;
	}

	public static Handler getUiHandler(ClassContactSelectActivity o) {
		return o.uiHandler;
	}

	public static HideLetterRunnable getSearchHelper(ClassContactSelectActivity o) {
		return o.searchHelper;
	}

	public static String getClassId(ClassContactSelectActivity o) {
		return o.classId;
	}

	public static boolean isFilterTeachers(ClassContactSelectActivity o) {
		return o.filterTeachers;
	}

	public static boolean isFilteredOf(ClassContactSelectActivity o, ContactViewData data) {
		return o.isFiltered(data);
	}

	public static ArrayList<ContactViewData> buildContactListOf(ClassContactSelectActivity o, List<UserInfo> list) {
		return o.buildContactList(list);
	}

	public static void updateSelectAllState(ClassContactSelectActivity o) {
		o.updateSelectAll();
	}

	/**
	 * Checks contacts again: starts a new task if it is still null, else redisplays it.
	 */
	public static void startLoadContacts(ClassContactSelectActivity o) {
		o.loadContacts();
	}

	/**
	 * Rebuilds the adapter from the current contacts after sorting them again.
	 */
	public static void refreshContacts(ClassContactSelectActivity o) {
		o.showContacts();
	}

	public static CheckBox getSelectAllBox(ClassContactSelectActivity o) {
		return o.selectAllBox;
	}

	public static ContactSelectAdapter getAdapter(ClassContactSelectActivity o) {
		return o.adapter;
	}
}
