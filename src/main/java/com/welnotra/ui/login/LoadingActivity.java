/*
 * Shows the loading screen during login and fills the local database with the user's contacts.
 * onCreate reads the credentials and the cancel flag from the intent extras, onStart binds the
 * service, and the connection object then runs the login task with those credentials. Public
 * static wrappers expose private fields and methods to the handler, listener, task and loader
 * classes built with this activity. Contacts, students and classes gathered from blocking
 * web-service calls collect in three shared maps, are saved through DBModel and then cleared,
 * while percentage progress goes out as a broadcast. When isLoadingContactsCancel is set, each
 * remaining call is skipped and the load fails.
 */
package com.welnotra.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import asmack.org.jivesoftware.smack.PacketListener;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.BaseData;
import com.welnotra.data.GetClassContactsData;
import com.welnotra.data.GetSchoolContactsData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.SchoolInfoData;
import com.welnotra.data.SchoolMastersData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.datainfo.contact.ContactList;
import com.welnotra.datainfo.teachgroup.ListContactsGroupAndUsersData;
import com.welnotra.db.DBModel;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadingHandler;
import unnamed.MessagePacketListener;
import unnamed.ContactsLoadThread;
import unnamed.SchoolInfoLoadThread;

public class LoadingActivity extends Activity {

	private static final String TAG = "LoadingActivity";
	
	/**
	 * Intent extra read in onCreate; when false, the back key cannot leave this screen.
	 */
	public static final String CAN_CANCEL_KEY = "CAN_CANCEL_KEY";
	
	/**
	 * Extra key of the progress broadcast; its value is the percentage as a string.
	 */
	public static final String CONTACTS_LOADING_PRORESS = "CONTACTS_LOADING_PRORESS";
	
	public static final String CONTACTS_LOADING_PRORESS_ACTION = "CONTACTS_LOADING_PRORESS_ACTION";

	private TextView statusText;

	private WelnotraApplication app;

	private LoadingActivity$LoginServiceConnection loginConnection = new LoadingActivity$LoginServiceConnection(
			this);

	/**
	 * Holds the result of bindService so that onDestroy unbinds only after a bind that succeeded.
	 */
	private boolean serviceBound = false;

	private boolean canCancel = true;

	String userName;

	String password;

	/**
	 * Shared attempt budget for retryGetClassContacts; the teacher path resets it to 10 before
	 * each class.
	 */
	public int REFRESH_COUNT = 20;

	private WebServiceClient webServiceClient = new WebServiceClient();
	
	private ContactsLoadThread contactsThread = null;
	
	private SchoolInfoLoadThread schoolThread = null;
	
	@SuppressLint("HandlerLeak")
	private final Handler progressHandler = new LoadingHandler(this);
	

	/**
	 * Contacts keyed by userId, so a contact found in several classes is stored once and the last
	 * copy wins.
	 */
	private HashMap<String, UserInfo> userMap = new HashMap<String, UserInfo>();

	/**
	 * Students keyed "parentUserId-studentUserId".
	 */
	private HashMap<String, Student> studentMap = new HashMap<String, Student>();

	/**
	 * Classes keyed "schoolId-userId--classId".
	 */
	private HashMap<String, ClassInfo> classMap = new HashMap<String, ClassInfo>();
	private int retryCount = 10;// 重试次数

	// 消息监听
	PacketListener packetListener = new MessagePacketListener(this);

	//分析加载进度
	private void sendProgress(int totailStep, int doneStep)
	{
		// Integer percentage; for example, 3 students give a total of 6 steps, and after the first
		// class 1*100/6 = 16.
		int v = doneStep * 100 / totailStep;
		Intent listProgressIntent = new Intent(CONTACTS_LOADING_PRORESS_ACTION);
		listProgressIntent.putExtra(CONTACTS_LOADING_PRORESS, "" + v);
		sendBroadcast(listProgressIntent);
	}
	
