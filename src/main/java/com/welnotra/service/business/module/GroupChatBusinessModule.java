/*
 * Builds and keeps the local data for group chat sessions. creatChatGroupSession fills a
 * SessionManagerData from the server's group info, writes the member list into a per-group table
 * named "GroupChatMember_" plus the group id, and then stores the session row. Members are looked
 * up in the local contact store first and fetched through UserBusinessModule when missing; fetched
 * contacts and their students are saved back. creatDefaultGroupChatTitle later reads that member
 * table to build a display title from nicknames and the member count.
 */
package com.welnotra.service.business.module;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.db.dao.GroupChatDao;
import com.welnotra.db.dao.WelnotraContactDao;
import com.welnotra.util.DateTimeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GroupChatBusinessModule {

	/**
	 * Returns the logged-in user's own nickname when the id is theirs, otherwise the cached
	 * contact's nickname, or null when the contact is unknown.
	 */
	private String getUserNick(String userID) {

		String userInfo = null;

		if (WelnotraApplication.getUsersConfig().userId.equals(userID)) {
			userInfo = WelnotraApplication.getUsersConfig().userNick;
		} else {
			UserInfo userinfo=WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContact(userID);
			if(userinfo !=null){
				userInfo =userinfo.userNick;
			}
		}
		return userInfo;
	}

	/**
	 * 生成群聊的成员表
	 */
	private void saveGroupMembers(String groupId, String creatGroupCharUserId, List<MessageUser> groupUsers) {

		List<ContactViewData> userList = new ArrayList<ContactViewData>();
		ContactViewData contactViewData;

		// 群主
		if (WelnotraApplication.getUsersConfig().userId.equals(creatGroupCharUserId)) {
			contactViewData = WelnotraApplication.getUsersConfig().toContactViewData();
		} else {
			UserInfo ownerInfo = DBModel.fetchContactByUserId(creatGroupCharUserId);
			if (ownerInfo == null) {
				ownerInfo = UserBusinessModule.fetchUserInfByID(creatGroupCharUserId);
			}
			// If the owner is found neither locally nor remotely, no owner row is written.
			contactViewData = ownerInfo != null ? ownerInfo.toContactViewData() : null;
		}
		if (contactViewData != null) {
			if (groupUsers != null && groupUsers.size() > 0) {
				contactViewData.targetId = groupUsers.get(0).schoolId;
			}
			contactViewData.groupChatRoleType = 0;
			userList.add(contactViewData);
		}

		// 本地没有的联系人和学生信息，稍后存库
		HashMap<String, UserInfo> sampleContactInfoListSaveDb = new HashMap<String, UserInfo>();
		HashMap<String, Student> studentMap = new HashMap<String, Student>();
		if (groupUsers != null) {
			for (MessageUser msUser : groupUsers) {

				// Members whose userId starts with the patriarch type code are targeted by their
				// studentId, and all others by their schoolId.
				String contactTargetId = msUser.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))
						? msUser.studentId : msUser.schoolId;

				ContactViewData memberViewData;
				if (WelnotraApplication.getUsersConfig().userId.equals(msUser.userId)) {
					memberViewData = WelnotraApplication.getUsersConfig().toContactViewData();
				} else {
					UserInfo userInfo = DBModel.fetchContactByUserId(msUser.userId);
					if (userInfo == null) {
						UserInfo fetchedUserInfo = UserBusinessModule.fetchUserInfByID(msUser.userId);
						if (fetchedUserInfo != null) {
							// Users fetched remotely are collected for saving, and the map keeps
							// one entry per userId.
							sampleContactInfoListSaveDb.put(fetchedUserInfo.userId, fetchedUserInfo);
							if (fetchedUserInfo.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))
									&& fetchedUserInfo.students != null) {
								for (Student student : fetchedUserInfo.students) {
									// Students are keyed as parent userId, a dash and the student
									// userId, so the same student under two parents gets two keys.
									studentMap.put(fetchedUserInfo.userId + "-" + student.userId, student);
								}
							}
							memberViewData = fetchedUserInfo.toContactViewData();
						} else {
							memberViewData = null;
						}
					} else {
						memberViewData = userInfo.toContactViewData();
					}
				}

				if (memberViewData != null) {
					memberViewData.targetId = contactTargetId;
					// Every listed member gets role type 1, and a user found nowhere is skipped.
					// The owner is not filtered out, so an owner who is also in groupUsers gets a
					// second row.
					memberViewData.groupChatRoleType = 1;
					userList.add(memberViewData);
				}
			}
		}

		if (sampleContactInfoListSaveDb.size() > 0) {
			DBModel.saveContactList(sampleContactInfoListSaveDb);
		}

		if (studentMap.size() > 0) {
			DBModel.saveStudentList(studentMap);
		}

		String tableName = "GroupChatMember_" + groupId;

		SQLiteDatabase db = WelnotraApplication.mDb.getDb(true);
		// The per-group table is created on first use and reused afterwards.
		if (!WelnotraApplication.mDb.tabIsExist(tableName)) {
			GroupChatDao.creatGroupChatMessageTable(db, tableName);
		}

		GroupChatDao.insertStatuses(tableName, userList);
	}

	public int addMemberToGroupChatTable(String sessionID, List<MessageUser> messageUserlist) {
		String tableName = "GroupChatMember_" + sessionID;
		List<ContactViewData> contactViewDatalist = new ArrayList<ContactViewData>();
		UserInfo usersInfo;
		ContactViewData cvd;
		for (int i = 0; i < messageUserlist.size(); i++) {
			// Only the local contact store is searched here; missing users are logged and skipped,
			// and no targetId is set on these rows.
			usersInfo = DBModel.fetchContactByUserId(messageUserlist.get(i).userId);
			if (usersInfo != null) {
				cvd = usersInfo.toContactViewData();
				cvd.groupChatRoleType = 1;
				contactViewDatalist.add(cvd);
			} else {
				Log.e("huanghe", "联系人不存在 userId = " + messageUserlist.get(i).userId);
			}

		}
		return GroupChatDao.insertStatuses(tableName, contactViewDatalist);
	}

	public int addGroupChatMemberToContacts(String groupChatID, List<MessageUser> messageUserlist) {
		WelnotraContactDao welnotraContactDao = WelnotraApplication.mCacheData.getmWelnotraContactDao();
		UserInfo userInfo;
		// Only checks each user against the contact cache and logs those not found; the result is
		// 0 whatever the input.
		for (MessageUser u : messageUserlist) {
			userInfo = welnotraContactDao.fetchContact(u.userId);
			if (userInfo == null) {
				Log.e("huanghe", "联系人不存在：userId = " + u.userId);
			}
		}
		return 0;
	}

	/**
	 * 创建群聊会话
	 */

	public SessionManagerData creatChatGroupSession(CreateGroupChatData cgcd, int role) {

		SessionManagerData sessionManagerdata = new SessionManagerData();
		sessionManagerdata.targetId = WelnotraApplication.getTargetId();
		sessionManagerdata.sessionID = cgcd.groupInfo.groupId + "";
		// 群主ID 存入发送方
		sessionManagerdata.sender = cgcd.groupInfo.createUser.userId;

		sessionManagerdata.type = MessageType.groupChat.getSourceNumberPrefix();
		// 群名称
		sessionManagerdata.noticeTitle = cgcd.groupInfo.title;
		sessionManagerdata.contentText = "";
		sessionManagerdata.creatDate = DateTimeHelper.getNowTime_Date();// 创建时间戳
		// Locale.US keeps the digits of the yyyy-MM-dd HH:mm:ss pattern in ASCII whatever the
		// device locale.
		SimpleDateFormat sdf = new SimpleDateFormat(new String("yyyy-MM-dd HH:mm:ss"), Locale.US);
		// 最近一次的消息时间
		sessionManagerdata.lastChatDateString = sdf.format(DateTimeHelper.getNowTime_Date());
		sessionManagerdata.state = role;
		sessionManagerdata.unreadNum = 0; // 未读详情

		// 保存群成员
		saveGroupMembers(cgcd.groupInfo.groupId + "", cgcd.groupInfo.createUser.userId, cgcd.groupInfo.groupUsers);

		// insertMsgManageTable returning -1 marks a failed insert.
		boolean isInsertSuccess = WelnotraApplication.mCacheData.getSessionManagerDao().insertMsgManageTable(sessionManagerdata) != -1;
		if (!isInsertSuccess) {
			return null;
		}
		return sessionManagerdata;
	}

	/**
	 * 创建群组默认名称
	 */

	public String creatDefaultGroupChatTitle(SessionManagerData sessionManagerData) {

		String groupChatTitle = "";
		String tableName = "GroupChatMember_" + sessionManagerData.sessionID;
		List<ContactViewData> contactViewDatalist = GroupChatDao.fetchContacts(tableName);

		// A null list gives the fixed unnamed-group text, while an empty list falls through and
		// leaves the title empty.
		if (contactViewDatalist == null) {
			groupChatTitle = "未命名的群";
		} else if (sessionManagerData.noticeTitle != null && sessionManagerData.noticeTitle.length() > 0) {
			// A stored title wins, so a title T with 5 members becomes T(5).
			groupChatTitle = sessionManagerData.noticeTitle + "(" + String.valueOf(contactViewDatalist.size()) + ")";
		} else {
			// With more than two members the names at positions 1 and 2 are used and position 0 is
			// skipped, so members A, B, C, D give B、C...(4). With exactly two, positions 0 and 1
			// give A、B(2); with one member the result is A(1).
			if (contactViewDatalist.size() > 2) {
				groupChatTitle = getUserNick(contactViewDatalist.get(1).userID) + "、"
						+ getUserNick(contactViewDatalist.get(2).userID) + "...("
						+ String.valueOf(contactViewDatalist.size()) + ")";
			} else if (contactViewDatalist.size() > 1) {
				groupChatTitle = getUserNick(contactViewDatalist.get(0).userID) + "、"
						+ getUserNick(contactViewDatalist.get(1).userID) + "("
						+ String.valueOf(contactViewDatalist.size()) + ")";
			} else if (contactViewDatalist.size() > 0) {
				groupChatTitle = getUserNick(contactViewDatalist.get(0).userID) + "("
						+ String.valueOf(contactViewDatalist.size()) + ")";
			}
		}
		return groupChatTitle;
	}
}
