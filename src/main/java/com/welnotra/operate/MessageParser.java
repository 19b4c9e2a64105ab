/*
 * Turns the JSON bodies of incoming XMPP messages into typed BaseData objects for the rest of the
 * app. There are two dispatchers: parseRequestMessage handles messages the server pushes, and
 * parseResponseMessage handles replies to the client's own requests. Both parse the body, unwrap
 * the "data" payload (whether it arrives as an object or as a string), then pick a helper by the
 * message's biz operation string. Helpers either map JSON to a class with Gson or copy fields one
 * by one with org.json. A few helpers also write to application-wide state in WelnotraApplication,
 * such as saved school info and default sessions.
 */
package com.welnotra.operate;

import android.util.Log;

import asmack.org.jivesoftware.smack.packet.Message;

import com.google.gson.GsonBuilder;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraConstant;
import com.welnotra.data.AddAssessment;
import com.welnotra.data.AddAttendance;
import com.welnotra.data.BaseData;
import com.welnotra.data.ChatHandleData;
import com.welnotra.data.ClassRelationalData;
import com.welnotra.data.ClassTeacherChanged;
import com.welnotra.data.GetNewLoginInfo;
import com.welnotra.data.GrowUpFilesData;
import com.welnotra.data.GrowthProcessData;
import com.welnotra.data.HomeWorkReceiverData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.NoticeData;
import com.welnotra.data.NoticeHandleData;
import com.welnotra.data.P2pStatusReport;
import com.welnotra.data.PCPWChangeNotice;
import com.welnotra.data.SchoolGradeInfo;
import com.welnotra.data.SchoolInfoData;
import com.welnotra.data.SchoolMastersData;
import com.welnotra.data.SchoolType;
import com.welnotra.data.SysMessageData;
import com.welnotra.data.UpdateContactsData;
import com.welnotra.data.UpdateUserData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.data.groupchat.ChangeGroupTitleData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.data.groupchat.DismissGroupData;
import com.welnotra.data.groupchat.GetGroupInfoById;
import com.welnotra.data.groupchat.GroupChatData;
import com.welnotra.data.groupchat.GroupInfoData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.data.template.MessageTemplate;
import com.welnotra.data.template.QueryTemplateByUserID;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.ClassInfo.ClassType;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.datainfo.contact.ContactList;
import com.welnotra.datainfo.teachgroup.AddContactGroupData;
import com.welnotra.datainfo.teachgroup.AddUserToContactGroupData;
import com.welnotra.datainfo.teachgroup.DeleteContactGroupData;
import com.welnotra.datainfo.teachgroup.DeleteUserFromGroupData;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.datainfo.teachgroup.ListContactsGroupAndUsersData;
import com.welnotra.datainfo.teachgroup.UpdateContactGroupData;
import com.welnotra.util.Base64;
import com.welnotra.util.DateTimeHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the public parse methods directly and never create an
 * instance; each Gson mapping builds a fresh Gson instance.
 */
public class MessageParser {
	/**
	 * Log tag used by both dispatchers when they log a parse failure or a biz operation nobody
	 * handles.
	 */
	public static final String TAG = "MessageParser";

	private static int counter = 0;

