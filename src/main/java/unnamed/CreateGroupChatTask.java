/*
 * Runs group-chat creation as a remote call and turns its lifecycle into messages for ChatRoom's
 * UI handler: what 1 before the call, what 3 with a status text for progress codes, and what 2
 * whenever no chat is opened at the end. handleRemoteServiceResponse keeps the session it builds
 * in a field, and the post-execute step reads that field to choose between returning to the chat
 * activity and sending what 2.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.welnotra.data.BaseData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.groupchat.CreateGroupChatData;
import com.welnotra.service.business.module.GroupChatBusinessModule;
import com.welnotra.ui.async.AsyncInvokeRemoteServiceTask;
import com.welnotra.ui.homepage.ChatRoom;

/**
 * 功能实现：异步进行创建聊天室操作
 */
public class CreateGroupChatTask extends AsyncInvokeRemoteServiceTask {

	/**
	 * Stays null when the response is missing, not a success, or no session could be built.
	 */
	private SessionManagerData session = null;

	/**
	 * 创建群聊任务
	 */
	private CreateGroupChatTask(final ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}

	/**
	 * 创建群聊任务，第二个参数不使用
	 */
	public CreateGroupChatTask(final ChatRoom chatRoom, CreateGroupChatTask unused) {
		this(chatRoom);
	}

	/**
	 * 创建聊天室结果
	 * @param result 创建结果
	 */
	protected void showCreateResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (session != null) {
				chatRoom.goBackToChatActivity(session);
			} else {
				ChatRoom.getUiHandler(chatRoom).sendEmptyMessage(2);
			}
		} else {
			ChatRoom.getUiHandler(chatRoom).sendEmptyMessage(2);
		}
	}

	/**
	 * 创建群聊进度展示
	 * @param integers 进度值
	 */
	protected void showProgressMessage(Integer... integers) {
		super.onProgressUpdate(integers);
		int progress = integers[0];

		Message m = new Message();
		// Only codes 1, 2, 4 and 5 produce a message; any other value, 3 included, is ignored, and
		// 2 and 5 both report failure.
		switch (progress) {
            case 1:
                m.what = 3;
                m.obj = "开始创建聊天室";
                ChatRoom.getUiHandler(chatRoom).sendMessage(m);
                break;
            case 2:
                m.what = 3;
                m.obj = "创建聊天室失败";
                ChatRoom.getUiHandler(chatRoom).sendMessage(m);
                break;
            case 4:
                m.what = 3;
                m.obj = "创建聊天室成功";
                ChatRoom.getUiHandler(chatRoom).sendMessage(m);
                break;
            case 5:
                m.what = 3;
                m.obj = "创建聊天室失败";
                ChatRoom.getUiHandler(chatRoom).sendMessage(m);
                break;
		}
	}

	/**
	 * 处理服务器响应
	 * @param baseData 响应数据
	 * @return 处理是否成功
	 */
	@Override
	public boolean handleRemoteServiceResponse(BaseData baseData) {
		boolean result = false;
		CreateGroupChatData groupChatData = (CreateGroupChatData) baseData;
		BaseData responseData = groupChatData.getResponseData();
		GroupChatBusinessModule businessModule = new GroupChatBusinessModule();
		if (responseData != null && "success".equals(responseData.getState())) {// 创建成功
			CreateGroupChatData response = (CreateGroupChatData) responseData;
			// The group id from the response is copied into the request's group info before the
			// session is built from it.
			groupChatData.groupInfo.groupId = response.groupInfo.groupId;
			session = businessModule.creatChatGroupSession(groupChatData, 0);
			// Success needs both a success state and a non-null session; an error state is only
			// logged and returns false.
			result = session != null;
		} else if (responseData != null && "error".equals(responseData.getState())) {
			Log.e("devlog", "handleRemoteServiceResponse " + responseData.getErrorDesc());
		}
		return result;
	}

	/**
	 * 执行完之后调用
	 * @param o 结果
	 */
	@Override
	protected void onPostExecute(Boolean o) {
		showCreateResult(o);
	}

	/**
	 * 执行之前调用
	 */
	@Override
	protected void onPreExecute() {
		ChatRoom.getUiHandler(chatRoom).sendEmptyMessage(1);
		super.onPreExecute();
	}

	/**
	 * 进度改变时调用
	 * @param values 进度
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgressMessage(values);
	}

	final ChatRoom chatRoom;
}
