/*
 * Turns app request objects into XMPP chat packets or plain JSON text for the IM server. Both
 * public builders pass a BaseData through toJsonObject, which picks the JSON fields from the
 * operation name, and then through wrapMessageBody, which either sends that JSON as is or wraps it
 * in a hashed head/data envelope, depending on the version string. buildMessage also assigns a
 * message ID before serializing and stamps the routing header through fillMessageHeader.
 * creatMsgStr builds the notice text object used by the group notice branch. The only shared state
 * is read from WelnotraApplication: the current user config, the application context and the
 * message ID generator.
 */
package com.welnotra.operate;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import asmack.org.jivesoftware.smack.XMPPException;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AccountActivationData;
import com.welnotra.data.BaseData;
import com.welnotra.data.ChatHandleData;
import com.welnotra.data.GetClassContactsData;
import com.welnotra.data.GetPasswordData;
import com.welnotra.data.GetSchoolContactsData;
import com.welnotra.data.GetSchoolGradeInfo;
import com.welnotra.data.GrowUpFilesData;
import com.welnotra.data.HomeWorkData;
import com.welnotra.data.LoginInfo;
import com.welnotra.data.LogoutData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.NoticeData;
import com.welnotra.data.NoticeStatusReport;
import com.welnotra.data.OnekeyPush;
import com.welnotra.data.P2pStatusReport;
import com.welnotra.data.QueryNoticeByGroupId;
import com.welnotra.data.ResetPasswordData;
import com.welnotra.data.SchoolInfoData;
import com.welnotra.data.SchoolMastersData;
import com.welnotra.data.SendAssessmentData;
import com.welnotra.data.SendAttendanceData;
import com.welnotra.data.SendAuthTokenData;
import com.welnotra.data.SysMessageData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.TextType;
import com.welnotra.data.UpdateSchoolData;
import com.welnotra.data.UpdateUserData;
import com.welnotra.data.UpdateUserRelation;
import com.welnotra.data.UserInfFromRemote;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.data.groupchat.ChangeGroupTitleData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.data.groupchat.DismissGroupData;
import com.welnotra.data.groupchat.GetGroupInfoById;
import com.welnotra.data.groupchat.GroupChatData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.data.template.QueryTemplateByUserID;
import com.welnotra.data.template.SaveTemplate;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.teachgroup.ListContactsGroupAndUsersData;
import com.welnotra.util.Base64;
import com.welnotra.util.DateTimeHelper;
import com.welnotra.util.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; every member is static, so the builders can be called from any caller
 * without setup beyond a running WelnotraApplication.
 */
public class MessageBuilder {

    /**
     * Appended to the serialized data JSON before MD5 hashing to produce the "crc" field of a
     * version 2.0 head.
     */
    public final static String KEY = "YOUR_MESSAGE_KEY";
    /**
     * The only two version strings wrapMessageBody accepts; any other value makes it throw.
     */
    public final static String MESSAGE_VERSION1 = "1.0";
    public final static String MESSAGE_VERSION2 = "2.0";
    /**
     * Written as "terminal" into every 2.0 head; the sendGroupMessage branch separately puts its
     * own terminal code inside the data.
     */
    public final static String TERMINAL = "50";

    /**
     * Copies routing fields onto an already built packet: linkType goes to linktype, servicetype
     * to biztype and biztype to bizoperate. buildMessage passes data.getBizType() and
     * data.getBizOperate(), so the packet's biztype holds the business type and bizoperate holds
     * the operation name.
     */
    private static Message fillMessageHeader(Message m, MessageType messageType,
                                MessageBizType bizType, String linkType, String servicetype, String biztype) {

        // The sender is read from the current user config on each call; user id 123 gives
        // 123@im-server.example/android.
        m.setFrom(WelnotraApplication.getUsersConfig().userId + "@"
                + "im-server.example" + "/android");

        m.setTo("10000@im-server.example/android");

        m.setLinktype(linkType);
        m.setBiztype(servicetype);
        m.setBizoperate(biztype);

        m.setServicetype(m.getServicetype());

        // Priority, content type, send flag and offline content are fixed for every packet built
        // here, whatever the operation.
        m.setPriority("3");
        m.setContenttype("text");
        m.setWhethersend("false");
        m.setOfflinecontent("");

        return m;
    }