	private void startLoaders(UserInfo userInfo)
	{
		// Each load runs on its own thread, so the blocking web calls below never run on the UI
		// thread.
		contactsThread = new ContactsLoadThread(this, userInfo);
		contactsThread.start();	
		schoolThread = new SchoolInfoLoadThread(this, userInfo);
		schoolThread.start();
	}

	public static void startLoaders(LoadingActivity activity, UserInfo userInfo) {
		activity.startLoaders(userInfo);
	}

	//获取学校信息，并于人员绑定
	@SuppressWarnings("unchecked")
	private void bindSchoolInfo(String schoolId, String schoolName,
			ArrayList<UserInfo> contacts) {
		for (UserInfo uf : contacts) {
			// The logged-in user is skipped, which matches addContactsToMap removing that user.
			if (uf.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
				continue;
			}
			// A contact with students is handled as a parent and its school list is ignored;
			// otherwise its schools and classes are recorded.
			if (uf.students != null && uf.students.size() > 0) {
				for (Student st : uf.students) {
					st.schoolId = schoolId;
					st.schoolName = schoolName;
				}
				ArrayList<Student> studentsList;
				studentsList = uf.students;

				for (Student st : studentsList) {
					String key = uf.userId + "-" + st.userId;
					studentMap.put(key, st);
				}
			} else {
				if (uf.schools != null && uf.schools.size() > 0) {
					for (School info : uf.schools) {
						info.schoolId = schoolId;
						info.schoolName = schoolName;
					}
					
					// Saved straight away, unlike students and classes, which wait in the maps
					// until the caller saves them.
					DBModel.saveSchoolList(uf.userId, uf.schools);
					for (School info : uf.schools) {
						if (info.classInfos != null) {
							for (ClassInfo classinfo : info.classInfos) {
								String key = info.schoolId + "-" + uf.userId
										+ "--" + classinfo.classId;
								classMap.put(key, classinfo);
							}
						}
					}
				}
			}
		}
	}

	public static Handler getLoadingHandler(LoadingActivity activity) {
		return activity.progressHandler;
	}

	//重试代码，如果连续10次发送加载消息，则直接退出
	private ContactList retryGetClassContacts(
			GetClassContactsData getClassContactsData) {
		ContactList contactList = null;
		// Decrements before each attempt, so starting at 10 gives nine calls at most: the tenth
		// entry reaches 0 and returns null.
		retryCount--;
		if (retryCount == 0) {
			return null;
		}
		try {
			contactList = (ContactList) webServiceClient
					.syncCallService(getClassContactsData);
		} catch (Exception e) {
			Log.e("huanghe", "重试 " + retryCount);
			// Only exceptions lead to a retry; a null response is returned as it is.
			contactList = retryGetClassContacts(getClassContactsData);
		}

		return contactList;
	}

	private void addContactsToMap(HashMap<String, UserInfo> map,
			ArrayList<UserInfo> contacts) {
		for (UserInfo userInfo : contacts) {
			map.put(userInfo.userId, userInfo);
		}
		// Removed after the puts, so the current user never stays in the map, even when the server
		// lists them.
		map.remove(WelnotraApplication.getUsersConfig().userId);
	}

	/**
	 * Returns true only for a non-empty id whose querySchoolDetail response is non-null and has
	 * "error" in neither its state nor its error code.
	 */
	private boolean isSchoolValid(String schoolId) {
		boolean result = false;
		SchoolInfoData schoolInfoData = new SchoolInfoData();
		if (schoolId != null && schoolId.length() != 0) {
			schoolInfoData.schoolId = schoolId;
			schoolInfoData.setBizOperate("querySchoolDetail");// 方法名称
			schoolInfoData.setBizType("SchoolService");// 接口类型
			schoolInfoData.setMessageType(MessageType.sysMessage);
			schoolInfoData.setMessageBizType(MessageBizType.sysMessage);

			// Uses a local client, so the endpoint set here does not change the shared
			// webServiceClient.
			WebServiceClient webServiceClient = new WebServiceClient();
			webServiceClient.setWebServiceType("/route/operate");
			BaseData baseData = webServiceClient
					.syncCallService(schoolInfoData);
			if (baseData != null) {
				if ("error".equals(baseData.getState())
						|| "error".equals(baseData.getErrorCode())) {
					Log.e("huanghe", baseData.getErrorDesc());
				} else {
					result = true;
				}
			} else {
				Log.e("huanghe", "应答数据为空！");
			}
		} else {
			Log.e("huanghe", "没有学校ID");
		}

		return result;
	}