	/**
	 * Gson copies each payload key onto the P2pStatusReport field of the same name. Keys with no
	 * matching field are ignored, and fields with no matching key keep their default values.
	 */
	static private BaseData parseP2pStatusReport(JSONObject busiData) {

		BaseData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), P2pStatusReport.class);

		return rspData;
	}

	/**
	 * The whole payload is read as the group description, so the group fields sit at the top level
	 * of the payload and are not nested under a key.
	 */
	static private BaseData parseAddUserToGroup(JSONObject busiData) {
		AddUserToGroupChatData rspData = new AddUserToGroupChatData();

		rspData.groupInfo = new GsonBuilder().create().fromJson(
				busiData.toString(), GroupInfoData.class);

		return rspData;
	}

	/**
	 * Used only for the pushed "createGroup" notice. The reply to a createGroup request is built
	 * in parseResponseMessage from just the groupId.
	 */
	static private BaseData parseCreateGroup(JSONObject busiData) {

		Log.d("MsgDebug", "parseCreateGroupChatRequest " + busiData.toString());

		CreateGroupChatData rspData = new CreateGroupChatData();

		rspData.groupInfo = new GsonBuilder().create().fromJson(
				busiData.toString(), GroupInfoData.class);

		return rspData;

	}

	/**
	 * The payload is the contact group itself, and it is wrapped in the notice object's
	 * groupContact field.
	 */
	static private BaseData parseAddContactGroup(JSONObject busiData) {
		AddContactGroupData addContactGroupData = new AddContactGroupData();
		addContactGroupData.groupContact = new GsonBuilder().create().fromJson(
				busiData.toString(), GroupContact.class);
		return addContactGroupData;
	}

	/**
	 * Unlike the add-group case, the payload maps straight onto the notice class, so its keys must
	 * match that class's field names.
	 */
	static private BaseData parseAddUserToContactGroup(JSONObject busiData) {

		AddUserToContactGroupData addUserToContactGroupData = new GsonBuilder()
				.create().fromJson(busiData.toString(),
						AddUserToContactGroupData.class);
		return addUserToContactGroupData;

	}

	static private BaseData parseDeleteContactGroup(JSONObject busiData) {

		DeleteContactGroupData deleteContactGroupData = new GsonBuilder()
				.create().fromJson(busiData.toString(),
						DeleteContactGroupData.class);
		return deleteContactGroupData;
	}

	static private BaseData parseDeleteUserFromGroup(JSONObject busiData) {

		DeleteUserFromGroupData deleteUserFromGroupData = new GsonBuilder()
				.create().fromJson(busiData.toString(),
						DeleteUserFromGroupData.class);
		return deleteUserFromGroupData;
	}

	/**
	 * Same wrapping as parseAddContactGroup, but inside an update notice, so handlers can tell the
	 * two apart by type.
	 */
	static private BaseData parseUpdateContactGroup(JSONObject busiData) {
		UpdateContactGroupData updateContactGroupData = new UpdateContactGroupData();
		updateContactGroupData.groupContact = new GsonBuilder().create()
				.fromJson(busiData.toString(), GroupContact.class);

		return updateContactGroupData;
	}

	/**
	 * Shared by both the class-contacts and the school-contacts replies, which therefore must have
	 * the same JSON shape.
	 */
	static private BaseData parseContactList(JSONObject busiData) {
		ContactList rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), ContactList.class);
		return rspData;
	}

	/**
	 * Expects {"message":{..., "content":{...}}}; getJSONObject throws if either object is absent.
	 * The content object is taken out before Gson runs and put back afterwards as raw JSON text.
	 */
	static private BaseData parseNoticeByGroup(JSONObject responseData)
			throws JSONException {
		JSONObject busiData = responseData.getJSONObject("message");
		JSONObject content = busiData.getJSONObject("content");
		busiData.remove("content"); // Gson would read the object into the String field
		ChatData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), ChatData.class);
		// The Gson-filled id doubles as the message id.
		rspData.setMsgID(rspData.id);
		// The receiver's userId is overwritten with the ReceiverType.other code, whatever the
		// payload held.
		rspData.receiver.userId = ReceiverType.other.getType();
		// content has to hold the JSON text before parseContent runs, because parseContent works
		// from that field.
		rspData.content = content.toString();
		rspData.parseContent();
		return rspData;
	}

	/**
	 * The reply to a "chat" request carries only the group id. The null fallback makes a missing
	 * groupId come out as null rather than an empty string.
	 */
	static private BaseData parseChatByGroupId(JSONObject responseData) {
		ChatData rspData = new ChatData();
		rspData.groupId = responseData.optString("groupId", null);
		return rspData;
	}

	/**
	 * Each element of the "template" array becomes one MessageTemplate. getJSONArray throws if the
	 * key is missing. Defaults: actionCode 41, actionId 0, content null. For example,
	 * {"actionId":3} gives actionCode 41, actionId 3 and content null.
	 */
	static private BaseData parseTemplates(JSONObject responseData)
			throws JSONException {
		QueryTemplateByUserID rspData = new QueryTemplateByUserID();
		JSONArray templates = responseData.getJSONArray("template");
		if (templates != null) {
			rspData.templates = new ArrayList<MessageTemplate>();
			for (int i = 0; i < templates.length(); i++) {
				JSONObject template = templates.getJSONObject(i);
				MessageTemplate temp = new MessageTemplate();
				temp.setActionCode(template.optInt("actionCode", 41));
				temp.setActionId(template.optInt("actionId"));
				temp.setContent(template.optString("content", null));
				rspData.templates.add(temp);
			}
		}

		return rspData;
	}

	/**
	 * Besides returning the parsed "school" object, this stores the school's id, type and photos
	 * in the application and then creates default sessions. The type goes through Integer.valueOf
	 * before both calls.
	 */
	static private BaseData parseSchoolDetail(JSONObject responseData)
			throws JSONException {
		JSONObject dataContent = responseData.getJSONObject("school");
		SchoolInfoData rspData = new GsonBuilder().create().fromJson(
				dataContent.toString(), SchoolInfoData.class);
		WelnotraApplication.saveSchoolInfo(rspData.schoolId,
				Integer.valueOf(rspData.type), rspData.schoolPhotos);
		
		// Runs after saveSchoolInfo, so session creation happens once the school has been
		// recorded.
		createDefaultSessions(rspData.schoolId, Integer.valueOf(rspData.type)) ;
		return rspData;
	}
	
	/**
	 * Maps the whole reply, not a nested key, onto SchoolMastersData.
	 */
	static private BaseData parseSchoolMasters(JSONObject responseData) {
		return new GsonBuilder().create().fromJson(responseData.toString(), SchoolMastersData.class);
	}
	
	/**
	 * Dispatched for the "quit" biz operation. Only "desc" is read, and it becomes an empty string
	 * when absent.
	 */
	private static BaseData parsePcpwChangeNotice(JSONObject busiData) {
		PCPWChangeNotice pcpwChangeNotice = new PCPWChangeNotice();
		pcpwChangeNotice.setDesc(busiData.optString("desc", ""));
		return pcpwChangeNotice;
	}
	
	/**
	 * optString with no fallback gives an empty string for a missing key, so both fields are never
	 * null.
	 */
	private static BaseData parseNewLoginInfo(JSONObject responseData) {
		GetNewLoginInfo getNewLoginInfo = new GetNewLoginInfo() ;
		getNewLoginInfo.userId = responseData.optString("userId") ;
		getNewLoginInfo.userTerminal = responseData.optString("userTerminal") ;
		return getNewLoginInfo;
	}

	/**
	 * Creates the default conversation sessions for one school. For a parent account, each child
	 * enrolled in the school gets either a parenting-knowledge session (nursery) or a homework
	 * session (any other school type), plus a school-notice session, all keyed by the child's
	 * userId. For a teacher, the school gets a homework session unless it is a nursery, plus a
	 * notice session, both keyed by schoolId. Other user types get nothing.
	 */
	private static void createDefaultSessions(String schoolId, int schoolType) {
		if (WelnotraApplication.getUsersConfig().userType == UserType.patriarch.getCode()) {
			// The parent branch has no break, so every child whose schoolId matches gets sessions.
			// Two children in one school means two sets.
			if (WelnotraApplication.getUsersConfig().students != null
					&& WelnotraApplication.getUsersConfig().students.size() > 0)
				for (Student student : WelnotraApplication.getUsersConfig().students) {
					if (student.schoolId.equals(schoolId)) {
						// Nursery is detected by comparing the school type with
						// SchoolType.nursery's source number prefix.
						if (schoolType == SchoolType.nursery
								.getSourceNumberPrefix()) {
							WelnotraApplication.mCacheData.getSessionManagerDao()
									.creatDefaultParentingknowledgeSession(
											student.userId);
						} else {
							WelnotraApplication.mCacheData.getSessionManagerDao()
									.creatDefaultHomeWorkSession(student.userId);
						}
						WelnotraApplication.mCacheData.getSessionManagerDao()
								.creatDefaultSchoolNoticeSession(student.userId);
					}
				}
		} else if (WelnotraApplication.getUserType() == UserType.teacher.getCode()) {
			if (WelnotraApplication.getUsersConfig().schools != null
					&& WelnotraApplication.getUsersConfig().schools.size() > 0)
				// only the first school with a matching id is handled
				for (School school : WelnotraApplication.getUsersConfig().schools) {
					if (school.schoolId.equals(schoolId)) {
						if (schoolType != SchoolType.nursery
								.getSourceNumberPrefix()) {
							WelnotraApplication.mCacheData.getSessionManagerDao()
									.creatDefaultHomeWorkSession(school.schoolId);
						}
						WelnotraApplication.mCacheData.getSessionManagerDao()
								.creatDefaultSchoolNoticeSession(school.schoolId);
						break;
					}

				}
		}
	}

	/**
	 * Every entry of the "sysmessage" array, which must be present, becomes a locally built chat
	 * message. Its text and creation time are Base64-decoded, it gets a freshly generated id, and
	 * both sender and receiver are set to the fixed system user id. The sender nickname is the app
	 * name followed by a suffix.
	 */
	static private BaseData parseSysMessages(JSONObject responseData)
			throws JSONException {
		SysMessageData rspData = new SysMessageData();
		rspData.defaultSysMessageList = new ArrayList<>();
		JSONArray sysMessages = responseData.getJSONArray("sysmessage");

		for (int i = 0; i < sysMessages.length(); i++) {
			
			ChatData defaultMsg = new ChatData();
			defaultMsg.contentClient.textContent = Base64
					.decode(sysMessages.getJSONObject(i).getString(
							"messageContent"));
			defaultMsg.time = Base64.decode(sysMessages.getJSONObject(i)
					.getString("createTime"));

			defaultMsg.id = WelnotraApplication.generateMessageID(
					MessageType.sysMessage, MessageBizType.sysMessage);

			// Same status literal that parseHomeWorkReceiver uses for messages with no group.
			defaultMsg.status = "接收成功";
			// System messages are typed as point-to-point chats so they display like ordinary
			// one-to-one conversations.
			defaultMsg.type = MessageType.ptp.getSourceNumberPrefix();
			defaultMsg.sender.userId = WelnotraConstant.sysWeixioUserID;
			defaultMsg.receiver.userId = WelnotraConstant.sysWeixioUserID;

			defaultMsg.sender.userNick = WelnotraApplication.APPNAME + "团队";
			defaultMsg.receiver.receiverType = ReceiverType.other.getType();
			defaultMsg.contentClient.textType = ContentType.text.getCode();

			rspData.defaultSysMessageList.add(defaultMsg);
		}

		return rspData;
	}

	/**
	 * The send-group-message reply only confirms the target group. Its groupId is required and is
	 * kept as the receiver's userId.
	 */
	static private BaseData parseSendGroupMessage(JSONObject busiData)
			throws JSONException {
		NoticeData noticedata = new NoticeData();
		noticedata.receiver.userId = busiData.getString("groupId");

		return noticedata;
	}

	/**
	 * Builds one GrowthProcessData per entry of "developments". fileId, content and createTime are
	 * required, and getInt or getString throws if one is missing. The fileId integer becomes the
	 * string message id.
	 */
	static private BaseData parseGrowUpFiles(JSONObject responseData)
			throws JSONException {

		GrowUpFilesData rspData = new GrowUpFilesData();
		rspData.growthProcessDataList = new ArrayList<GrowthProcessData>();
		JSONArray growthProcessDatas = responseData.getJSONArray("developments");

		for (int i = 0; i < growthProcessDatas.length(); i++) {
			// get returns Object, so an element that is not a JSON object fails this cast with a
			// ClassCastException.
			JSONObject growthProcessObj = (JSONObject) growthProcessDatas.get(i);
			GrowthProcessData processData = new GrowthProcessData();

			processData.setMsgID(String.valueOf(growthProcessObj.getInt("fileId")));

			processData.setContent(growthProcessObj.getString("content"));

			String time = growthProcessObj.getString("createTime");

			// Entries whose createTime is empty or the text "null" are dropped and never added to
			// the list. For example, createTime "null" skips the entry even though its id and
			// content were already read.
			if (time != null && time.length() > 0 && !time.equals("null")) {
				processData.setDate(DateTimeHelper.parseDateTimeFromSqlite(growthProcessObj
						.getString("createTime")));
				processData.setType(growthProcessObj.getInt("actionCode"));
				processData.setSenderID(growthProcessObj.optString("sender", ""));
				processData.setStudentID(growthProcessObj.optString("userId", ""));
				rspData.growthProcessDataList.add(processData);
			}

		}

		return rspData;

	}

	/**
	 * Flattens grades into a single class list, with each class tagged by its grade number (-1 if
	 * missing) and the school-class type. For example, {"grade":2,"gradeClass":[{"classId":"a"}]}
	 * gives one ClassInfo with classId "a", className "", grade 2.
	 */
	static private BaseData parseGradeInfo(JSONObject responseData)
			throws JSONException {

		SchoolGradeInfo schoolGradeInfo = new SchoolGradeInfo();
		JSONArray jsonArray = responseData.optJSONArray("gradeInfo");

		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject gradeObject;

				gradeObject = jsonArray.getJSONObject(i);

				int grade = gradeObject.optInt("grade", -1);
				JSONArray classes = gradeObject.optJSONArray("gradeClass");

				for (int j = 0; j < classes.length(); j++) {
					JSONObject classInfo = classes.getJSONObject(j);
					ClassInfo info = new ClassInfo();
					info.classId = classInfo.optString("classId", "");
					info.className = classInfo.optString("className", "");
					info.grade = grade;
					info.classUserType = ClassType.schoolClass.getType();
					schoolGradeInfo.getGradeClassInfo().add(info);
				}
			}
		}

		return schoolGradeInfo;
	}

	/**
	 * The group description is nested under "groupInfo" here, unlike the pushed group notices,
	 * where it is the payload itself.
	 */
	static private GetGroupInfoById parseGroupInfoById(JSONObject responseData)
			throws JSONException {
		GetGroupInfoById rspData = new GetGroupInfoById();
		JSONObject busiData = responseData.getJSONObject("groupInfo");
		rspData.groupInfo = new GsonBuilder().create().fromJson(
				busiData.toString(), GroupInfoData.class);
		return rspData;
	}

	static private BaseData parseQuitGroup(JSONObject busiData) {

		QuitGroupData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), QuitGroupData.class);
		return rspData;
	}

	/**
	 * Gson fills the simple fields, then content is replaced with the raw text of the required
	 * "content" object and parseContent derives the rest from it.
	 */
	public static ChatHandleData parseChatHandle(JSONObject busiData)
			throws JSONException {
		ChatHandleData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), ChatHandleData.class);
		rspData.content = busiData.getJSONObject("content").toString();
		rspData.parseContent();
		return rspData;
	}

	/**
	 * Missing groupId or title become empty strings, not null.
	 */
	public static ChangeGroupTitleData parseChangeGroupTitle(JSONObject busiData) {
		ChangeGroupTitleData rspData = new ChangeGroupTitleData();
		rspData.groupId = busiData.optString("groupId");
		rspData.title = busiData.optString("title");
		return rspData;
	}

	/**
	 * Built field by field instead of with Gson. type and content are required and throw
	 * JSONException when absent. status defaults to "S". sender and receiver come from
	 * convertMessageUser, which is handed null when the key is absent.
	 */
	static private BaseData parseChat(JSONObject busiData) throws JSONException {
		ChatData chatData = new ChatData();
		chatData.id = busiData.optString("id", "");
		chatData.setMsgID(chatData.id);
		chatData.sender = chatData
				.convertMessageUser(busiData.optJSONObject("sender"));

		chatData.type = busiData.getInt("type");
		chatData.groupId = busiData.optString("groupId");

		chatData.time = busiData.optString("time");
		// A missing or empty time is replaced by the current time, so every chat has a timestamp.
		if (chatData.time == null || chatData.time.length() == 0) {
			chatData.time = DateTimeHelper.now();
		}

		chatData.title = busiData.optString("title");
		chatData.status = busiData.optString("status", "S");
		// content must be set before parseContent on the next step runs.
		chatData.content = busiData.getJSONObject("content").toString();

		chatData.parseContent();
		chatData.receiver = chatData.convertMessageUser(busiData
				.optJSONObject("receiver"));

		return chatData;
	}

	static private BaseData parseUpdateContacts(JSONObject busiData) {
		UpdateContactsData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), UpdateContactsData.class);
		return rspData;
	}

	/**
	 * Reads the class id and the optional "teachers" array. For each teacher it adds a UserInfo
	 * and a ClassRelationalData holding that teacher's role. The two lists grow together, so index
	 * i of one matches index i of the other. Missing strings default to "" and missing numbers to
	 * -1.
	 */
	static private BaseData parseClassTeacherChanged(JSONObject busiData)
			throws JSONException {

		ClassTeacherChanged data = new ClassTeacherChanged();

		data.setClassID(busiData.optString("classId", ""));

		JSONArray messageArray = busiData.optJSONArray("teachers");
		if (messageArray != null) {

			for (int i = 0; i < messageArray.length(); i++) {

				JSONObject temp = messageArray.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.userId = temp.optString("userId", "");
				user.userNick = temp.optString("userNick", "");
				user.firstIndex = temp.optString("firstIndex", "");
				user.userType = temp.optInt("userType", -1);
				user.userMobile = temp.optString("userMobile", "");
				user.userIcon = temp.optString("userIcon", "");
				user.userEmail = temp.optString("userEmail", "");

				ClassRelationalData relation = new ClassRelationalData();
				relation.setUserID(user.userId);
				relation.setDutyType(temp.optInt("role", -1));
				data.getTeacherList().add(user);
				data.getClassRelationList().add(relation);
			}
		}

		return data;
	}

	static private BaseData parseDismissGroup(JSONObject busiData) {
		DismissGroupData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), DismissGroupData.class);
		return rspData;
	}

	/**
	 * One pushed score record. A missing fileId gives the message id "-1", the date is set only
	 * when publishTime is non-empty and not "null", and the student id is always empty.
	 */
	static private BaseData parsePublishScore(JSONObject busiData) {
		GrowthProcessData processData = new GrowthProcessData();

		processData.setMsgID(String.valueOf(busiData.optInt("fileId", -1)));

		processData.setContent(busiData.optString("content", ""));

		String time = busiData.optString("publishTime", "");

		if (time != null && time.length() > 0 && !time.equals("null")) {
			processData.setDate(DateTimeHelper.parseDateTimeFromSqlite(time));
		}

		processData.setType(busiData.optInt("type", -1));
		processData.setSenderID(busiData.optString("senderId", ""));

		processData.setStudentID("");

		return processData;
	}

	/**
	 * Used for the getNewLoginInfo reply; the user record is nested under the required "userInfo"
	 * key.
	 */
	static private BaseData parseLoginInfo(JSONObject responseData)
			throws JSONException {

		Log.d("MsgDebug", "login " + responseData.toString());

		JSONObject buisData = responseData.getJSONObject("userInfo");

		return new GsonBuilder().create().fromJson(buisData.toString(), UserInfo.class);

	}

	/**
	 * Handles server-pushed messages. It parses the body and unwraps "data", then runs an if-else
	 * chain on the biz operation where the first match wins. An unmatched operation, or a
	 * parent-only operation received by another account, returns an empty BaseData. The JSON parse
	 * of the body happens outside the try, so malformed JSON is thrown without being logged here.
	 */
	public static BaseData parseRequestMessage(Message message)
			throws UnsupportedEncodingException, JSONException {
		BaseData result = new BaseData();

		JSONObject mess = new JSONObject(message.getMsgBody());
		try {
			mess.getJSONObject("head");
		} catch (JSONException e) {
		}

		try {
			// Starts as the whole body, so a message with no usable "data" key is parsed from its
			// top level.
			JSONObject responseData = mess;
			try {
				responseData = mess.getJSONObject("data");
			} catch (JSONException e) {
				// "data" may also arrive as a JSON string
				try {
					String dataString = mess.getString("data");
					// Handles "data" sent as a JSON string, for example "{\"groupId\":\"g1\"}".
					// The byte round trip through UTF-8 is also why this method declares
					// UnsupportedEncodingException.
					responseData = new JSONObject(new String(dataString.getBytes(), "UTF-8"));
				} catch (JSONException e1) {
				}
			}

			if ("chatMessageHandler".equals(message.getBizoperate())) {
				result = parseChatHandle(responseData);
			} else if ("groupMessageHandler".equals(message.getBizoperate())) {
				result = parseNotice(responseData);
			} else if ("updateUserInfo".equals(message.getBizoperate())) {
				result = parseUpdateUser(responseData);

			} else if ("addAttendance".equals(message.getBizoperate())) {
				// Attendance is parsed only for parent accounts; any other account gets the empty
				// BaseData.
				if (WelnotraApplication.getUserType() == UserType.patriarch.getCode()) {

					result = parseAttendanceMsg(responseData, message.getMsgID());
				}
			} else if ("receiverHomeWork".equals(message.getBizoperate())) {
				// The XMPP message id is passed along because these helpers use it as the record's
				// id instead of reading one from the JSON.
				result = parseHomeWorkReceiver(responseData, message.getMsgID());

			} else if ("addAssessment".equals(message.getBizoperate())) {
				result = parseAssessmentMsg(responseData, message.getMsgID());
			} else if ("createGroup".equals(message.getBizoperate())) {
				result = parseCreateGroup(responseData);
			} else if ("addUserToGroup".equals(message.getBizoperate())) {
				result = parseAddUserToGroup(responseData);
			} else if ("groupChat".equals(message.getBizoperate())) {

				result = parseGroupChat(responseData);

			} else if ("changeGroupTitle".equals(message.getBizoperate())) {
				result = parseChangeGroupTitle(responseData);

			} else if ("dismissGroup".equals(message.getBizoperate())) {

				result = parseDismissGroup(responseData);

			} else if ("quitGroup".equals(message.getBizoperate())) {
				result = parseQuitGroup(responseData);

			} else if ("chat".equals(message.getBizoperate())) {
				result = parseChat(responseData);

			} else if ("updateContactsNotice".equals(message.getBizoperate())) {
				result = parseUpdateContacts(responseData);
			} else if ("updateTeacherContacts".equals(message.getBizoperate())) {

				result = parseClassTeacherChanged(responseData);
			}

			else if ("publishScore".equals(message.getBizoperate())) {
				result = parsePublishScore(responseData);
			} else if ("p2pStatusReport".equals(message.getBizoperate())) {
				result = parseP2pStatusReport(responseData);
			} else if ("quit".equals(message.getBizoperate())) {
				result = parsePcpwChangeNotice(responseData);

			} else if ("getNewLoginInfo".equals(message.getBizoperate())) {
				result = parseNewLoginInfo(responseData);
			} else if (WelnotraApplication.F_TACHER_GROUP) {
				if ("addContactGroupNotice".equals(message.getBizoperate())) {
					result = parseAddContactGroup(responseData);
				} else if ("addUserToGroupNotice".equals(message
						.getBizoperate())) {
					result = parseAddUserToContactGroup(responseData);
				} else if ("deleteContactGroupNotice".equals(message
						.getBizoperate())) {
					result = parseDeleteContactGroup(responseData);
				} else if ("deleteUserFromGroupNotice".equals(message
						.getBizoperate())) {
					result = parseDeleteUserFromGroup(responseData);
				} else if ("updateContactGroupNotice".equals(message
						.getBizoperate())) {
					result = parseUpdateContactGroup(responseData);
				}
			} else {
				Log.e(TAG, "接收到未解码的消息 busiData =" + responseData.toString());
			}

			return result;
		} catch (Exception e) {
			Log.e(TAG, "parse request message error.", e);
			throw e;
		}

	}

	/**
	 * Handles replies to the client's own requests. A body whose "success" is false returns
	 * straight away with state "error" and the server's code and message. A missing "success" key
	 * makes getBoolean throw, the throw is swallowed, and parsing continues as if the request
	 * succeeded. If "success" is false but "code" or "message" is missing, that throw is swallowed
	 * too, and the reply is parsed and finally marked "success".
	 */
	public static BaseData parseResponseMessage(Message message)
			throws UnsupportedEncodingException, JSONException {
		BaseData result = new BaseData();

		JSONObject mess = new JSONObject(message.getMsgBody());

		try {
			mess.getJSONObject("head");
		} catch (JSONException e) {
		}

		// 请求是否成功
		try {
			if (!mess.getBoolean("success")) {
				result.setState("error");
				result.setErrorCode(mess.getString("code"));
				result.setErrorDesc(mess.getString("message"));
				return result;
			}
		} catch (JSONException e) {
		}

		try {
			// Same unwrapping as in parseRequestMessage: a "data" object, a "data" string holding
			// JSON, or else the whole body.
			JSONObject responseData = mess;
			try {
				responseData = mess.getJSONObject("data");
			} catch (JSONException e) {
				// "data" may also arrive as a JSON string
				try {
					String dataString = mess.getString("data");
					responseData = new JSONObject(new String(dataString.getBytes(), "UTF-8"));
				} catch (JSONException e1) {
				}
			}

			if ("getNewLoginInfo".equals(message.getBizoperate())) {
				result = parseLoginInfo(responseData);
			} else if ("getClassContactsInfo".equals(message.getBizoperate())) {
				result = parseContactList(responseData);
			} else if ("getSchoolContactsInfo".equals(message
					.getBizoperate())) {
				result = parseContactList(responseData);

			} else if ("getSchoolGradeInfo".equals(message.getBizoperate())) {
				result = parseGradeInfo(responseData);

			} else if ("listSysMessage".equals(message.getBizoperate())) {

				result = parseSysMessages(responseData);

			} else if ("listDevelopment".equals(message.getBizoperate())) {
				result = parseGrowUpFiles(responseData);
			} else if ("createGroup".equals(message.getBizoperate())) {
				// The createGroup reply only carries the new groupId, which is required. It is
				// placed in an otherwise empty GroupInfoData.
				result = new CreateGroupChatData();
				((CreateGroupChatData) result).groupInfo = new GroupInfoData();
				((CreateGroupChatData) result).groupInfo.groupId = responseData
						.getString("groupId");

			} else if ("getGroupInfoById".equals(message.getBizoperate())) {
				result = parseGroupInfoById(responseData);
			} else if ("sendGroupMessage".equals(message.getBizoperate())) {

				result = parseSendGroupMessage(responseData);

			} else if ("updateUserInfo".equals(message.getBizoperate())) {
				result = parseUpdateUserResponse(responseData);
			} else if ("chat".equals(message.getBizoperate())) {
				result = parseChatByGroupId(responseData);
			} else if ("queryTemplateByUserId".equals(message.getBizoperate())) {
				result = parseTemplates(responseData);
			} else if ("getUserById".equals(message.getBizoperate())) {
				result = parseUserById(responseData);
			} else if ("queryNoticeByGroupId".equals(message.getBizoperate())) {
				result = parseNoticeByGroup(responseData);
			}else if ("querySchoolDetail".equals(message.getBizoperate())) {
				result = parseSchoolDetail(responseData);
			}else if ("listContactsGroupAndUsers".equals(message.getBizoperate())) {
				result = parseContactsGroupAndUsers(responseData);
			}else if ("querySchoolMasters".equals(message.getBizoperate())) {
				result = parseSchoolMasters(responseData);
			}

			// Overwrites any state the helper set. An unmatched biz operation still returns an
			// empty BaseData marked "success".
			result.setState("success");

			return result;
		} catch (Exception e) {
			Log.e(TAG, "parse response message error.", e);
			throw e;
		}

	}

	/**
	 * Maps the whole reply, not a nested key, onto ListContactsGroupAndUsersData.
	 */
	private static BaseData parseContactsGroupAndUsers(JSONObject responseData) {
		return new GsonBuilder().create().fromJson(
				responseData.toString(), ListContactsGroupAndUsersData.class);
	}

	/**
	 * Same mapping as parseLoginInfo, without the debug log.
	 */
	private static BaseData parseUserById(JSONObject responseData)
			throws JSONException {
		JSONObject buisData = responseData.getJSONObject("userInfo");

		return new GsonBuilder().create().fromJson(buisData.toString(), UserInfo.class);

	}

	/**
	 * Used for the pushed "groupMessageHandler" operation. It uses the same Gson-then-content
	 * pattern as parseChatHandle, and "content" is required.
	 */
	public static NoticeHandleData parseNotice(JSONObject busiData)
			throws JSONException {
		NoticeHandleData rspData = new GsonBuilder().create().fromJson(
				busiData.toString(), NoticeHandleData.class);
		rspData.content = busiData.getJSONObject("content").toString();
		rspData.parseContent();
		return rspData;
	}

	/**
	 * Reads the required nested "assessment" object. A missing field is caught here and only
	 * printed, so the caller gets a partly filled object that keeps the fields set before the
	 * failure. For example, a missing "sender" leaves the content and date set, but not the
	 * sender, message id or type.
	 */
	public static AddAssessment parseAssessmentMsg(JSONObject body, String msgId) {
		AddAssessment addAssessment = new AddAssessment();
		try {

			JSONObject assessment = body.getJSONObject("assessment");

			addAssessment.setContent(assessment.getString("content"));

			addAssessment.setDate(DateTimeHelper.parseDateTime(assessment.getString("createTime")));
			addAssessment.setSenderID(assessment.getString("sender"));

			addAssessment.setMsgID(msgId);
			addAssessment.setType(assessment.getInt("bizCode"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return addAssessment;
	}

	/**
	 * Builds a received homework message. Its type is fixed to the sendHomeWork prefix, and the
	 * XMPP message id serves as both id and msgID. sender, content and receiver are required and
	 * throw when absent. A missing or empty time falls back to the current time.
	 */
	public static HomeWorkReceiverData parseHomeWorkReceiver(JSONObject body, String msgId)
			throws JSONException {

		HomeWorkReceiverData busiData = new HomeWorkReceiverData();

		busiData.title = body.optString("title");
		busiData.time = body.optString("time");

		if (busiData.time == null || "".equals(busiData.time)) {
			busiData.time = DateTimeHelper.now();
		}

		busiData.type = MessageType.sendHomeWork.getSourceNumberPrefix();
		busiData.sender = busiData.convertMessageUser(body
				.getJSONObject("sender"));

		busiData.content = body.getJSONObject("content").toString();

		busiData.parseContent();
		busiData.receiver = busiData.convertMessageUser(body
				.getJSONObject("receiver"));

		busiData.id = msgId;

		String groupId = body.optString("groupId");

		// The status carries the group when there is one. For example, groupId "g7" gives status
		// "groupId_g7"; no group gives the plain received-status literal.
		if (groupId != null && groupId.length() > 0) {
			busiData.status = "groupId_" + groupId;
		} else {
			busiData.status = "接收成功";
		}

		busiData.setMsgID(msgId);

		return busiData;
	}

	/**
	 * Same pattern as parseAssessmentMsg, for the nested "attendance" object. Errors are printed
	 * and a partly filled result is returned.
	 */
	private static AddAttendance parseAttendanceMsg(JSONObject body,
			String msgId) {
		AddAttendance addAttendance = new AddAttendance();
		try {

			JSONObject attendance = body.getJSONObject("attendance");

			addAttendance.setContent(attendance.getString("content"));
			addAttendance.setDate(DateTimeHelper.parseDateTime(attendance.getString("createTime")));
			addAttendance.setSenderID(attendance.getString("sender"));

			addAttendance.setMsgID(msgId);
			addAttendance.setType(attendance.getInt("bizCode"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return addAttendance;
	}

	/**
	 * Lets JSON obtained outside an XMPP message go through the response path. It wraps the text
	 * in a new Message whose biz operation is taken from baseData, then hands it to
	 * parseResponseMessage.
	 */
	public static BaseData parseResponseMessageWithString(String jsonData,
			BaseData baseData) throws UnsupportedEncodingException,
			JSONException {
		BaseData result = null;
		Message message = new Message();
		message.setMsgBody(jsonData);
		message.setBizoperate(baseData.getBizOperate());
		result = parseResponseMessage(message);
		return result;

	}

	/**
	 * Gson builds a ChatHandleData, which is then used through its ChatData type. Its content is
	 * replaced with the raw "content" JSON and parsed, and the result is wrapped in GroupChatData.
	 */
	public static GroupChatData parseGroupChat(JSONObject busiData)
			throws JSONException {
		GroupChatData rspData = new GroupChatData();
		new ChatData();
		ChatData chat = new GsonBuilder().create().fromJson(
				busiData.toString(), ChatHandleData.class);
		chat.content = busiData.getJSONObject("content").toString();
		chat.parseContent();
		rspData.chatMessage = chat;
		return rspData;
	}

	/**
	 * Used for pushed "updateUserInfo" notices. The body is the same as parseUpdateUserResponse,
	 * which handles the reply to the client's own update.
	 */
	public static UpdateUserData parseUpdateUser(JSONObject responseData) {
		UpdateUserData rspData;
		rspData = new GsonBuilder().create().fromJson(responseData.toString(),
				UpdateUserData.class);
		return rspData;
	}

	/**
	 * Response-side counterpart of parseUpdateUser. It maps the whole reply onto UpdateUserData
	 * with Gson.
	 */
	public static UpdateUserData parseUpdateUserResponse(
			JSONObject responseData) {
		UpdateUserData rspData;
		rspData = new GsonBuilder().create().fromJson(responseData.toString(),
				UpdateUserData.class);
		return rspData;
	}

}