    /**
     * Creates a chat packet addressed to the fixed service account and sets its body from dataObj
     * in the shape the version asks for.
     */
    private static Message wrapMessageBody(String version, JSONObject dataObj) throws Exception {

        Message message = new Message("10000@im-server.example/android", Message.Type.chat);

        // Version 1.0 sends the data JSON text directly as the body, with no head, hash or device
        // fields.
        if (MESSAGE_VERSION1.equals(version)) {
            message.setMsgBody(dataObj.toString());
        } else if (MESSAGE_VERSION2.equals(version)) {
            // head
            JSONObject msgBody = new JSONObject();

            JSONObject head = new JSONObject();
            head.put("version", version);

            // dataObj is only read between here and the put into "data", so both toString() calls
            // give the same text and the hash covers exactly the data that is sent.
            String crc = MD5.generateMD5(dataObj.toString() + KEY);
            head.put("crc", crc);

            TelephonyManager telephonyManager = (TelephonyManager)
                    WelnotraApplication.getCurrentApplicationMyself().getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the device ID needs the phone state permission; any exception from it leaves
            // this method and reaches the caller, where buildMessage turns it into an
            // XMPPException.
            String imei = telephonyManager.getDeviceId();
            head.put("imei", imei);

            head.put("terminal", TERMINAL);

            // With a null fallback, optString returns null when the key is absent, so the head
            // gets these fields only if the data carries them: buildStringMessage always adds
            // both, while through buildMessage only the sendGroupMessage branch supplies bizType.
            String bizOp = dataObj.optString("bizOp", null);
            String bizType = dataObj.optString("bizType", null);

            if(bizOp != null)
                head.put("bizOp", bizOp);

            if(bizType != null)
                head.put("bizType", bizType);

            msgBody.put("head", head);

            // The data is stored as a JSON string, not as a nested object, so the envelope
            // contains the data JSON escaped inside a string value.
            msgBody.put("data", dataObj.toString());

            message.setMsgBody(msgBody.toString());
        } else
            throw new Exception("非法消息版本:" + version);

        return message;
    }