	public static TextView getStatusText(LoadingActivity activity) {
		return activity.statusText;
	}


	public static WelnotraApplication getApp(LoadingActivity activity) {
		return activity.app;
	}

	/**
	 * Builds the fixed team contact that each successful load saves next to the real contacts.
	 */
	private UserInfo createSysUserInfo() {

		UserInfo userInfo = new UserInfo();
		userInfo.userId = WelnotraConstant.sysWeixioUserID;
		userInfo.userNick = WelnotraApplication.APPNAME + "团队";
		userInfo.userAccount="10000";
		userInfo.userIcon = "";
		userInfo.firstIndex = "w";
		userInfo.userType = UserRole.UserType.sysWelnotra.getCode();
		return userInfo;
	}

	private boolean loadContacts(UserInfo userInfo)
	{
		// Empties t_contact before loading, so a failed load leaves the table empty or only partly
		// filled.
		SQLiteTemplate template = new SQLiteTemplate(WelnotraDatabase.getInstance(this, WelnotraApplication.getDbName()).getSQLiteOpenHelper());
		if(template != null && WelnotraApplication.mDb != null)
		{
			if(WelnotraApplication.mDb.tabIsExist("t_contact"))
			{
				template.getDb(true).delete("t_contact", "", null);
			}	
		}
		
		boolean isOk = true;
		try {
			// Parents load by their students' classes and teachers by their schools; any other
			// user type loads nothing and still returns true.
			if (userInfo.userType == UserRole.UserType.patriarch.getCode()) {
				isOk = loadStudentContacts(userInfo);
			} else {
				if (userInfo.userType == UserRole.UserType.teacher.getCode()) {
					isOk = loadTeacherContacts(userInfo);
				}
			}
		} catch (Exception ex) {
			Log.e(WelnotraApplication.TESTTAG, "读取通讯录出错:" + ex.toString());
			isOk = false;
		}
		
		return isOk;		
		
	}
	
