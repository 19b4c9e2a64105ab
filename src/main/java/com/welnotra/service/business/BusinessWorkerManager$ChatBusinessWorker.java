/*
 * Handles chat traffic in both directions. With no response data, a message from the current user
 * is stored only when the sender id is a teacher id. A message from anyone else is routed by its
 * type to a save helper that writes the session row and builds the notification text; then come a
 * background notification, a sound and a message-list refresh. With response data, the reply's
 * state decides the message status, the session key is rebuilt from the receivers or the group id,
 * and the stored message's status is updated.
 */
package com.welnotra.service.business;

import android.content.Intent;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.data.chat.StatusType;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.data.groupchat.GetGroupInfoById;
import com.welnotra.datainfo.ChatData;
import com.welnotra.db.DBModel;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.service.business.module.GroupChatBusinessModule;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.service.business.module.UserBusinessModule;
import com.welnotra.utils.MessageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessWorkerManager$ChatBusinessWorker extends BaseBusinessWorker {
    private Object lock = new Object();
    private boolean busy = false;

    final BusinessWorkerManager manager;
    private GroupChatBusinessModule groupChatModule = new GroupChatBusinessModule();
    /**
     * Holds the last group details fetched by getGroupInfoById, or null after a failed fetch.
     */
    private GetGroupInfoById groupInfo = null;

    public BusinessWorkerManager$ChatBusinessWorker(BusinessWorkerManager manager) {
        super("chat");
        this.manager = manager;
    }

    /**
     * Stores a group-chat message under its group id and returns "nick: body"; for example, nick
     * T1 with text hi gives "T1: hi". When the message's target id equals the application's
     * current target id, addSessions is used; otherwise addSessionsTarget is used with the
     * message's own target. Image and voice content become the [图片] and [语音] placeholders, and
     * text is decoded from its JSON content. Any other content type is not stored and returns an
     * empty string.
     */
    private String saveGroupChatAndGetText(ChatData chatData) {
        // The sender must already be among the local contacts here, because the lookup result is
        // used directly to fill the missing nick.
        if (chatData.sender.userNick == null)
            chatData.sender.userNick = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContactBasic(chatData.sender.userId).contactName;
        String typeName = chatData.sender.userNick;
        boolean isCurrent = WelnotraApplication.getTargetId().equals(chatData.receiver.getTargetId());
        String text = "";
        if (chatData.contentClient.textType == ContentType.image.getCode()) {
            if (isCurrent) {
                DBModel.addSessions(chatData, chatData.groupId, "");
            } else {
                DBModel.addSessionsTarget(chatData, chatData.groupId, "", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + "[图片]";
        } else if (chatData.contentClient.textType == ContentType.voice.getCode()) {
            if (chatData.receiver.userId.equals(chatData.groupId)) {
            }
            if (isCurrent) {
                DBModel.addSessions(chatData, chatData.groupId, "");
            } else {
                DBModel.addSessionsTarget(chatData, chatData.groupId, "", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + "[语音]";
        } else if (chatData.contentClient.textType == ContentType.text.getCode()) {
            if (isCurrent) {
                DBModel.addSessions(chatData, chatData.groupId, "");
            } else {
                DBModel.addSessionsTarget(chatData, chatData.groupId, "", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + MessageUtils.jsonContentToValue(chatData.contentClient.textContent);
        }
        if (ReceiverType.classRoom.getType().equals(chatData.receiver.receiverType)) {
        }
        return text;
    }

    /**
     * Used for edu-to-home and office responses, which are keyed by the message's groupId. If no
     * session exists yet for that key and the current target, a ChatData fetched for the key is
     * saved first with its own title, when one is found. The response is then saved under the same
     * key with its title. The returned text is "nick: decoded text" whatever the content type.
     */
    private String saveSessionAndGetText(ChatData chatData) {
        if (chatData.sender.userNick == null)
            chatData.sender.userNick = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContactBasic(chatData.sender.userId).contactName;
        String typeName = chatData.groupId;
        String targetId = WelnotraApplication.getTargetId();
        if (!WelnotraApplication.mCacheData.getSessionManagerDao().isSessionOrNoticeExists(typeName, targetId)) {
            ChatData c = SendChatBusinessModule.fetchUserInfByID(typeName);
            if (c != null) {
                String title = manager.sendChatModule.creatMsgTitle(c);
                if (targetId.equals(c.receiver.getTargetId())) {
                    DBModel.addSessions(c, typeName, title);
                } else {
                    DBModel.addSessionsTarget(c, typeName, title, c.receiver.getTargetId());
                }
            }

        }
        String title = manager.sendChatModule.creatMsgTitle(chatData);
        if (targetId.equals(chatData.receiver.getTargetId())) {
            DBModel.addSessions(chatData, typeName, title);
        } else {
            DBModel.addSessionsTarget(chatData, typeName, title, chatData.receiver.getTargetId());
        }
        String text = chatData.sender.userNick+ ": " + MessageUtils.jsonContentToValue(chatData.contentClient.textContent);
        return text;
    }

    /**
     * Point-to-point counterpart of the group helper. The session id comes from the sender through
     * createSessionId, and the session title is 图片 or 语音 for media and empty for text. The
     * returned text uses the same "nick: ..." form, but a missing nick is not looked up here.
     */
    private String savePtpChatAndGetText(ChatData chatData) {
        String typeName = chatData.sender.userNick;
        boolean isCurrent = WelnotraApplication.getTargetId().equals(chatData.receiver.getTargetId());
        String text = "";
        String sessionId = WelnotraApplication.createSessionId(chatData.sender);
        if (chatData.contentClient.textType == ContentType.image.getCode()) {
            if (isCurrent == true) {
                DBModel.addSessions(chatData, sessionId, "图片");
            } else {
                DBModel.addSessionsTarget(chatData, sessionId, "图片", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + "[图片]";
        } else if (chatData.contentClient.textType == ContentType.voice.getCode()) {
            if (isCurrent == true) {
                DBModel.addSessions(chatData, sessionId, "语音");
            } else {
                DBModel.addSessionsTarget(chatData, sessionId, "语音", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + "[语音]";
        } else if (chatData.contentClient.textType == ContentType.text.getCode()) {
            if (isCurrent == true) {
                DBModel.addSessions(chatData, sessionId, "");
            } else {
                DBModel.addSessionsTarget(chatData, sessionId, "", chatData.receiver.getTargetId());
            }
            text = typeName + ": " + MessageUtils.jsonContentToValue(chatData.contentClient.textContent);
        }
        return text;
    }

    @Override
    public void doBusiness(BaseData newData) {
        final ChatData chatdata = (ChatData)newData;
        BaseData responseData = chatdata.getResponseData();

        if (responseData == null) {
            String notificationText = "";

            // For messages sent by the current user, only senders whose id starts with the teacher
            // type code are saved, through the manager's saveChatSession. Other own messages are
            // ignored and raise no alert.
            if (chatdata.sender.userId.equals(WelnotraApplication.getUsersConfig().userId)) {
                if (chatdata.sender.userId.startsWith(String.valueOf(UserRole.UserType.teacher.getCode()))) {
                    manager.saveChatSession(chatdata);
                }

            } else {
                // A non-empty sender id with no local contact is logged and requested through
                // UserBusinessModule.fetchUserInfByID before the message is saved.
                String sneder = chatdata.sender.userId;
                if ((sneder != null && sneder.length() > 0
                        ? WelnotraApplication.mCacheData.getContacstFromeDB(sneder)
                        : null) == null) {
                    Log.e("BusinessWorkerManager", "本地不存在该人:" + sneder);
                    UserBusinessModule.fetchUserInfByID(sneder);
                }

                // The type field is compared with each MessageType's source number prefix to pick
                // a branch. A type matching none saves nothing and leaves the text empty, but the
                // alert, sound and refresh below still run.
                if (chatdata.type == MessageType.ptp
                        .getSourceNumberPrefix()) {
                    notificationText = savePtpChatAndGetText(chatdata);
                } else if (chatdata.type == MessageType.groupChat
                        .getSourceNumberPrefix()) {
                    // The id is trimmed before the lookup so that surrounding whitespace cannot
                    // miss a stored session.
                    String groupId = chatdata.groupId.trim();
                    SessionManagerData sessionManagerData = WelnotraApplication.mCacheData
                            .getSessionManagerDao().fetchsessionOrNotice(groupId);
                    // For the first message of an unknown group, the details are fetched
                    // synchronously. If the fetch fails, the message is dropped with no alert at
                    // all; otherwise a session is created with mode 0 before the message is saved.
                    if (sessionManagerData == null) {
                        GetGroupInfoById groupInfo = getGroupInfoById(groupId);
                        if (groupInfo == null) {
                            Log.d("BusinessWorkerManager", "获取不到群信息:" + groupId);
                            return;
                        }
                        CreateGroupChatData val = new CreateGroupChatData();

                        val.groupInfo = groupInfo.groupInfo;
                        sessionManagerData = this.groupChatModule
                                .creatChatGroupSession(val, 0);

                        Log.d("BusinessWorkerManager",
                                "创建聊天室 : "
                                        + groupId
                                        + (sessionManagerData == null ? "失败"
                                        : "成功"));
                    } else if (sessionManagerData.receiverType
                            .equals(ReceiverType.classRoom.getType())) {
                        // 是班班通
                    }
                    notificationText = saveGroupChatAndGetText(chatdata);
                } else if (chatdata.type == MessageType.eduToHome
                        .getSourceNumberPrefix()
                        || chatdata.type == MessageType.officeMsg
                        .getSourceNumberPrefix()) {
                    // Edu-to-home and office messages are stored under their groupId with a title
                    // from creatMsgTitle; the alert text depends on the content type.
                    if (chatdata.sender.userNick == null)
                        chatdata.sender.userNick = WelnotraApplication.mCacheData
                                .getmWelnotraContactDao()
                                .fetchContactBasic(chatdata.sender.userId).contactName;
                    String type = chatdata.groupId;
                    String title = manager.sendChatModule.creatMsgTitle(chatdata);
                    if (WelnotraApplication.getTargetId().equals(
                            chatdata.receiver.getTargetId())) {
                        DBModel.addSessions(chatdata, type, title);
                    } else {
                        DBModel.addSessionsTarget(chatdata, type, title,
                                chatdata.receiver.getTargetId());
                    }
                    // Mixed content shows [图片] followed by the text part of the parsed multimedia
                    // object; other content types leave the alert text empty.
                    if (chatdata.contentClient.textType == ContentType.mix
                            .getCode()) {
                        notificationText = "[图片] " + MessageUtils
                                .stringContentToMutilMediaObject(chatdata.contentClient.textContent).text;
                    } else if (chatdata.contentClient.textType == ContentType.text
                            .getCode()) {
                        notificationText = MessageUtils
                                .jsonContentToValue(chatdata.contentClient.textContent);
                    }

                } else if (chatdata.type == MessageType.eduToHomeResponse
                        .getSourceNumberPrefix()
                        || chatdata.type == MessageType.officeResponse
                        .getSourceNumberPrefix()) {
                    notificationText = saveSessionAndGetText(chatdata);
                } else if (chatdata.type == MessageType.infantInformation
                        .getSourceNumberPrefix()) {
                    // Parenting-knowledge and school-notice messages go to the fixed session keys
                    // Parentingknowledge and SchoolNotice, titled by the type's description. Their
                    // alert text is a fixed team label, not the message body.
                    String desc = MessageType.infantInformation.getDesc();
                    if (WelnotraApplication.getTargetId().equals(
                            chatdata.receiver.getTargetId())) {
                        DBModel.addSessions(chatdata, "Parentingknowledge", desc);
                    } else {
                        DBModel.addSessionsTarget(chatdata, "Parentingknowledge",
                                desc, chatdata.receiver.getTargetId());
                    }
                    notificationText = WelnotraApplication.APPNAME + "团队:" + "育儿宝典";

                } else if (chatdata.type == MessageType.schoolNotice
                        .getSourceNumberPrefix()) {
                    String desc = MessageType.schoolNotice.getDesc();
                    if (WelnotraApplication.getTargetId().equals(
                            chatdata.receiver.getTargetId())) {
                        DBModel.addSessions(chatdata, "SchoolNotice", desc);
                    } else {
                        DBModel.addSessionsTarget(chatdata, "SchoolNotice", desc,
                                chatdata.receiver.getTargetId());
                    }
                    notificationText = WelnotraApplication.APPNAME + "团队:" + "学校公告";
                }

                // The notification opens the client on page index 1 and is skipped in
                // pseudo-password mode.
                if (WelnotraApplication.getCurrentApplicationMyself().isBackground()) // 后台需要发Notification，涉及跳转
                {
                    if ((manager.isNotPseudoPassword()))
                        manager.showNotification(WelnotraApplication.APPNAME + "消息",
                                notificationText, 1);
                }

                // 播放提示音
                WelnotraApplication.getCurrentApplicationMyself().playSound();
                // The sound above plays in both foreground and background, and this refresh
                // broadcast is also sent in both.
                Intent refreshIntent = new Intent("RefreshMsgListView");
                manager.application.sendBroadcast(refreshIntent);
            }

        } else {// 发送聊天响应

            // When the reply state is neither success nor error, the status stays empty, and that
            // empty status is still written below.
            String status = "";
            if ("success".equals(responseData.getState())) {
                status = StatusType.SD.getStatus();
            } else if ("error".equals(responseData.getState())) {
                Log.d("devuser", "发送失败返回");
                status = StatusType.F.getStatus();
            }

            String type = "";
            // For point-to-point messages the key is rebuilt from the first entry of the receivers
            // JSON. A parent id P with studentId S gives P_S, and any other id T gives T. A JSON
            // error or an empty array leaves the key empty.
            if (chatdata.type == MessageType.ptp.getSourceNumberPrefix()) {
                try {
                    JSONArray ja = new JSONArray(chatdata.receivers);
                    if (ja.length() > 0) {
                        JSONObject temp = ja.getJSONObject(0);
                        type = temp.optString("userId");
                        if (type.startsWith(String
                                .valueOf(UserRole.UserType.patriarch.getCode()))) {
                            String studentId = temp.optString("studentId");
                            type += ("_" + studentId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    type = "";
                }
            } else if (chatdata.type == MessageType.groupChat
                    .getSourceNumberPrefix()
                    || chatdata.type == MessageType.eduToHome
                    .getSourceNumberPrefix()
                    || chatdata.type == MessageType.officeMsg
                    .getSourceNumberPrefix()
                    || chatdata.type == MessageType.eduToHomeResponse
                    .getSourceNumberPrefix()
                    || chatdata.type == MessageType.officeResponse
                    .getSourceNumberPrefix()) {
                // Group-type replies use the message's groupId, falling back to the groupId of the
                // response data when the message has none.
                if (chatdata.groupId == null) {
                    ChatData chat = (ChatData) chatdata.getResponseData();
                    type = chat.groupId;
                } else {
                    type = chatdata.groupId;
                }
            }

            // 在本地更改数据库状态
            try {
                // Any exception from the status update is logged and not rethrown.
                manager.sendChatModule.updateMsgState(chatdata.getMsgID(), status, type);
            } catch (Exception e) {
                Log.e("BusinessWorkerManager", "更新消息状态失败");
                e.printStackTrace();
            }

        }
    }

    /**
     * Blocking server request for a group's details; it returns null when there is no response or
     * the server reports an error.
     */
    public GetGroupInfoById getGroupInfoById(String groupId) {
        // The previous result is cleared first, so a failed fetch leaves the field null rather
        // than still holding an older group.
        if (this.groupInfo != null) {
            this.groupInfo = null;
        }

        // The request carries only the group id, with operation getGroupInfoById, biz type
        // groupChat and sysMessage types, and is sent to the /route/operate service.
        GetGroupInfoById groupInfo = new GetGroupInfoById();
        groupInfo.groupInfo.groupId = groupId;
        groupInfo.setBizOperate("getGroupInfoById");
        groupInfo.setBizType("groupChat");
        groupInfo.setMessageType(MessageType.sysMessage);
        groupInfo.setMessageBizType(MessageBizType.sysMessage);

        WebServiceClient webClick = new WebServiceClient();
        webClick.setWebServiceType("/route/operate");
        // 发送出单份的数据请求
        BaseData data = webClick
                .syncCallService(groupInfo);
        if (data != null) {
            // Either an error state or an error code turns the reply into null after its
            // description is logged.
            if ("error".equals(data.getState())
                    || "error".equals(data.getErrorCode())) {
                Log.e("devuser", data.getErrorDesc());
                data = null;
            }
        } else {
            Log.e("devuser", "应答数据为空！");
        }

        // The cast assumes the service returns a GetGroupInfoById for this request.
        this.groupInfo = (GetGroupInfoById) data;
        return this.groupInfo;
    }
}
