package com.welnotra.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.ContactUserInfo;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.datainfo.teachgroup.AddUserToContactGroupData;
import com.welnotra.datainfo.teachgroup.DeleteContactGroupData;
import com.welnotra.datainfo.teachgroup.DeleteUserFromGroupData;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.datainfo.teachgroup.GroupMember;
import com.welnotra.datainfo.teachgroup.UpdateContactGroupData;
import com.welnotra.db.dao.SQLiteTemplate;
import com.welnotra.db.dao.SessionManagerDao;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBModel {
	
	public static void deleteTable(String tableName){
		SQLiteTemplate template = new SQLiteTemplate(WelnotraDatabase.getInstance(WelnotraApplication.getCurrentApplicationMyself(), WelnotraApplication.getDbName()).getSQLiteOpenHelper());
		StringBuilder buffer = new StringBuilder();
		buffer.append("DROP TABLE " + tableName);
		template.getDb(false).execSQL(buffer.toString());
	}
	
	public static HashMap<String, String> listAllTableNames(){
		HashMap<String, String> tableNames = new HashMap<String, String>();
		SQLiteTemplate template = new SQLiteTemplate(WelnotraDatabase.getInstance(WelnotraApplication.getCurrentApplicationMyself(), WelnotraApplication.getDbName()).getSQLiteOpenHelper());
		StringBuilder buffer = new StringBuilder();
		buffer.append("select * from sqlite_master");
		Cursor cursor = template.getDb(false).rawQuery(buffer.toString(), null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String tableName=cursor.getString(cursor.getColumnIndex("tbl_name"));
				tableNames.put(tableName, tableName);
			}
		}
		cursor.close();
		return tableNames;
	}

	/**
	 * 添加chat
	 * 
	 * @param chat
	 */
	public static long addSessions(ChatData chat, String seesionID, String welnotraName) {
		long typeState = -1;
		String itemID = WelnotraApplication.getTargetId();
		try {
			String tabName = "chat_" + itemID + "_TO_" + seesionID;
			if (!WelnotraApplication.mDb.tabIsExist(tabName)) {
				WelnotraDatabase.creatSessionTable(tabName, WelnotraApplication.mDb.getDb(true));
			}
			if(chat.time == null || "".equals(chat.time)) {
				chat.time = DateTimeHelper.now();
			}
			WelnotraApplication.mCacheData.getmWelnotraSessionDao().insertSessionTable(chat, tabName);
			SessionManagerData s = new SessionManagerData();
			String text = MessageUtils.jsonContentToValue(chat.contentClient.textContent);
			if(MessageType.groupChat.getSourceNumberPrefix() == chat.type) {
				String userNick = chat.sender.userNick;
				if(chat.contentClient.textType == ContentType.image.getCode()) {
					s.contentText = userNick + ":图片";
				} else if(chat.contentClient.textType == ContentType.voice.getCode()) {
					s.contentText = userNick + ":语音";
				} else if(chat.contentClient.textType == ContentType.text.getCode()) {
					s.contentText = userNick + ":" + text;
				}
			} else if(MessageType.infantInformation.getSourceNumberPrefix() == chat.type) {
				JSONObject nObject = MessageUtils.stringContentToJsonObject(chat.contentClient.textContent);
				if(chat.contentClient.textType == ContentType.mix.getCode()) {
					JSONArray tmpElements = nObject.optJSONArray("elements");
					if(tmpElements != null) {
						for(int i=0;i<tmpElements.length();i++) {
							JSONObject tmpE = tmpElements.getJSONObject(i);
							String regionId = tmpE.optString("regionId", "");
							if(regionId.equals("top")) {
								s.contentText = tmpE.optString("src", "");
								break;
							}
						}
					}
				}
			} else if(MessageType.schoolNotice.getSourceNumberPrefix() == chat.type) {
				JSONObject nObject = MessageUtils.stringContentToJsonObject(chat.contentClient.textContent);
				if(chat.contentClient.textType == ContentType.mix.getCode()) {
					JSONArray tmpElements = nObject.optJSONArray("elements");
					if(tmpElements != null) {
						for(int i=0;i<tmpElements.length();i++) {
							JSONObject tmpE = tmpElements.getJSONObject(i);
							String regionId = tmpE.optString("regionId", "");
							if(regionId.equals("top")) {
								s.contentText = tmpE.optString("src", "");
								break;
							}
						}
					}
				}
			} else if(chat.contentClient.textType == ContentType.image.getCode()) {
				s.contentText = "图片";
			} else if(chat.contentClient.textType == ContentType.voice.getCode()){
				s.contentText = "语音";
			} else if(chat.contentClient.textType == ContentType.text.getCode()){
				s.contentText = text;
			} else if(chat.contentClient.textType == ContentType.mix.getCode()) {
				s.contentText = "[图片] " + MessageUtils.stringContentToMutilMediaObject(chat.contentClient.textContent).text;
			}
			s.targetId = itemID;
			s.type = chat.type;
			// check the session is exist, and return the unread num
			int sessionUnreadNum = WelnotraApplication.mCacheData.getSessionManagerDao().getUnreadNumByID(seesionID, itemID);
			// for s.sender
			if(sessionUnreadNum== -1) {
				if(String.valueOf(UserRole.UserType.sysWelnotra.getCode()).equals(chat.sender.userId)) {
					s.sender = chat.sender.userId;
				} else if(chat.sender.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
					s.sender = chat.sender.studentId;
				} else if(chat.sender.userId.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
					s.sender = chat.sender.userId;
				}
			}
			// add date
			s.creatDate = DateTimeHelper.parseDateTime(chat.time);
			s.lastChatDateString = chat.time;
			s.sessionID = seesionID;
			s.state = 0;
			// add welnotra name
			s.noticeTitle = welnotraName;
			s.unreadNum = 0;
			// add receiver type
			s.receiverType = chat.receiver.receiverType;
			if (sessionUnreadNum != -1) {
				// 若为自已发的消息,则消息数不变化，已读
				if(!TextUtils.equals(chat.sender.userId, WelnotraApplication.getUsersConfig().userId)) {
					int tempUnreadNum = sessionUnreadNum;
					tempUnreadNum++;
					s.unreadNum = tempUnreadNum;
				} 
				// lastChatDate state text type sender unreadNum
				ContentValues values = new ContentValues();
				values.put("last_chat_date", s.lastChatDateString);
				values.put("state", s.state);
				values.put("text", s.contentText);
				values.put("type", s.type);
				if(s.sender != null) {
					values.put("sender", s.sender);
				}
				values.put("unread_num", s.unreadNum);
				typeState = WelnotraApplication.mCacheData.getSessionManagerDao().updateStatusByTarget(itemID, seesionID, values);
			} else {
				// 自已发的消息，保持已读状态,且消息数为0
				if(!chat.sender.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
					s.unreadNum = 1;
				}
				typeState = WelnotraApplication.mCacheData.getSessionManagerDao().insertMsgManageTable(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeState;
	}
	
	/**
	 * 添加chat
	 * 
	 * @param chat
	 */
	public static long addSessionsTarget(ChatData chat, String seesionID, String welnotraName, String targetId) {
		long typeState = -1;
		try {
			String tabName = "chat_" + targetId + "_TO_" + seesionID;
			if (!WelnotraApplication.mDb.tabIsExist(tabName)) {
				WelnotraDatabase.creatSessionTable(tabName, WelnotraApplication.mDb.getDb(true));
			}
			if(chat.time == null || "".equals(chat.time)) {
				chat.time = DateTimeHelper.now();
			}
			WelnotraApplication.mCacheData.getmWelnotraSessionDao().insertSessionTable(chat, tabName);
			SessionManagerData sessionManagerData = new SessionManagerData();
			String text = MessageUtils.jsonContentToValue(chat.contentClient.textContent);
			if(MessageType.groupChat.getSourceNumberPrefix() == chat.type) {
				String userNick = chat.sender.userNick;
				if(chat.contentClient.textType == ContentType.image.getCode()) {
					sessionManagerData.contentText = userNick + ":图片";
				} else if(chat.contentClient.textType == ContentType.voice.getCode()) {
					sessionManagerData.contentText = userNick + ":语音";
				} else if(chat.contentClient.textType == ContentType.text.getCode()) {
					sessionManagerData.contentText = userNick + ":" + text;
				}
			} else if(MessageType.infantInformation.getSourceNumberPrefix() == chat.type) {
				JSONObject nObject = MessageUtils.stringContentToJsonObject(chat.contentClient.textContent);
				if(chat.contentClient.textType == ContentType.mix.getCode()) {
					JSONArray tmpElements = nObject.optJSONArray("elements");
					if(tmpElements != null) {
						for(int i=0;i<tmpElements.length();i++) {
							JSONObject tmpE = tmpElements.getJSONObject(i);
							String regionId = tmpE.optString("regionId", "");
							if(regionId.equals("top")) {
								sessionManagerData.contentText = tmpE.optString("src", "");
								break;
							}
						}
					}
				}
			} else if(MessageType.schoolNotice.getSourceNumberPrefix() == chat.type) {
				JSONObject nObject = MessageUtils.stringContentToJsonObject(chat.contentClient.textContent);
				if(chat.contentClient.textType == ContentType.mix.getCode()) {
					JSONArray tmpElements = nObject.optJSONArray("elements");
					if(tmpElements != null) {
						for(int i=0;i<tmpElements.length();i++) {
							JSONObject tmpE = tmpElements.getJSONObject(i);
							String regionId = tmpE.optString("regionId", "");
							if(regionId.equals("top")) {
								sessionManagerData.contentText = tmpE.optString("src", "");
								break;
							}
						}
					}
				}
			} else if(chat.contentClient.textType == ContentType.image.getCode()) {
				sessionManagerData.contentText = "图片";
			} else if(chat.contentClient.textType == ContentType.voice.getCode()){
				sessionManagerData.contentText = "语音";
			} else if(chat.contentClient.textType == ContentType.text.getCode()){
				sessionManagerData.contentText = text;
			} else if(chat.contentClient.textType == ContentType.mix.getCode()) {
				sessionManagerData.contentText = "[图片] " + MessageUtils.stringContentToMutilMediaObject(chat.contentClient.textContent).text;
			}
			sessionManagerData.targetId = targetId;
			sessionManagerData.type = chat.type;
			// check the session is exist, and return the unread num
			int sessionUnreadNum = WelnotraApplication.mCacheData.getSessionManagerDao().getUnreadNumByID(seesionID, targetId);
			// for sessionManagerData.sender
			if(sessionUnreadNum== -1) {
				if(String.valueOf(UserRole.UserType.sysWelnotra.getCode()).equals(chat.sender.userId)) {
					sessionManagerData.sender = chat.sender.userId;
				} else if(chat.sender.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
					sessionManagerData.sender = chat.sender.studentId;
				} else if(chat.sender.userId.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
					sessionManagerData.sender = chat.sender.userId;
				}
			}
			// add date
			sessionManagerData.creatDate = DateTimeHelper.parseDateTime(chat.time);
			sessionManagerData.lastChatDateString = chat.time;
			sessionManagerData.sessionID = seesionID;
			sessionManagerData.state = 0;
			// add welnotra name
			sessionManagerData.noticeTitle = welnotraName;
			sessionManagerData.unreadNum = 0;
			// add receiver type
			sessionManagerData.receiverType = chat.receiver.receiverType;
			if (sessionUnreadNum != -1) {
				// 若为自已发的消息,则消息数不变化，已读
				if(!TextUtils.equals(chat.sender.userId, WelnotraApplication.getUsersConfig().userId)) {
					int tempUnreadNum = sessionUnreadNum;
					tempUnreadNum++;
					sessionManagerData.unreadNum = tempUnreadNum;
				} 
				// lastChatDate state text type sender unreadNum
				ContentValues values = new ContentValues();
				values.put("last_chat_date", sessionManagerData.lastChatDateString);
				values.put("state", sessionManagerData.state);
				values.put("text", sessionManagerData.contentText);
				values.put("type", sessionManagerData.type);
				if(sessionManagerData.sender != null) {
					values.put("sender", sessionManagerData.sender);
				}
				values.put("unread_num", sessionManagerData.unreadNum);
				typeState = WelnotraApplication.mCacheData.getSessionManagerDao().updateStatusByTarget(targetId, seesionID, values);
			} else {
				// 自已发的消息，保持已读状态,且消息数为0
				if(!chat.sender.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
					sessionManagerData.unreadNum = 1;
				}
				typeState = WelnotraApplication.mCacheData.getSessionManagerDao().insertMsgManageTable(sessionManagerData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeState;
	}

	/**
	 * 从内置数据库获取SessionManager
	 * 
	 * @return
	 */
	public static List<SessionManagerData> getSessionsFromeDB() {
		List<SessionManagerData> dataList = new ArrayList<SessionManagerData>();
		// 家庭作业消息：家长，或具有班主任、班主任代理、教务主任任一身份的老师，才显示家庭作业消息条目
		int familyWorkType = MessageType.sendHomeWork.getSourceNumberPrefix();
		String term = String.format("%d", familyWorkType);
		int role = WelnotraApplication.getUserType();
		String schoolId = WelnotraApplication.getCurSchoolId();
		if (role == UserRole.UserType.patriarch.getCode() || hasTeacherClassDuty(schoolId)) {
			String targetId = WelnotraApplication.getTargetId();
			SessionManagerData smdata = WelnotraApplication.mCacheData.getSessionManagerDao().isSessionManagerDataTypeExist(targetId, term);
			if(smdata != null) {
				dataList.add(smdata);
			}
		}
		List<SessionManagerData>  yoursessionmanagerdata  = WelnotraApplication.mCacheData.getSessionManagerDao().fetchSessions(term);
		dataList.addAll(yoursessionmanagerdata);
		return dataList;
	}

	private static boolean hasTeacherClassDuty(String schoolId) {
		boolean isTeacher = true;
		// 非家长身份时，只有具有班主任、班主任代理或教务主任身份才返回 true
		if (WelnotraApplication.getUserType() != UserRole.UserType.patriarch.getCode()) {
			boolean hasHeaderClassDuty = WelnotraApplication.getUsersConfig().checkTeacherClassDuty(
					UserRole.headTeacher.getCode());
			boolean hasSubsTeacherClassDuty = WelnotraApplication.getUsersConfig().checkTeacherClassDuty(
					UserRole.substituteTeacher.getCode());
			boolean hasAdministrator = WelnotraApplication.getUsersConfig().checkTeacherClassDuty(	UserRole.schoolAdministrator.getCode());
			isTeacher =	hasHeaderClassDuty || hasSubsTeacherClassDuty || hasAdministrator;
		}
		return isTeacher;
	}

	/**
	 * 从内置数据库获取SessionManager
	 * 
	 * @return
	 */
	public static List<SessionManagerData> getChatRoomSessionsFromeDB() {
		List<SessionManagerData> dataList = new ArrayList<SessionManagerData>();
		List<SessionManagerData> yoursessionmanagerdata = WelnotraApplication.mCacheData.getSessionManagerDao().fetchChatRoomSessions();
		// 显示SessionManager条目
		dataList.addAll(yoursessionmanagerdata);
		return dataList;
	}

	/**
	 * 删除群聊列表数据
	 * 
	 * @param roomId
	 * @return
	 */
	public static int removeDefaultClassRoom(String roomId) {
		return WelnotraApplication.mCacheData.getSessionManagerDao().deleteClassGroupRoomByName(roomId);
	}

	/**
	 * 从内置数据库获取会话
	 * 
	 * @param targetID
	 * @return
	 */
	public static List<SessionManagerData> getSessionsByTargetId(final String targetID, boolean isNotice) {
		return WelnotraApplication.mCacheData.getSessionManagerDao().fetchSessionsByTargetId(targetID, isNotice);
	}

	public static int updateContact(final ContactUserInfo contact) {
		ContentValues values = new ContentValues();
		int state = -1;
		if(contact.userType == UserRole.UserType.student.getCode()) {
			if (contact.userNick != null) {
				values.put("userNick", contact.userNick);
			}
			if (contact.birthday != null) {
				values.put("birthday", contact.birthday);
			}
			if (contact.personalSignature != null) {
				values.put("motto", contact.personalSignature);
			}
			state = WelnotraApplication.mCacheData.getUserChildrenInfoDao().updateChildInfByID(contact.userId, values);
		} else {
			if (contact.userAccount != null) {
				values.put("user_account", contact.userAccount);
			}
			if (contact.userNick != null) {
				values.put("contact_name", contact.userNick);
			}
			if (contact.userIcon != null) {
				values.put("contact_avatar", contact.userIcon);
			}
			if (contact.userMobile != null) {
				values.put("contact_mobile", contact.userMobile);
			}
			if (contact.userType > 0) {
				values.put("contact_type", contact.userType);
			}
			if (contact.birthday != null) {
				values.put("contact_birthday", contact.birthday);
			}
			if (contact.introduction != null) {
				values.put("introduce", contact.introduction);
			}
			if (contact.personalSignature != null) {
				values.put("motto", contact.personalSignature);
			}
			state = WelnotraApplication.mCacheData.getmWelnotraContactDao().updateStatus(contact.userId, values);
		}
		return state;
	}

	public static void saveStudentEditInfo(String userId, String userNick, String motto,String birthday) {
		ContentValues values = new ContentValues();
		values.put("userNick", userNick);
		values.put("motto", motto);
		values.put("birthday", birthday);
		WelnotraApplication.mCacheData.getUserChildrenInfoDao().updateChildInfByID(userId, values);
	}
	
	public static void saveStudentRelation(String userId, String relation) {
		ContentValues values = new ContentValues();
		values.put("relation", relation);
		WelnotraApplication.mCacheData.getUserChildrenInfoDao().updateChildInfByID(userId, values);
	}
	
	public static void updateStudentIcon(String userId, String userIcon) {
		ContentValues values = new ContentValues();
		values.put("userIcon", userIcon);
		WelnotraApplication.mCacheData.getUserChildrenInfoDao().updateChildInfByID(userId, values);
	}

	public static int saveSchoolList(String userId, ArrayList<School> schools) {
		return WelnotraApplication.mCacheData.getUserSchoolDao().insertSchoolList(userId, schools);
	}

	public static int saveStudentList(String parentId, ArrayList<Student> students) {
		return WelnotraApplication.mCacheData.getUserChildrenInfoDao().insertChildrenList(parentId, students);
	}
	
	public static int saveStudentList(HashMap<String, Student> mapStudent) {
		return WelnotraApplication.mCacheData.getUserChildrenInfoDao().insertChildrenList(mapStudent);
	}

	public static int saveClassList(String schoolId, String userId, ArrayList<ClassInfo> classInfos) {
		return WelnotraApplication.mCacheData.getWelnotraClassDao().insertClassList(schoolId, userId, classInfos);
	}
	
	public static int saveClassList(HashMap<String, ClassInfo> mapClassInfo) {
		return WelnotraApplication.mCacheData.getWelnotraClassDao().insertClassList(mapClassInfo);
	}

	public static int saveContactList(ArrayList<UserInfo> contactUsers) {

		for (UserInfo userInfo : contactUsers) {
			if (!userInfo.userId.equals(WelnotraConstant.sysWeixioUserID)) {
				if (userInfo.userId.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
					userInfo.userType = UserRole.UserType.teacher.getCode();
				} else if (userInfo.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
					userInfo.userType = UserRole.UserType.patriarch.getCode();
				}
			}
		}

		return WelnotraApplication.mCacheData.getmWelnotraContactDao().insertStatuses(contactUsers);
	}
	
	public static int saveContactList(HashMap<String, UserInfo> mapContacts) {
		
        Iterator<Map.Entry<String, UserInfo>> entries = mapContacts.entrySet().iterator();  
        
        while (entries.hasNext()) {
        	Map.Entry<String, UserInfo> entry = entries.next(); 
        	UserInfo userinfo = entry.getValue();
			if (!userinfo.userId.equals(WelnotraConstant.sysWeixioUserID)) {
				if (userinfo.userId.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
					userinfo.userType = UserRole.UserType.teacher.getCode();
				} else if (userinfo.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
					userinfo.userType = UserRole.UserType.patriarch.getCode();
				}
			}
        }

		return WelnotraApplication.mCacheData.getmWelnotraContactDao().insertStatuses(mapContacts);
	}

	public static int saveTeachGroupInfo(String schoolID, ArrayList<GroupContact> teachGroupLists) {
		int state = 0;
		for (GroupContact group: teachGroupLists) {
			if(group.groupId == -1) {
				group.schoolId = schoolID;
			}
			state += WelnotraApplication.mCacheData.getTeachGroupDao().insertTeachGroup(schoolID, group);
			// save teachGroup and user
			if(group.groupUsers != null && group.groupUsers.size() > 0) {
				for(GroupMember user:group.groupUsers) {
					// 这个地方为了防止把自已插入到自已的教师群组中，所以在这儿要做下排除处理
					if(!user.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
						user.groupId = group.groupId;
						user.schoolId = schoolID;
						WelnotraApplication.mCacheData.getTeachGroupMemberDao().insertGroupMember(user);
						UserInfo contact = user.convertContact();
						WelnotraApplication.mCacheData.getmWelnotraContactDao().insertUserTable(contact);
					}
				}
			}
		}
		
		return state;
	}
	
	public static int saveTeachGroupInfo(String schoolID, ArrayList<GroupContact> teachGroupLists, HashMap<String, UserInfo> map) {
		int state = 0;
		for (GroupContact group: teachGroupLists) {
			if(group.groupId == -1) {
				group.schoolId = schoolID;
			}
			state += WelnotraApplication.mCacheData.getTeachGroupDao().insertTeachGroup(schoolID, group);
			// save teachGroup and user
			if(group.groupUsers != null && group.groupUsers.size() > 0) {
				for(GroupMember user:group.groupUsers) {
					// 这个地方为了防止把自已插入到自已的教师群组中，所以在这儿要做下排除处理
					if(!user.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
						user.groupId = group.groupId;
						user.schoolId = schoolID;
						WelnotraApplication.mCacheData.getTeachGroupMemberDao().insertGroupMember(user);
						UserInfo contact = user.convertContact();
						map.put(contact.userId, contact);
					}
				}
			}
		}
		
		return state;
	}

	public static List<UserInfo> fetchContactsByClassId(String classId, String schoolId) {
		List<UserInfo> contactList = new ArrayList<UserInfo>();
		Map<String, String> temp = new HashMap<String, String>();
		List<Student> childList = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos(classId);
		for (Student childInfo : childList) {
			String parentId = childInfo.parentId;
			if (WelnotraApplication.getUsersConfig().userId.equals(parentId) || temp.containsKey(parentId)) {
				continue;
			}
			UserInfo tempContact = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(parentId, schoolId);
			if (tempContact != null) {
				contactList.add(tempContact);
			} else {
				Log.e("huanghe", "没有找到 parentId = " + parentId);
			}

			temp.put(parentId, parentId);
		}

		List<ClassInfo> classList = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchClassesByID(classId);
		for (ClassInfo classInfo : classList) {
			String userId = classInfo.userId;
			if ((!WelnotraApplication.getUsersConfig().userId.equals(userId))) {
				if(!userId.equals("all_grade_info")) {
					UserInfo headerTeacher = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userId, schoolId);
					if (headerTeacher != null) {
						contactList.add(headerTeacher);
					}
				}
			}
		}
		return contactList;
	}
	
	public static ArrayList<ContactViewData> fetchInvitePatriarchs(List<String> list) {
		ArrayList<ContactViewData> contactList = new ArrayList<ContactViewData>();
		
		// 取出所有的学生信息
		List<Student> children = new ArrayList<Student>();
		for(String classId:list) {
			List<Student> childList = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos(classId);
			children.addAll(childList);
		}

		Map<String, String> temp = new HashMap<String, String>();
		for (Student childInfo : children) {
			String parentId = childInfo.parentId;
			if (temp.containsKey(parentId)) {
				continue;
			}
			temp.put(parentId, parentId);
			UserInfo tempContact = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(parentId);
			if(tempContact != null && TerminalType.sms.getCode().equals(tempContact.userTerminal)) {
				contactList.add(tempContact.toContactViewData());	
			} 
		}
		return contactList;
	}
	
	public static List<UserInfo> fetchContactsByClassId(String classId, boolean filter) {
		List<UserInfo> contactList = new ArrayList<UserInfo>();
		Map<String, String> temp = new HashMap<String, String>();
		List<Student> childList = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos(classId);
		for (Student childInfo : childList) {
			String parentId = childInfo.parentId;
			if (WelnotraApplication.getUsersConfig().userId.equals(parentId) || temp.containsKey(parentId)) {
				continue;
			}
			UserInfo tempContact = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(parentId);
			if (tempContact != null) {
				contactList.add(tempContact);
			} else {
				Log.e("huanghe", "没有找到 parentId = " + parentId);
			}

			temp.put(parentId, parentId);
		}

		if (!filter) {
			List<ClassInfo> classList = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchClassesByID(classId);
			for (ClassInfo classInfo : classList) {
				String userId = classInfo.userId;
				if ((!WelnotraApplication.getUsersConfig().userId.equals(userId))) {
					if(!userId.equals("all_grade_info")) {
						UserInfo headerTeacher = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userId);
						if (headerTeacher != null) {
							contactList.add(headerTeacher);
						}
					}
				}
			}
		}

		return contactList;
	}

	public static ClassInfo fetchClassInfosByID(String groupID) {
		return WelnotraApplication.mCacheData.getWelnotraClassDao().fetchClassInfosByID(groupID);
	}

	public static UserInfo fetchContactByUserId(String userId) {
		UserInfo contact = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userId);
		return contact;
	}

	public static MessageUser fetchSeeesionSender(String seesionID) {
		ChatData seessionChatData = WelnotraApplication.mCacheData.getmWelnotraSessionDao().fetchLastSession(seesionID);
		MessageUser messageUser = seessionChatData.sender;
		return messageUser;
	}

	public static String fetchSchoolIdFromClassTable(String classId, String userId) {
		return WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchSchoolId(classId, userId);
	}

	public static int deleteClassUserFromClassTable(String classId, String userId) {
		return WelnotraApplication.mCacheData.getmWelnotraClassDao().deleteClassUser(classId, userId);
	}

	public static String getClassName(String classID) {
		String className = "";
		// 获取本地数据库中该班级的班级名称
		List<ClassInfo> resultClassInfo = WelnotraApplication.mCacheData.getWelnotraClassDao().fetchClassesByID(classID);
		for (ClassInfo classInfo : resultClassInfo) {
			if (classInfo.className != null && classInfo.className.length() > 0) {
				className = classInfo.className;
				break;
			}
		}
		return className;
	}

	/**
	 * get contact member
	 * 
	 * @return
	 */
	public static ArrayList<List<ContactViewData>> getContactsFromeDB(List<ClassInfo> classList) {
		ArrayList<List<ContactViewData>> listFinal = new ArrayList<List<ContactViewData>>();
		List<UserInfo> contactList = null;
		List<ContactViewData> adapterList = null;
		UserInfo member = null;
		ContactViewData adaperMember = null;
		for (int index = 0; index < classList.size(); index++) {
			contactList = DBModel.fetchContactsByClassId(classList.get(index).classId, false);
			adapterList = new ArrayList<ContactViewData>();
			for (int m = 0; m < contactList.size(); m++) {
				member = contactList.get(m);
				if (member != null) {
					adaperMember = member.toContactViewData();
					adaperMember.classID = classList.get(index).classId;
					adaperMember.className = classList.get(index).className;
					adapterList.add(adaperMember);
				} else {
					Log.e("huanghe", "contact is null!!!");
				}
			}
			listFinal.add(adapterList);
		}
		return listFinal;
	}

	/**
	 * get contact member
	 * 
	 * @return
	 */
	public static ArrayList<List<ContactViewData>> getContactsFilterTerminalFromeDB(List<ClassInfo> classList) {
		ArrayList<List<ContactViewData>> listFinal = new ArrayList<List<ContactViewData>>();
		List<UserInfo> contactList = null;
		List<ContactViewData> adapterList = null;
		UserInfo member = null;
		ContactViewData adaperMember = null;
		for (int index = 0; index < classList.size(); index++) {
			// 全校同事条目取学校的所有老师，其余班级取班级联系人
			if("0001".equals(classList.get(index).classId)) {
				if(!WelnotraApplication.F_TACHER_GROUP) {
					List<ContactViewData>  teacherContactList = DBModel.fetchSchoolTeachers(WelnotraApplication.getUsersConfig().getSchoolId(), true);			
					if(teacherContactList != null && teacherContactList.size() > 0) {
						teacherContactList.get(0).classID = "0001";
						teacherContactList.get(0).className = "全校同事";
						listFinal.add(teacherContactList);
					}
				}
			} else {
				contactList = DBModel.fetchContactsByClassId(classList.get(index).classId, false);
				adapterList = new ArrayList<ContactViewData>();
				for (int m = 0; m < contactList.size(); m++) {
					member = contactList.get(m);
					adaperMember = member.toContactViewData();
					adaperMember.classID = classList.get(index).classId;
					adaperMember.className = classList.get(index).className;
					adapterList.add(adaperMember);
				}
				listFinal.add(adapterList);
			}
		}
		return listFinal;
	}

	public static ArrayList<Student> loadStudentsFromDB(String myUserId) {
		ArrayList<Student> students = new ArrayList<Student>();
		List<Student> childList = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos();
		for (Student child : childList) {
			if (child.parentId.equals(myUserId)) {
				students.add(child);
			}
		}
		return students;
	}
	
	public static Student fetchStudentInfo(String sutdentId) {
		return WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchStudentInfo(sutdentId);
	}

	public static String fetchStudentName(String sutdentId) {
		String name = "";
		if(sutdentId != null) {
			Student student = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchStudentInfo(sutdentId);
			name = student.userNick;
		}
		return name;
	}
	
	public static HashMap<String, Student> fetchChildrenInfos() {
		HashMap<String, Student> map = new HashMap<String, Student>();
		
		List<Student> studentlist = WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos();
		if(studentlist != null) {
			for(Student stu: studentlist) {
				map.put(stu.parentId, stu);
			}
		}
		
		return map;
	}
	
	public static ArrayList<Student> fetchStudentsByClassId(final String classId) {
		ArrayList<Student> sList = new ArrayList<Student>();
		sList.addAll(WelnotraApplication.mCacheData.getUserChildrenInfoDao().fetchChildrenInfos(classId));
		return sList;
	}
	
	public static ArrayList<School> loadSchoolsFromDB(String myUserId) {
		ArrayList<School> schools = new ArrayList<School>();
		List<School> userSchools = WelnotraApplication.mCacheData.getUserSchoolDao().fetchSchoolInfosById(myUserId);
		for (School school : userSchools) {
			// get classInfos
			ArrayList classInfos = (ArrayList) WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchClassesByUserIdAndSchoolId(myUserId, school.schoolId);
			school.classInfos = classInfos;
			// get roles
			ArrayList orginalRoles = (ArrayList) WelnotraApplication.mCacheData.getUserRoleInfoDao().fetchUserRoleList(myUserId, school.schoolId);
			school.roles = orginalRoles;
			schools.add(school);
		}
		return schools;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeContact(String userId) {
		int state = WelnotraApplication.mCacheData.getmWelnotraContactDao().deleteContact(userId);
		return state;
	}
	
	public static int removeClassUser(String classId, String userId) {
		int status = WelnotraApplication.mCacheData.getmWelnotraClassDao().removeUser(classId, userId);
		return status;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeClassUserById(String userId) {
		int state = WelnotraApplication.mCacheData.getmWelnotraClassDao().removeUserById(userId);
		return state;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolUser(String schoolId, String userId) {
		int state = WelnotraApplication.mCacheData.getUserSchoolDao().removeUser(schoolId, userId);
		return state;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolUserById(String userId) {
		int state = WelnotraApplication.mCacheData.getUserSchoolDao().removeUserById(userId);
		return state;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolRoleUser(String roleId, String userId) {
		int state = WelnotraApplication.mCacheData.getUserRoleInfoDao().removeUser(roleId, userId);
		return state;
	}
	
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolRoleUserById(String userId) {
		int state = WelnotraApplication.mCacheData.getUserRoleInfoDao().removeUserById(userId);
		return state;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolRoleFunctionUser(String classId, String userId) {
		int state = WelnotraApplication.mCacheData.getmUserRoleFunctionDao().removeUser(classId, userId);
		return state;
	}
	
	/**
	 * 数据库操作方式
	 */
	public static int removeSchoolRoleFunctionUserById(String userId) {
		int state = WelnotraApplication.mCacheData.getmUserRoleFunctionDao().removeUserById(userId);
		return state;
	}
	
	/**
	 * 学生
	 */
	public static int removeStudent(String userId) {
		int state = WelnotraApplication.mCacheData.getUserChildrenInfoDao().removeUserById(userId);
		return state;
	}
	
	public static int removeParentStudent(String parentId) {
		int state = WelnotraApplication.mCacheData.getUserChildrenInfoDao().removeUserByParentId(parentId);
		return state;
	}
	
	public static int updateStudentClass(String studentId, String classId) {
		ContentValues values = new ContentValues();
		values.put("classId", classId);
		int status = WelnotraApplication.mCacheData.getUserChildrenInfoDao().updateChildInfByID(studentId, values);
		return status;
	}
	
	public static int removeTeacherFromTeacherGroup(final String userId) {
		int state = WelnotraApplication.mCacheData.getTeachGroupMemberDao().deleteUserById(userId);
		return state;
	}
	
	/**
	 * 从所有群聊成员表中删除该用户
	 */
	public static int removeGroupChatUser(String userId) {
		int result = 0;
		// 遍历所有的表，在群聊成员表中删除该userId
		Map<String, String> tables = listAllTableNames();
        Iterator<Map.Entry<String, String>> entries = tables.entrySet().iterator();  
        
        while (entries.hasNext()) {
        	Map.Entry<String, String> entry = entries.next(); 
        	String tableName = entry.getValue();
        	if(tableName.startsWith("GroupChatMember_")) {
        		result += WelnotraApplication.mCacheData.getmGroupChatDao().deleteChaters(tableName, userId);
        	}
        }

		return result;
	}
	
	public static void removeSessionTableByTargetId(String targetId) {
		// 遍历所有的表
		Map<String, String> tables = listAllTableNames();
        Iterator<Map.Entry<String, String>> entries = tables.entrySet().iterator();  
        
        while (entries.hasNext()) {
        	Map.Entry<String, String> entry = entries.next(); 
        	String tableName = entry.getValue();
        	// 以 chat_targetId_TO_ 开头的表为该 targetId 的会话表
        	String result = "chat_" + targetId + "_TO_";
        	if(tableName.startsWith(result)) {
        		deleteTable(tableName);
        	}
        }
    }
	
	public static void removeSessionManagerBySenderId(String sender, boolean isNotice) {
		SessionManagerDao sDao = WelnotraApplication.mCacheData.getSessionManagerDao();
		List<SessionManagerData> list = sDao.fetchSessionsBySenderid(sender);
		for(SessionManagerData session:list) {
			sDao.deletesessionOrNotice(session.sessionID, isNotice);
		}
	}
	
	public static int removeSessionManagerByTargetId(String targetId) {
		return WelnotraApplication.mCacheData.getSessionManagerDao().removeByTargetId(targetId);
	}

	public static ArrayList<ContactViewData> getTeacherGroupMembersFilterTerminalFromeDB() {
		ArrayList<ContactViewData> listFinal = new ArrayList<ContactViewData>();
		List<String> userIds = WelnotraApplication.mCacheData.getTeachGroupMemberDao().fetchMembers();
		if(userIds != null) {
			for(String userId : userIds) {
				UserInfo userinfo = DBModel.fetchContactByUserId(userId);
				ContactViewData adapterData = userinfo.toContactViewData();
				adapterData.classID = "0001";
				adapterData.className = "全校同事";
				listFinal.add(adapterData);
			}
		}
		return listFinal;
	}

	public static ArrayList<ContactViewData> fetchTeacherContactsById(String groupId) {
		ArrayList<ContactViewData> memberList;
		memberList = new ArrayList<ContactViewData>();
		List<String> userIds = WelnotraApplication.mCacheData.getTeachGroupMemberDao().fetchMembersById(groupId);
		if(userIds != null && userIds.size() > 0) {
			for(String userId : userIds) {
				UserInfo userinfo = DBModel.fetchContactByUserId(userId);
				memberList.add(userinfo.toContactViewData());
			}
		}
		return memberList;
	}
	
	public static ArrayList<GroupMember> fetchTeacherMembersById(String groupId, boolean onlySubmitData) {
		ArrayList<GroupMember> memberList;
		memberList = new ArrayList<GroupMember>();
		List<String> userIds = WelnotraApplication.mCacheData.getTeachGroupMemberDao().fetchMembersById(groupId);
		if(userIds != null && userIds.size() > 0) {
			for(String userId : userIds) {
				UserInfo userinfo = DBModel.fetchContactByUserId(userId);
				GroupMember aUser = new GroupMember();
				aUser.userId = userinfo.userId;
				aUser.userNick = userinfo.userNick;
				aUser.userAccount = userinfo.userAccount;
				aUser.userMobile = userinfo.userMobile;
				aUser.userIcon = userinfo.userIcon;
				memberList.add(aUser);
			}
		}
		return memberList;
	}

	public static List<GroupContact> fetchTeachGroupsById(String schoolId) {
		return WelnotraApplication.mCacheData.getTeachGroupDao().fetchTeachGroupsById(schoolId);
	}
	
	public static List<ClassInfo> fetchTeacherClassInfos(String userId, String schoolId, boolean isDing) {
		List<ClassInfo> temp = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchTeacherClassInfos(userId, schoolId);
		// 定制则新增 全校同事（id:"0001", name:全校同事）
		if(isDing) {
			if(temp == null) {
				temp = new ArrayList<ClassInfo>();
			}
			ClassInfo aInfo = new ClassInfo();
			aInfo.className = "全校同事";
			aInfo.classId = "0001";
			temp.add(aInfo);
		}
		
		return temp;
	}
	
	public static List<ClassInfo> fetchTeacherClassInfosForSchoolAdministrator(String userId, String schoolId, boolean isDing) {
		List<ClassInfo> temp = WelnotraApplication.mCacheData.getmWelnotraClassDao().fetchClassInfosForSchoolAdministrator(userId, schoolId);
		// 定制则新增 全校同事（id:"0001", name:全校同事）
		if(isDing) {
			if(temp == null) {
				temp = new ArrayList<ClassInfo>();
			}
			ClassInfo aInfo = new ClassInfo();
			aInfo.className = "全校同事";
			aInfo.classId = "0001";
			temp.add(aInfo);
		}
		
		return temp;
	}
	
	public static List<ContactViewData> fetchSchoolTeachers(String schoolId, boolean anotherType) {
		// 取出所有老师中属于该学校的老师
		List<ContactViewData> teacherContactList = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchSchoolTeachers();	
		List<ContactViewData> finalNewContactList = new ArrayList<ContactViewData>();
		for(ContactViewData contactView:teacherContactList) {
			boolean isExist = WelnotraApplication.mCacheData.getUserSchoolDao().isUserAndSchoolExists(contactView.userID , schoolId);
			if(isExist) {
				finalNewContactList.add(contactView);
			}
		}

		return finalNewContactList;
	}
	
	public static List<ClassInfo> feichClassListForHeadOrSubstitute(String schoolId, String userId) {
		return WelnotraApplication.mCacheData.getmWelnotraClassDao().feichClassListForHeadOrSubstitute(schoolId, userId);
	}
	
	public static int deleteUserFromGroup(final DeleteUserFromGroupData deleteUserFromGroupdata) {
		int state = 0;
		for(String userId : deleteUserFromGroupdata.userIds) {
			state += WelnotraApplication.mCacheData.getTeachGroupMemberDao().deleteUserFromGroup(userId, deleteUserFromGroupdata.groupId);
		}
		return state;
	}
	
	public static int addUserToContactGroup(final AddUserToContactGroupData addUserToContactGroupdata) {
		ArrayList<GroupMember> users = new ArrayList<GroupMember>();
		String schoolID = DBModel.getSchoolIdByGroupId(addUserToContactGroupdata.group.groupId);
		for(String userId :addUserToContactGroupdata.userIds) {
			GroupMember user = new GroupMember();
			user.groupId = addUserToContactGroupdata.group.groupId;
			user.schoolId = schoolID;
			user.userId = userId;
			users.add(user);
		}
		return WelnotraApplication.mCacheData.getTeachGroupMemberDao().addUserToContactGroup(users);
	}
	
	public static void deleteContactGroup(final DeleteContactGroupData deleteContactGroup) {
		WelnotraApplication.mCacheData.getTeachGroupDao().deleteContactGroup(deleteContactGroup.groupId + "");
		WelnotraApplication.mCacheData.getTeachGroupMemberDao().checkAndUpdateToNone(deleteContactGroup.groupId);
	}
	
	public static int updateContactGroup(final UpdateContactGroupData updateContactGroupData) {
		String groupId = updateContactGroupData.groupContact.groupId + "";
		String newName = updateContactGroupData.groupContact.text;
		String schoolId = updateContactGroupData.groupContact.schoolId;
		return WelnotraApplication.mCacheData.getTeachGroupDao().updateContactGroupName(groupId, schoolId, newName);
	}
	
	public static String getSchoolIdByGroupId(int groupId) {
		return WelnotraApplication.mCacheData.getTeachGroupDao().getSchoolIdByGroupId(groupId);
	}
	
	public static int setUnreadNoticeToRead(String targetId) {
		ChatData unreadChatData = DBModel.fetchUnreadNotice(targetId);
		int state = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_status", StatusType.R.getStatus());
			state = WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(
					unreadChatData.id, values, targetId);
		} catch (Exception e) {
			Log.e(WelnotraApplication.TESTTAG, e.toString());
		}
		return state;
	}
	
	public static ChatData fetchUnreadNotice(String targetId) {
		return WelnotraApplication.mCacheData.getmWelnotraSessionDao().fetchUnreadNotice(targetId);
	}
	
	public static int setUnreadHomeworkToRead(String id, String targetId) {
		int state = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("msg_status", StatusType.R.getStatus());
			state = WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(id, values, targetId);
		} catch (Exception e) {
			Log.e(WelnotraApplication.TESTTAG, e.toString());
		}
		return state;
	}
	
	public static List<ChatData> fetchUnreadHomework(String targetId) {
		return WelnotraApplication.mCacheData.getmWelnotraSessionDao().fetchUnreadHomework(targetId);
	}
	
}