	private boolean loadStudentContacts(UserInfo userInfo)
	{
		// Cleared first because an earlier load that returned early leaves its entries in the
		// maps.
		userMap.clear();
		studentMap.clear();
		classMap.clear();
		
		boolean ok = false;
		HashMap<String, String> map = new HashMap<String, String>();
		GetClassContactsData getClassContactsData = new GetClassContactsData();
		if (userInfo.students != null && userInfo.students.size() > 0) {
			ArrayList<Student> studentList = userInfo.students;
			// One step per student plus 3 extra steps, so the total is never zero and the progress
			// division is always defined.
			int totalStep = userInfo.students.size() + 3;
			int doneStep = 0;
			for (Student student : studentList) {
				String schoolId = student.schoolId;
				String schoolName = student.schoolName;
				ContactList contactList = null;
				String classId = student.classId;
				getClassContactsData.getClassIDArray().clear();
				getClassContactsData.getClassIDArray().add(classId);
				webServiceClient
						.setWebServiceType("/contacts/listClassContacts");// 方法名称
				// When cancelled, the call is skipped and the null result below ends the load.
				if (WelnotraApplication.isLoadingContactsCancel == false) {
					contactList = (ContactList) webServiceClient
							.syncCallService(getClassContactsData);
				} else {
					contactList = null;
				}

				if (contactList != null) {
					doneStep++;
					sendProgress(totalStep, doneStep);
					addContactsToMap(userMap, contactList.contacts);
					bindSchoolInfo(schoolId, schoolName, contactList.contacts);
					// map tracks the schools already handled, so school masters are fetched once
					// per school even when several students attend it.
					if (!map.containsKey(schoolId)) {
						map.put(schoolId, schoolId);
						SchoolMastersData schoolMastersData = new SchoolMastersData();
						schoolMastersData.schoolId = schoolId;
						webServiceClient
								.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
						SchoolMastersData schoolMasters = (SchoolMastersData) webServiceClient
								.syncCallService(schoolMastersData);
						if (schoolMasters != null
								&& schoolMasters.schoolMasters != null) {
							for (SchoolMastersData.SchoolMaster sm : schoolMasters.schoolMasters) {
								UserInfo m = new UserInfo();
								m.userId = sm.userId;
								m.userNick = sm.userNick;
								m.userIcon =sm.userIcon;
								// School masters join the contacts but have no student or class
								// records.
								userMap.put(m.userId, m);
							}
						}
					}
				} else {
					// Returns false with nothing saved, and the t_contact table stays empty.
					return ok;
				}
			}
			// Save Contact and student and class
			DBModel.saveContactList(userMap);
			DBModel.saveStudentList(studentMap);
			DBModel.saveClassList(classMap);
			userMap.clear();
			studentMap.clear();
			classMap.clear();
			saveSysContact();
			ok = true;
		}else
		{
			// A parent with no students counts as a failed load.
			ok = false;
		}	
		
		return ok;		
	}
	
	//保存团队联系人
	private void saveSysContact()
	{
		ArrayList<UserInfo> sysList = new ArrayList<UserInfo>();
		sysList.add(createSysUserInfo());
		DBModel.saveContactList(sysList);		
	}
	