    /**
     * Chooses the fields by comparing getBizOperate() against each known operation name; an
     * unknown or null name matches nothing and yields an empty object. Each branch casts data to
     * the subtype for its operation, so a mismatched subtype throws ClassCastException.
     */
    private static JSONObject toJsonObject(BaseData data) throws JSONException {
        JSONObject dataJson = new JSONObject();

        /** 登录接口 */
        if ("getNewLoginInfo".equals(data.getBizOperate())) {
            LoginInfo loginData = (LoginInfo) data;
            dataJson.put("userAccount", loginData.getUserAccount());
            dataJson.put("password", loginData.getUserPassword());
            dataJson.put("OSVersion", loginData.getOsVersion());
            dataJson.put("APPVersion", loginData.getAppVersion());
            dataJson.put("PhoneBrandModel", loginData.getPhoneBrandModel());
			
		/** 返回数教学班级家长学生的信息接口 */
        } else if ("getClassContactsInfo".equals(data.getBizOperate())) {
            GetClassContactsData contactsData = (GetClassContactsData) data;
            // Class IDs keep their list order; an empty list sends an empty array.
            java.util.List<String> classIds = contactsData.getClassIDArray();
            JSONArray array = new JSONArray();
            for (String string : classIds) {
                array.put(string);
            }
            dataJson.put("classIds", array);
        } else if ("getSchoolContactsInfo".equals(data.getBizOperate())) {
            GetSchoolContactsData contactsData = (GetSchoolContactsData) data;
            dataJson.put("schoolId", contactsData.getSchoolID());
        } else if ("getSchoolGradeInfo".equals(data.getBizOperate())) {
            GetSchoolGradeInfo contactsData = (GetSchoolGradeInfo) data;
            dataJson.put("schoolId", contactsData.getSchoolID());
        	/** 退出登陆接口*/
        } else if ("logout".equals(data.getBizOperate())) {
            LogoutData logout = (LogoutData) data;
            dataJson.put("userId", logout.userId);
            /** 系统消息接口 */
        } else if ("listSysMessage".equals(data.getBizOperate())) {
            SysMessageData sysMessageData = (SysMessageData) data;
            dataJson.put("targettype", sysMessageData.targetType);
            /** 返回成长档案 */
        } else if ("listDevelopment".equals(data.getBizOperate())) {
            GrowUpFilesData files = (GrowUpFilesData) data;
            dataJson.put("userid", files.userId);
            dataJson.put("lastfileid", files.lastFileId);
            dataJson.put("pagesize", files.pageSize);
            /** 支持会话 */
        } else if ("chat".equals(data.getBizOperate())) {
            ChatData chatData = (ChatData) data;
            // Writes the message ID back onto the input object, so the caller must have set the ID
            // first; buildMessage does this before calling here.
            chatData.id = chatData.getMsgID();
            dataJson.put("id", chatData.id);
            dataJson.put("sender", chatData.getSender());
            dataJson.put("receivers", chatData.getReceivers());
            // One-to-one chats leave groupId null and so carry no groupId key at all.
            if(chatData.groupId != null)
                dataJson.put("groupId", chatData.groupId);
            // textContent must be JSON object text, or a JSONException ends the build; it is
            // embedded as a nested object, not encoded.
            JSONObject content = new JSONObject(chatData.contentClient.textContent);
            dataJson.put("content", content);
            dataJson.put("time", DateTimeHelper.now());
            dataJson.put("status", chatData.status);
            dataJson.put("type", chatData.type);
            Log.d("ChatSend", "发送会话= "+dataJson.toString());
            /** 接受会话消息处理 */
        } else if ("chatMessageHandler".equals(data.getBizOperate())) {
            ChatHandleData chatHandle = (ChatHandleData) data;
            dataJson.put("sender", chatHandle.sender.userId);
            // Unlike the chat branch, this one encodes both the text and the timestamp with the
            // Base64 helper.
            String text = Base64.encode(chatHandle.contentClient.textContent);
            dataJson.put("text", text);
            dataJson.put("type", chatHandle.type);
            dataJson.put("receiver", chatHandle.receiver.userId);
            dataJson.put("state", chatHandle.status);
            dataJson.put("textType", chatHandle.contentClient.textType);
            dataJson.put("messageId", chatHandle.id);
            String time = Base64.encode(DateTimeHelper.now());
            dataJson.put("time", time);
            /** 发送通知接口 */
        } else if ("sendGroupMessage".equals(data.getBizOperate())) {
            NoticeData noticeData = (NoticeData) data;
            noticeData.id = noticeData.getMsgID();
            dataJson.put("sender",WelnotraApplication.getUsersConfig().userId);
            dataJson.put("type", noticeData.type);
            // With an empty photo URL and zero sizes, creatMsgStr keeps only the title and encoded
            // content. Title "Trip" with content "Bring lunch" gives
            // {"title":"Trip","text":<Base64 of "Bring lunch">}, and that whole object is encoded
            // again below, so the content is encoded twice.
            JSONObject text = creatMsgStr(noticeData.noticeTitle,
                    noticeData.contentClient.textContent, "", 0, 0);
            dataJson.put("title", noticeData.noticeTitle);
            dataJson.put("text", Base64.encode(text.toString()));
            dataJson.put("textType", TextType.getGroupWidthTitleNoPic());
            String status = "sending";
            dataJson.put("state", status);
            dataJson.put("sendflag", "true");
            dataJson.put("terminal", TerminalType.android.getCode());
            dataJson.put("messageId", noticeData.id);
            String time2 = Base64.encode(DateTimeHelper.now());
            dataJson.put("time", time2);
            // The only branch that puts bizType into the data, which wrapMessageBody then also
            // copies into a 2.0 head.
            dataJson.put("bizType", MessageBizType.message.getCode());
            // The notice type chooses the addressing: a response goes to one receiver, a notice
            // goes to the selected users as an array, and any other type gets no receiver field.
            if (noticeData.type == MessageType.noticeResponse.getSourceNumberPrefix()) {
                dataJson.put("receiver", noticeData.receiver.userId);
            } else if (noticeData.type == MessageType.notice.getSourceNumberPrefix()) {
                JSONArray array = new JSONArray();
                int sum = 0;
                // sum always equals i, so entries land at indexes 0 to n-1 in selection order;
                // three selected contacts fill indexes 0, 1 and 2.
                for (int i = 0; i < noticeData.getSelectDatas().size(); i++) {
                    array.put(sum, noticeData.getSelectDatas().get(i).userID);
                    sum++;
                }
                dataJson.put("receivers", array);
            }
            /** 创建开发成长档案接口 */
        } else if ("addAssessment".equals(data.getBizOperate())) {
            SendAssessmentData assessmentData = (SendAssessmentData) data;
            JSONObject student = new JSONObject();
            student.put("studentid", assessmentData.getStudentID());
            student.put("studentnick", assessmentData.getStudentName());
            JSONArray array = new JSONArray();
            // Exactly one student is sent, wrapped in a one-element array.
            array.put(0, student);
            dataJson.put("messageId", assessmentData.getMsgID());
            dataJson.put("students", array);
            dataJson.put("teacherid", assessmentData.getTeacherid());
            // biztype 2 marks an assessment and the attendance branch uses 1; bizcode carries the
            // subtype chosen by the user.
            dataJson.put("biztype", 2);
            dataJson.put("bizcode", assessmentData.getAssessmentType());
            dataJson.put("subject", assessmentData.getSubjectName());
            dataJson.put("teachernick", WelnotraApplication.getUsersConfig().userNick);
            /** 发送考勤调查接口*/
        } else if ("addAttendance".equals(data.getBizOperate())) {
            SendAttendanceData attendanceData = (SendAttendanceData) data;
            JSONObject student = new JSONObject();
            student.put("studentid", attendanceData.getStudentID());
            student.put("studentnick", attendanceData.getStudentName());
            JSONArray array = new JSONArray();
            // Same single-student array shape as the assessment branch, so both records share one
            // layout.
            array.put(0, student);
            dataJson.put("messageId", attendanceData.getMsgID());
            dataJson.put("students", array);
            dataJson.put("teacherid", attendanceData.getTeacherid());
            dataJson.put("biztype", 1);
            dataJson.put("bizcode", attendanceData.getAttendanceType());
            dataJson.put("subject", attendanceData.getSubjectName());
            dataJson.put("teachernick", WelnotraApplication.getUsersConfig().userNick);
            /** 创建作业成长档案接口 */
        } else if ("addHomeWorks".equals(data.getBizOperate())) {
            HomeWorkData homeWorkData = (HomeWorkData) data;
            dataJson.put("id", homeWorkData.id);
            dataJson.put("sender", homeWorkData.getSender());
            dataJson.put("receivers", homeWorkData.getReceivers());
            // Same JSON-object rule for textContent as the chat branch; id and time are taken from
            // the data as they are, not generated here.
            JSONObject object = new JSONObject(homeWorkData.contentClient.textContent);
            dataJson.put("content", object);
            dataJson.put("title", homeWorkData.title);
            dataJson.put("time", homeWorkData.time);
            /** 创建群组接口*/
        } else if ("createGroup".equals(data.getBizOperate())) {
            CreateGroupChatData createGroupChatData = (CreateGroupChatData) data;
            dataJson.put("operatorUser", createGroupChatData.groupInfo.getOperatorUser());
            dataJson.put("title", createGroupChatData.groupInfo.title);
            dataJson.put("groupType", createGroupChatData.groupInfo.groupType);
            dataJson.put("groupUsers", createGroupChatData.groupInfo.getGroupUsers());
            /** 为群组添加成员接口*/
        } else if ("addUserToGroup".equals(data.getBizOperate())) {
            AddUserToGroupChatData addGroupData = (AddUserToGroupChatData) data;
            // The group ID is sent as a string here, while the title change, quit and dismiss
            // branches put their groupId value unconverted.
            dataJson.put("groupId", String.valueOf(addGroupData.groupInfo.groupId));
            dataJson.put("operatorUser", addGroupData.groupInfo.getOperatorUser());
            dataJson.put("groupUsers", addGroupData.groupInfo.getGroupUsers());
            /** 群组改名接口*/
        } else if ("changeGroupTitle".equals(data.getBizOperate())) {
            ChangeGroupTitleData changeGroupTitleData = (ChangeGroupTitleData) data;
            dataJson.put("groupId", changeGroupTitleData.groupId);
            dataJson.put("title", changeGroupTitleData.title);
            dataJson.put("operatorUser", changeGroupTitleData.getOperatorUser());
            /** 成员退出群组接口*/
        } else if ("quitGroup".equals(data.getBizOperate())) {
            QuitGroupData quitGroupData = (QuitGroupData) data;
            dataJson.put("groupId", quitGroupData.groupId);
            dataJson.put("groupUsers", quitGroupData.getQuitUsers());
            dataJson.put("operatorUser", quitGroupData.getOperatorUser());
            dataJson.put("operatorUser", quitGroupData.getOperatorUser());
            dataJson.put("quitReason", quitGroupData.quitReason);
            /** 群主解散群组接口*/
        } else if ("dismissGroup".equals(data.getBizOperate())) {
            DismissGroupData dismissGroupData = (DismissGroupData) data;
            dataJson.put("groupId", dismissGroupData.groupId);
            dataJson.put("operatorUser", dismissGroupData.getOperatorUser());
            /** 根据id获取群组信息接口*/
        } else if ("getGroupInfoById".equals(data.getBizOperate())) {
            GetGroupInfoById QuitGroupData = (GetGroupInfoById) data;
            dataJson.put("groupId", QuitGroupData.groupInfo.groupId);
            /** 群组聊天接口*/
        } else if ("groupChat".equals(data.getBizOperate())) {
            GroupChatData groupChatData = (GroupChatData) data;
            // The message ID is copied into the nested chat message, which is sent under the
            // "chatMessage" key with encoded text and time, and its state is always "sending".
            groupChatData.chatMessage.id = data.getMsgID();
            JSONObject ios = new JSONObject();
            ios.put("messageId", groupChatData.chatMessage.id);
            ios.put("sender", groupChatData.chatMessage.sender.userId);
            ios.put("text", Base64.encode(groupChatData.chatMessage.contentClient.textContent));
            ios.put("type", groupChatData.chatMessage.type);
            ios.put("receiver", groupChatData.chatMessage.receiver.userId);
            ios.put("state", "sending");
            ios.put("textType", groupChatData.chatMessage.contentClient.textType);
            String time = Base64.encode(DateTimeHelper.now());
            ios.put("time", time);
            dataJson.put("chatMessage", ios);
            /** 修改用户信息 */
        } else if ("updateUserInfo".equals(data.getBizOperate())) {
            UpdateUserData userData = (UpdateUserData) data;
            // The user value from getUser() is put as it is; its shape is decided by
            // UpdateUserData.
            dataJson.put("user", userData.getUser());
            /** 请求账号激活码 */
        } else if ("requestOrder".equals(data.getBizOperate())) {
            AccountActivationData ActivationData = (AccountActivationData) data;
            dataJson.put("userAccount", ActivationData.getUserAccount());
            dataJson.put("sender", ActivationData.getSender());
            /** 忘记密码 */
        } else if ("forgetPassword".equals(data.getBizOperate())) {
            GetPasswordData getpPasswordData = (GetPasswordData) data;
            dataJson.put("userAccount", getpPasswordData.getUserAccount());
            /** 查询用户模板接口*/
        } else if ("queryTemplateByUserId".equals(data.getBizOperate())) {
            QueryTemplateByUserID template = (QueryTemplateByUserID) data;
            dataJson.put("userid", template.userId);
            dataJson.put("type", template.type);
            dataJson.put("pagesize", template.pageSize);
        } else if ("updateUserTemplate".equals(data.getBizOperate())) {
            SaveTemplate templateData = (SaveTemplate) data;
            dataJson.put("teacherId", templateData.userId);
            dataJson.put("actionId", templateData.template.getActionId());
            dataJson.put("content", templateData.template.getContent());
        } else if("getUserById".equals(data.getBizOperate())) {
            UserInfFromRemote user = (UserInfFromRemote) data;
            dataJson.put("userId", user.userId);
            /*根据groupId查通知*/
        } else if ("queryNoticeByGroupId".equals(data.getBizOperate())) {
            QueryNoticeByGroupId queryNotice = (QueryNoticeByGroupId) data;
            dataJson.put("groupId", queryNotice.getGroupId());
            /**点对点发送通知接口反馈接口*/
        } else if ("p2pStatusReport".equals(data.getBizOperate())){
            P2pStatusReport statusReport = (P2pStatusReport) data;
            dataJson.put("id",statusReport.getMsgId());
            dataJson.put("status",statusReport.getStatus());
            dataJson.put("receiver",statusReport.getReceiver());
            dataJson.put("sender",statusReport.getSender());
            /**学校信息*/
 		} else if  ("querySchoolDetail".equals(data.getBizOperate())){
            SchoolInfoData schoolInfoData = (SchoolInfoData) data;
            dataJson.put("schoolid",schoolInfoData.schoolId);
        }  else if      ("oneKeyPush".equals(data.getBizOperate())){
            OnekeyPush oneKeyData = (OnekeyPush) data;
            // userType is left out entirely when null, rather than sent as an empty value.
            if (oneKeyData.userType != null)
                dataJson.put("userType", oneKeyData.userType);
            dataJson.put("sender", oneKeyData.getSender());
            dataJson.put("receivers", oneKeyData.getReceivers());
        } else if      ("sendAuthToken".equals(data.getBizOperate())){
            SendAuthTokenData sendAuthTokenData = (SendAuthTokenData) data;
            dataJson.put("userAccount", sendAuthTokenData.getUserAccount());
        } else if      ("resetPassword".equals(data.getBizOperate())){
            ResetPasswordData passwordData = (ResetPasswordData) data;
            dataJson.put("userAccount", passwordData.getUserAccount());
            dataJson.put("authToken", passwordData.getAuthToken());
            dataJson.put("newPassword", passwordData.getNewPassword());
        } else if ("updateStudentAndParentRelation".equals(data.getBizOperate())){
            UpdateUserRelation studentRelation = (UpdateUserRelation) data;
            dataJson.put("parentId", studentRelation.parentId);
            dataJson.put("studentId", studentRelation.studentId);
            dataJson.put("relation",studentRelation.relation);
        } else if ("listContactsGroupAndUsers".equals(data.getBizOperate())){
            ListContactsGroupAndUsersData contactsData = (ListContactsGroupAndUsersData) data;
            dataJson.put("schoolId", contactsData.schoolId);
        }
        else if ("updateSchool".equals(data.getBizOperate())){
            UpdateSchoolData updateSchoolData = (UpdateSchoolData) data;
            // The school value comes already built as JSON from UpdateSchoolData and is nested
            // unchanged.
            dataJson.put("school", updateSchoolData.getJsonSchoolData());
        }
        else if ("querySchoolMasters".equals(data.getBizOperate())){
            SchoolMastersData mastersData = (SchoolMastersData) data;
            dataJson.put("schoolId", mastersData.schoolId);
        }else if ("noticeStatusReport".equals(data.getBizOperate())){
            NoticeStatusReport statusReport = (NoticeStatusReport) data;
            dataJson.put("sender", statusReport.getSender());
            dataJson.put("groupId", statusReport.groupId);
            dataJson.put("status", statusReport.status);
        }
        return dataJson;
    }

