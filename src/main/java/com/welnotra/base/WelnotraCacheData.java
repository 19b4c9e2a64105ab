/*
 * Holds one session's in-memory state: the DAOs opened against the app database, the draft being
 * prepared for sending (text, image Uri, upload URL and the class, grade, school and office target
 * lists), and a map of user accounts kept in shared preferences as Base64 text of a serialized
 * map. iniDbTable must run first, since it opens every DAO and loads the account map; until then
 * most DAO getters return null, and creatSession, the contact lookup and the chat-history reads
 * dereference null fields. clearDbTable drops most DAOs again, and only the session-manager, class
 * and contact getters recreate theirs on demand. Account changes are committed to preferences at
 * once, and getUserAccountManager reloads the map from storage on every call.
 */
package com.welnotra.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.SendClassInfo;
import com.welnotra.data.SendGradeInfo;
import com.welnotra.data.SendSchoolInfo;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserAccountData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.AddressParentsDao;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.db.dao.SessionManagerDao;
import com.welnotra.db.dao.TeachGroupDao;
import com.welnotra.db.dao.TeachGroupMemberDao;
import com.welnotra.db.dao.UserChildrenInfoDao;
import com.welnotra.db.dao.UserRoleFunctionDao;
import com.welnotra.db.dao.UserRoleInfoDao;
import com.welnotra.db.dao.UserSchoolDao;
import com.welnotra.db.dao.WelnotraAssessmentOrAttendanceDao;
import com.welnotra.db.dao.WelnotraClassDao;
import com.welnotra.db.dao.WelnotraContactDao;
import com.welnotra.db.dao.WelnotraGrowthProcessRecordDao;
import com.welnotra.db.dao.WelnotraSessionDao;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.service.XmppRequestCache;
import com.welnotra.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelnotraCacheData {
	
	/**
	 * Static, so every instance and every caller of getXmppRequestCache share the one cache
	 * created when the class loads.
	 */
	private static XmppRequestCache xmppRequestCache = new XmppRequestCache();
	
	/**
	 * Public and static, so one value is shared by all instances and any caller can replace it.
	 */
	public static UserInfo mUserInfoData;
	
	/**
	 * Passed to every DAO constructor, and used to open the default SharedPreferences when the
	 * account map is saved.
	 */
	private Context context;
	
	/**
	 * DAO fields: all set together by iniDbTable and replaceable through the setters; clearDbTable
	 * nulls all of them except userSchoolDao, teachGroupDao and teachGroupMemberDao.
	 */
	private WelnotraContactDao contactDao;
	
	private SessionManagerDao sessionManagerDao;
	
	private WelnotraSessionDao welnotraSessionDao;
	
	private WelnotraClassDao welnotraClassDao;
	
	private WelnotraGrowthProcessRecordDao growthProcessRecordDao;
	
	private WelnotraAssessmentOrAttendanceDao assessmentOrAttendanceDao;
	
	private GroupChatDao groupChatDao;
	
	private UserRoleFunctionDao userRoleFunctionDao;
	
	private UserRoleInfoDao userRoleInfoDao;
	
	private AddressParentsDao addressParentsDao;
	
	private UserChildrenInfoDao userChildrenInfoDao;
	
	private UserSchoolDao userSchoolDao; 
	
	private TeachGroupDao teachGroupDao;
	
	private TeachGroupMemberDao teachGroupMemberDao;
	
	private List<ClassInfo> classInfos = null;
	
	
	/**
	 * 发送公共变量
	 */
	private String sendContent = "";
	
	/**
	 * Part of the pending send along with sendContent; clearSendCache resets this and
	 * imageUploadUrl to null.
	 */
	private Uri imageIconUri = null;
	
	private String imageUploadUrl = null;
	
	// 发送班级、年级、全校列表的缓存
	private ArrayList<SendClassInfo>  cacheClass = new ArrayList<SendClassInfo>();
	
	private ArrayList<SendGradeInfo> cacheGrade = new ArrayList<SendGradeInfo>();

	private ArrayList<SendSchoolInfo> cacheSchool = new ArrayList<SendSchoolInfo>();
	
	/**
	 * Office targets are held as ContactViewData rather than a Send*Info type. None of the four
	 * lists is reassigned in this class, only cleared, so a list obtained from its getter stays
	 * the live one.
	 */
	private ArrayList<ContactViewData> cacheOffice = new ArrayList<ContactViewData>();
	
	/**
	 * Null until loadAccountManager runs through iniDbTable or getUserAccountManager; the add and
	 * update methods dereference it, so one of those must come first.
	 */
	private Map<String, UserAccountData> userAccountManager;

	
	/**
	 * Only stores the context; no DAO exists and no accounts are loaded until iniDbTable runs.
	 */
	public WelnotraCacheData(Context context){
		this.context = context;
	}
	
	/**
	 * An empty stored string yields a new empty map. On a read failure the exception is only
	 * printed and the field keeps whatever it held before, or gets a new empty map if it held none.
	 */
	@SuppressWarnings("unchecked")
	private void loadAccountManager() {
		String userAccountBase64 = WelnotraApplication.getPreferenceString(WelnotraConstant.USER_ACCOUNT_MANAGER, "");
		if(userAccountBase64.length() > 0){
			byte[] data = Base64.decode(userAccountBase64.getBytes());
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			bais = new ByteArrayInputStream(data);
			try {
				ois = new ObjectInputStream(bais);
				// Replaces the field with a newly read map, discarding whatever map it held; the
				// cast is unchecked because readObject returns Object.
				userAccountManager = (Map<String, UserAccountData>)ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(userAccountManager == null){
				userAccountManager = new HashMap<String, UserAccountData>();
			}
		}else{
			userAccountManager = new HashMap<String, UserAccountData>();
		}
	}

	public static XmppRequestCache getXmppRequestCache() {
		return xmppRequestCache;
	}
	
	/**
	 * Puts the account under its user ID, replacing any entry with that ID. It then serializes the
	 * whole map, Base64-encodes it and commits it under USER_ACCOUNT_MANAGER, which is the key
	 * loadAccountManager reads. A null argument does nothing.
	 */
	public void addUserAccountIntoManager(UserAccountData userAccountData) {
		if(userAccountData != null){
			userAccountManager.put(userAccountData.getUserID(), userAccountData);
			// 3000 is only the starting buffer size; the stream grows for larger maps.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(userAccountManager);
			} catch (IOException e) {
				e.printStackTrace();
			}	
	        String objectBase64 =new String(Base64.encode(baos.toByteArray())); 
	        //要持久存储的部分
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit_data = pref.edit();
			edit_data.putString(WelnotraConstant.USER_ACCOUNT_MANAGER, objectBase64);
			// commit writes before returning, so a reload straight after sees the new map.
			edit_data.commit();
			edit_data = null;
		}
	}
	
	/**
	 * Nulls eleven DAO references. Afterwards getSessionManagerDao, getWelnotraClassDao and
	 * getmWelnotraContactDao build a new DAO when called, while the other getters return null
	 * until iniDbTable runs again.
	 */
	public void clearDbTable(){
		contactDao = null;
		sessionManagerDao = null;
		welnotraSessionDao = null;
		welnotraClassDao = null;
		growthProcessRecordDao = null;
		assessmentOrAttendanceDao = null;
		groupChatDao = null;
		userRoleInfoDao = null;
		userRoleFunctionDao = null;
		addressParentsDao = null;
		userChildrenInfoDao = null;
	}

	/**
	 * Empties the four target lists in place, so lists callers got earlier from getCacheClass and
	 * the other getters become empty too. The text goes back to an empty string, and the image Uri
	 * and upload URL go back to null.
	 */
	public void clearSendCache() {
		cacheClass.clear();
		cacheGrade.clear();
		cacheSchool.clear();
		cacheOffice.clear();
		setSendContent("");
		this.imageIconUri = null;
		this.imageUploadUrl = null;
	}
	
	/**
	 * 创建一个会话消息管理数据表
	 * @param sessionManagerData
	 */
	public void creatSession(SessionManagerData sessionManagerData){
		// Reads the field rather than calling getSessionManagerDao, so after clearDbTable it needs
		// iniDbTable first. The per-session table is created only when the insert does not return
		// -1.
		if(sessionManagerDao.insertMsgManageTable(sessionManagerData) != -1){
			SQLiteDatabase sportSQLiteDatabase = WelnotraApplication.mDb.getDb(true);
			WelnotraDatabase.creatSessionTable(sessionManagerData.sessionID, sportSQLiteDatabase);
		}
	}
	
	
	/**
	 * Returns the live list, not a copy; callers fill it directly, and clearSendCache empties it.
	 */
	public ArrayList<SendClassInfo> getCacheClass() {
		return cacheClass;
	}

	public ArrayList<SendGradeInfo> getCacheGrade() {
		return cacheGrade;
	}

	public ArrayList<ContactViewData> getCacheOffice() {
		return cacheOffice;
	}

	public ArrayList<SendSchoolInfo> getCacheSchool() {
		return cacheSchool;
	}

	/**
	 * Uses the field directly; after clearDbTable it stays null until getmWelnotraContactDao or
	 * iniDbTable runs.
	 */
	public ContactViewData getContacstFromeDB(String userID){
		return contactDao.fetchContactBasic(userID);
	}
	
	public Uri getImageIconUri() {
		return imageIconUri;
	}

	public String getImageUploadUrl() {
		return imageUploadUrl;
	}

	/**
	 * Never returns null: a null passed to setSendContent is replaced here by an empty string, and
	 * that empty string is stored.
	 */
	public String getSendContent() {
		if(sendContent == null){
			sendContent = "";
		}
		return sendContent;
	}

	/**
	 * 加载排序后的数据
	 * 
	 * */
	public List<ChatData> getSessionFromDbOrderByTimeAsc(String sessionID){
		// Table name is CHAT_DB_NAME_DEFAULT + target ID + "_TO_" + sessionID, so target "u1" with
		// session "s9" gives "chat_u1_TO_s9". Unlike the paged overload, this method neither
		// checks that the table exists nor removes the unread tag.
		String tableName = WelnotraConstant.CHAT_DB_NAME_DEFAULT+
				WelnotraApplication.getTargetId()+ "_TO_"+sessionID;
		return welnotraSessionDao.fetchSessionsOrderByTimeAsc(tableName);
	}

	/**
	 * Uses sessionID as the full table name with no prefix added, and returns null rather than an
	 * empty list when that table is missing.
	 */
	public List<ChatData> getSessionFromeDB(String sessionID){
		List<ChatData> chatDataList = null;
		if(WelnotraApplication.mDb.tabIsExist(sessionID)){
			chatDataList = welnotraSessionDao.fetchSessions(sessionID);
		}
		return chatDataList;		
	}
	
	/**
	 * Builds the same chat_<target>_TO_<session> name as the sorted read, and returns null if that
	 * table is missing. When the table exists, the unread tag is removed before the page is
	 * fetched, even if the fetch then returns no rows; offset and limit are passed on unchanged.
	 */
	public List<ChatData> getSessionFromeDB(String sessionID, int offset, int limit){
		String SessionID = WelnotraConstant.CHAT_DB_NAME_DEFAULT+
				WelnotraApplication.getTargetId()+ "_TO_"+sessionID;
		List<ChatData> chatDataList = null;
		if(WelnotraApplication.mDb.tabIsExist(SessionID)){
			MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(), SessionID);
			chatDataList = welnotraSessionDao.fetchSessions(SessionID, offset, limit);
		}
		return chatDataList;		
	}

	/**
	 * One of the three lazy getters: it creates the DAO only when the field is null, so it still
	 * works after clearDbTable.
	 */
	public SessionManagerDao getSessionManagerDao() {
		if(sessionManagerDao == null){
			sessionManagerDao = new SessionManagerDao(context);
		}
		return sessionManagerDao;
	}

	/**
	 * Like most DAO getters here, it does not create the DAO, so it returns null until iniDbTable
	 * runs.
	 */
	public TeachGroupDao getTeachGroupDao() {
		return teachGroupDao;
	}


	public TeachGroupMemberDao getTeachGroupMemberDao() {
		return teachGroupMemberDao;
	}

	/**
	 * Reloads from preferences on every call and replaces the field, so the returned map reflects
	 * the last committed save.
	 */
	public Map<String, UserAccountData> getUserAccountManager() {
		loadAccountManager();
		return userAccountManager;
	}
	
	public UserChildrenInfoDao getUserChildrenInfoDao() {
		return userChildrenInfoDao;
	}

	public UserRoleInfoDao getUserRoleInfoDao() {
		return userRoleInfoDao;
	}

	public UserSchoolDao getUserSchoolDao() {
		return userSchoolDao;
	}

	/**
	 * Creates the DAO on first use; getmWelnotraClassDao returns the same field without creating
	 * it, so that one can return null.
	 */
	public WelnotraClassDao getWelnotraClassDao() {
		if(welnotraClassDao == null){
			welnotraClassDao = new WelnotraClassDao(context);
		}
		return welnotraClassDao;
	}



	public AddressParentsDao getmAddressParentsDao() {
		return addressParentsDao;
	}
	
	public GroupChatDao getmGroupChatDao() {
		return groupChatDao;
	}


	public UserRoleFunctionDao getmUserRoleFunctionDao() {
		return userRoleFunctionDao;
	}


	public WelnotraAssessmentOrAttendanceDao getmWelnotraAssessmentOrAttendanceDao() {
		return assessmentOrAttendanceDao;
	}
	
	
	public WelnotraClassDao getmWelnotraClassDao() {
		return welnotraClassDao;
	}

	
	/**
	 * Lazy like getSessionManagerDao; getContacstFromeDB reads the field directly and does not use
	 * this getter.
	 */
	public WelnotraContactDao getmWelnotraContactDao() {
		if(contactDao == null){
			contactDao = new WelnotraContactDao(context);
		}
		return contactDao;
	}


	public WelnotraGrowthProcessRecordDao getmWelnotraGrowthProcessRecordDao() {
		return growthProcessRecordDao;
	}


	public WelnotraSessionDao getmWelnotraSessionDao() {
		return welnotraSessionDao;
	}


	/**
	 * Creates a new instance of each of the fourteen DAOs, replacing any that were set through the
	 * setters, then loads the account map. Call it before creatSession, the chat reads or
	 * addUserAccountIntoManager.
	 */
	public void iniDbTable() {
		contactDao = new WelnotraContactDao(context);
		sessionManagerDao = new SessionManagerDao(context);
		welnotraSessionDao = new WelnotraSessionDao(context);
		welnotraClassDao = new WelnotraClassDao(context);
		growthProcessRecordDao = new WelnotraGrowthProcessRecordDao(context);
		assessmentOrAttendanceDao = new WelnotraAssessmentOrAttendanceDao(context);
		groupChatDao = new GroupChatDao(context);
		userRoleInfoDao = new UserRoleInfoDao(context);
		userRoleFunctionDao = new UserRoleFunctionDao(context);
		addressParentsDao = new AddressParentsDao(context);
		userChildrenInfoDao = new UserChildrenInfoDao(context);
		userSchoolDao = new UserSchoolDao(context);
		teachGroupDao = new TeachGroupDao(context);
		teachGroupMemberDao = new TeachGroupMemberDao(context);
		loadAccountManager();
	}
	
	/**
	 * Reads the accounts through WelnotraApplication.mCacheData, which reloads them from
	 * preferences. It returns false only when the current user has a stored account whose version
	 * equals the running version name and whose guide-page type is 2. For example, a missing entry
	 * gives true, stored "1.1" against running "1.2" gives true, and matching versions with type 1
	 * give true.
	 */
	public boolean isLoadGuidPage() {
		Map<String, UserAccountData> userAccountIDs = WelnotraApplication.mCacheData
				.getUserAccountManager();
		String currentVersionName = WelnotraApplication
				.getCurrentApplicationMyself().getAppVersionName();
		String userID = WelnotraApplication.getUsersConfig().userId;
		UserAccountData data = userAccountIDs.get(userID);
		if (data == null) {
			return true;
		} else {
			boolean upload = !currentVersionName
					.equals(data.getVersions());
			if (upload) {
				return true;
			} else {
				if(data.getGuidePageGoneType() == 2){
					return false;
				}else {
					return true;
				}
			}
		}
	}

	public void setImageIconUri(Uri imageIconUri) {
		this.imageIconUri = imageIconUri;
	}

	public void setImageUploadUrl(String imageUploadUrl) {
		this.imageUploadUrl = imageUploadUrl;
	}

	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}

	public void setUserChildrenInfoDao(UserChildrenInfoDao userChildrenInfoDao) {
		this.userChildrenInfoDao = userChildrenInfoDao;
	}

	public void setUserRoleInfoDao(UserRoleInfoDao userRoleInfoDao) {
		this.userRoleInfoDao = userRoleInfoDao;
	}

	public void setUserSchoolDao(UserSchoolDao userSchoolDao) {
		this.userSchoolDao = userSchoolDao;
	}


	public void setmAddressParentsDao(AddressParentsDao addressParentsDao) {
		this.addressParentsDao = addressParentsDao;
	}
	

	public void setmGroupChatDao(GroupChatDao groupChatDao) {
		this.groupChatDao = groupChatDao;
	}


	public void setmUserRoleFunctionDao(UserRoleFunctionDao userRoleFunctionDao) {
		this.userRoleFunctionDao = userRoleFunctionDao;
	}


	public void setmWelnotraAssessmentOrAttendanceDao(
			WelnotraAssessmentOrAttendanceDao assessmentOrAttendanceDao) {
		this.assessmentOrAttendanceDao = assessmentOrAttendanceDao;
	}


	public void setmWelnotraClassDao(WelnotraClassDao welnotraClassDao) {
		this.welnotraClassDao = welnotraClassDao;
	}



	public void setmWelnotraContactDao(WelnotraContactDao contactDao) {
		this.contactDao = contactDao;
	}


	public void setmWelnotraGrowthProcessRecordDao(
			WelnotraGrowthProcessRecordDao growthProcessRecordDao) {
		this.growthProcessRecordDao = growthProcessRecordDao;
	}


	public void setmWelnotraSessionDao(WelnotraSessionDao welnotraSessionDao) {
		this.welnotraSessionDao = welnotraSessionDao;
	}
	
	

	/**
	 * Sets sessionManagerDao, the DAO that creatSession inserts through.
	 */
	public void setmWelnotraSessionOrNoticeDao(SessionManagerDao sessionManagerDao) {
		this.sessionManagerDao = sessionManagerDao;
	}


	/**
	 * Replaces the account stored under its user ID, then serializes, Base64-encodes and commits
	 * the whole map under USER_ACCOUNT_MANAGER in the same way as addUserAccountIntoManager. The
	 * map must already be loaded by iniDbTable or getUserAccountManager.
	 */
	public void updateAccountIntoManager(UserAccountData userAccountData) {
		if(userAccountData != null){
			userAccountManager.remove(userAccountData.getUserID());
		}
		userAccountManager.put(userAccountData.getUserID(), userAccountData);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(userAccountManager);
		} catch (IOException e) {
			e.printStackTrace();
		}
        String objectBase64 =new String(Base64.encode(baos.toByteArray())); 
        //要持久存储的部分
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit_data = pref.edit();
		edit_data.putString(WelnotraConstant.USER_ACCOUNT_MANAGER, objectBase64);
		edit_data.commit();
		edit_data = null;
		
	}
}