	private boolean loadTeacherContacts(UserInfo userInfo) 
	{//加载老师联系人
		
		long starTime = System.currentTimeMillis();
		Log.e(WelnotraApplication.TESTTAG, "getContactsForTeacher");
		userMap.clear();
		studentMap.clear();
		classMap.clear();
		boolean ok = false;
		if (userInfo.schools != null && userInfo.schools.size() > 0) {
			ArrayList<School> schoolList = userInfo.schools;
			int totalStep = 0;
			for(School s : schoolList){
				if(s.classInfos != null )
				{
					totalStep += s.classInfos.size();
				}
			}
			
			// Class count plus 4; for example, two schools with 3 and 2 classes give 5 + 4 = 9
			// steps.
			totalStep =totalStep + 4;
			
			//根据班级ID加载通讯录
			int doneStep = 0;
			GetClassContactsData getClassContactsData = new GetClassContactsData();
			for (School school : schoolList) {
				ContactList contactList = null;
				String schoolId = school.schoolId;
				String schoolName = school.schoolName;
				String type = school.type;
				if(school.classInfos != null)
				{
					for(ClassInfo ci : school.classInfos)
					{
						getClassContactsData.getClassIDArray().clear();
						getClassContactsData.getClassIDArray().add(ci.classId);
						webServiceClient.setWebServiceType("/contacts/listClassContacts");// 方法名称
						if (WelnotraApplication.isLoadingContactsCancel == false) {
							retryCount =10;
							// Unlike the parent path, class calls that throw here are retried
							// through retryGetClassContacts.
							contactList =  retryGetClassContacts(getClassContactsData);
						} else {
							contactList = null;
						}
						
						if (contactList == null) 
						{
							return false;							
						}
						
						doneStep++;
						sendProgress(totalStep, doneStep);							
						for(UserInfo uf : contactList.contacts){
							if(uf.schools == null){
								continue;
							}
							
							// Each school entry on a contact is overwritten with the school being
							// loaded, so that contact's stored school follows the class that was
							// queried.
							for(School s : uf.schools){
								s.schoolId = schoolId;
								s.schoolName = schoolName;
								s.type = type;
								// School entries without a class list have no class names to
								// fill in.
								if(s.classInfos == null){
									continue;
								}
								for(ClassInfo c : s.classInfos){
									if(ci.classId.equals(c.classId)){
										// Copies the name from the teacher's own class list,
										// matching by classId.
										c.className = ci.className;
									}
								}
							}
						}
						addContactsToMap(userMap, contactList.contacts);
						bindSchoolInfo(schoolId, schoolName, contactList.contacts);
					}
				}
			}
			
			//加入应用消息联系人
			saveSysContact();
			
			//根据学校，加载班级老师
			
			if(WelnotraApplication.F_TACHER_GROUP){
				if(userInfo.schools != null)
				{
					for(School s : userInfo.schools)
					{
						ListContactsGroupAndUsersData listContactsGroupAndUsersData = new ListContactsGroupAndUsersData();
						listContactsGroupAndUsersData.schoolId = s.schoolId;												
						webServiceClient.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
						ListContactsGroupAndUsersData response = null;
						if (WelnotraApplication.isLoadingContactsCancel == false) {
						 response = (ListContactsGroupAndUsersData) webServiceClient.syncCallService(listContactsGroupAndUsersData);
						}
					
						// In the group branch a null response skips only that school, while in the
						// other branch a null response fails the whole load.
						if(response != null)
						{
							doneStep++;
							sendProgress(totalStep, doneStep);					
							// Receives userMap, which still holds every contact not yet saved.
							DBModel.saveTeachGroupInfo(s.schoolId, response.groupContacts, userMap);
						}
					}
				}
			}else{
				//根据学校，加载班级老师
				if(userInfo.schools != null)
				{
					for(School s : userInfo.schools)
					{
						String schoolId = s.schoolId;
						String schoolName = s.schoolName;
						String type = s.type;
						GetSchoolContactsData getSchoolContactsData = new GetSchoolContactsData();
						getSchoolContactsData.setSchoolID(schoolId);
						webServiceClient.setWebServiceType("/contacts/listSchoolTeacherContacts");// 方法名称						
						ContactList contactList;
						if (WelnotraApplication.isLoadingContactsCancel == false) 
						{
							contactList = (ContactList) webServiceClient.syncCallService(getSchoolContactsData);
						}
						else 
						{
							contactList = null;				
						}
						
						if(contactList != null)
						{
							doneStep++;
							sendProgress(totalStep, doneStep);		
							for(UserInfo ui : contactList.contacts)
							{
								// Each teacher's school list is replaced by a single entry for
								// this school with no classes, so bindSchoolInfo saves no classes
								// for them.
								ui.schools = new ArrayList< School>();
			
								School s2  = new School();
								s2.schoolId = schoolId;
								s2.schoolName = schoolName;
								s2.type = type;
								ui.schools.add(s2);
							}
							addContactsToMap(userMap, contactList.contacts);
							bindSchoolInfo(schoolId, schoolName, contactList.contacts);
						}else
						{
							return false;
						}
					}
				}
			}
						
			DBModel.saveContactList(userMap);
			// The three saves each advance progress by one step past the steps already done.
			int studentStep = doneStep + 1;
			sendProgress(totalStep, studentStep);
			DBModel.saveStudentList(studentMap);
			int classStep = studentStep + 1;
			sendProgress(totalStep, classStep);
			DBModel.saveClassList(classMap);
			int endStep = classStep + 1;
			sendProgress(totalStep, endStep);
			long endTime = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG, "》》》》》联系人获取 总用时《《《《《 " + (endTime - starTime) + " 毫秒");			
			ok = true;
			// Cleared only after all saves succeed; an early return leaves the entries for the
			// next load to clear.
			userMap.clear();
			studentMap.clear();
			classMap.clear();
			
		}else
		{
			ok = false;
		}
		