    /**
     * Order matters: ensure a message ID, serialize the data, wrap the body, then copy the ID and
     * service type onto the packet and fill the header.
     */
    public static Message buildMessage(String version, BaseData data) throws XMPPException {

        try {
            String messageId = null;
            // The ID has to exist before toJsonObject, because several branches read getMsgID();
            // it is stored back on data so that building the same object again reuses it.
            if (data.getMsgID() == null) {
                messageId = WelnotraApplication.generateMessageID(data.getMessageType(),
                        data.getMessageBizType());
                data.setMsgID(messageId);
            } else {
                messageId = data.getMsgID();
            }

            JSONObject dataObj = toJsonObject(data);

            Message message = wrapMessageBody(version, dataObj);

            // The packet ID matches the ID placed inside the JSON by the branches that copy
            // getMsgID().
            message.setMsgID(messageId);

            // Set before fillMessageHeader, which reads the service type back and writes it
            // unchanged, so the value taken from data is what goes out.
            message.setServicetype(data.getServicetype());

            return fillMessageHeader(message, data.getMessageType(),
                    data.getMessageBizType(), "p2s",
                    data.getBizType(), data.getBizOperate());
        } catch (Exception e) {
            // Every failure, whether JSON, cast, version or device ID, reaches callers as an
            // XMPPException that keeps the original exception as its cause.
            throw new XMPPException(e.toString(), e);
        }
    }