		return ok;
	}
	
	
	//检查学校是否存在
	private boolean checkSchoolsAvailable(UserInfo userInfo)
	{
		boolean ok = true;
		boolean errFlag = false;
		// Schools are checked when present, otherwise the students' schools; the first invalid
		// school stops the loop and makes the result false.
		if (userInfo.schools != null && userInfo.schools.size() > 0) {
			Iterator<School> it = userInfo.schools.iterator();
			while (it.hasNext()) {
				School info = it.next();
				boolean b = isSchoolValid(info.schoolId);
				if (b == false) {
					errFlag = true;
					break;
				}
			}
			if(errFlag)
			{
				ok = false;
			}
			
		} else {
			if (userInfo.students != null && userInfo.students.size() > 0) {
				Iterator<Student> it = userInfo.students.iterator();

				while (it.hasNext()) {
					Student info = it.next();
					boolean b = isSchoolValid(info.schoolId);
					if (b == false) {
						errFlag = true;
						break;
					}
				}
				if(errFlag)
				{
					ok = false;
				}
			}
		}
		
		return ok;
	}

	//检查用户所在学校是否存在
	public static boolean loadStudentContacts(LoadingActivity contex,
			UserInfo userInfo) 
	{
		// Despite its name, this wrapper only checks schools and loads no contacts.
		boolean ok = contex.checkSchoolsAvailable(userInfo);				
		return ok;
	}

	// 加载联系人信息
	public static boolean  loadContacts(LoadingActivity context, UserInfo userInfo) {
		return context.loadContacts(userInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading_page);


		// Recorded in a static field of the application class so that code elsewhere can measure
		// from the start of login.
		WelnotraApplication.startTime = System.currentTimeMillis();
		WelnotraClient welnotra = ActivityStack.getMainWelnotra();
		if (welnotra != null) {
			// Clears the running main client, if one exists, before a new login starts.
			welnotra.appClear();
		}

		// The intent must carry extras; getExtras returns null without them and the reads below
		// would throw.
		Bundle extras = getIntent().getExtras();
		statusText = (TextView) findViewById(R.id.app_process_info);
		canCancel = extras.getBoolean(CAN_CANCEL_KEY, true);
		userName = extras.getString("USER");
		password = extras.getString("PASSWORD");
		app = (WelnotraApplication) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound == true) {
			unbindService(loginConnection);
			serviceBound = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen stays open while cancelling is not
		// allowed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !canCancel) {
			if (!canCancel) {
				Log.d(TAG, "Can't interrupt the connection");
				return true;
			}
			setResult(RESULT_CANCELED);

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binds only once; onServiceConnected on the connection object then starts login with the
		// credentials that onCreate already read.
		if (serviceBound == false) {
			// Connection to service
			serviceBound = bindService(
					WelnotraApplication.WELNOTRA_SERVICE_INTENT, loginConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	public void startGotoMain() {
		statusText.setText("登录成功");
		// The caller gets RESULT_OK with an empty intent.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	public void ActionActivationCode(String userId) {
		try {
			// The parameter is parsed as a JSON reply whose boolean "success" chooses the branch.
			JSONObject object = new JSONObject(userId);
			if (object.getBoolean("success")) {
				JSONObject js = object.getJSONObject("data");
				// Replaces the stored password with the one in the reply's data object.
				password = js.getString("password");
				Resources res = this.getResources();
				new Builder(this).setIcon(res.getDrawable(R.drawable.nav_alert))
						.setTitle("请注意").setMessage("激活码申请成功，请注意接收短信！")
						.create().show();

			} else {
				String b = object.getString("message");
				// A failure shows a dialog only for this exact message; any other failure is
				// silent.
				if (b.equals("用户已经激活")) {
					Builder builder = new Builder(this);
					builder.setIcon(this.getResources().getDrawable(
							R.drawable.nav_alert));
					builder.setTitle("请注意");
					builder.setMessage("用户已经激活！");
					AlertDialog builder2 = builder.create();
					builder2.show();
				}

			}
		} catch (JSONException e) {
			// A malformed reply is only printed; no dialog is shown and the password is left
			// unchanged.
			e.printStackTrace();
		}

	}

}