    /**
     * Builds only the body text: no ID is generated and no packet header is filled. Branches that
     * read getMsgID() get null when the data has no ID, and JSONObject.put drops keys whose value
     * is null.
     */
    public static String buildStringMessage(String version, BaseData data) throws Exception {

        try {

            JSONObject dataObj = toJsonObject(data);
            // Put after serialization, so these values replace any same-named keys from the
            // branch; the bizType set by sendGroupMessage is overwritten with data.getBizType().
            dataObj.put("bizOp", data.getBizOperate());
            dataObj.put("bizType", data.getBizType());

            Message message = wrapMessageBody(version, dataObj);

            return message.getMsgBody();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Adds each field only when it is non-empty or non-zero, so ("", "hi", "", 0, 300) gives
     * {"text":<Base64 of "hi">,"photoWidth":300}. Any null string argument throws
     * NullPointerException at its equals check. A JSONException is printed, and the fields added
     * before it are returned.
     */
    public static JSONObject creatMsgStr(String noticeTitle, String noticeContent, String photoURL, int photoHeight, int photoWidth) {

        JSONObject text = new JSONObject();
        try {
            if (!photoURL.equals("")) {
                text.put("photoURL", photoURL);
            }

            if (!noticeTitle.equals("")) {
                text.put("title", noticeTitle);
            }

            if (!noticeContent.equals("")) {
                // Only the content is Base64 encoded; the title and photo URL go in as plain text.
                text.put("text", Base64.encode(noticeContent));
            }

            if (photoHeight != 0) {
                text.put("photoHeight", photoHeight);
            }
            if (photoWidth != 0) {
                text.put("photoWidth", photoWidth);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }
}
