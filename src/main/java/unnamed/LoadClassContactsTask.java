/*
 * Loads one class's contacts from the database in the background, marks them all selected or
 * unselected, and stores them in ChatRoom's contactsMap under the class index. Before the load the
 * loading dialog becomes non-cancelable and code 1 is sent; the background step sends code 3 with
 * a status text; afterwards counts are updated, code 2 is sent, the dialog becomes cancelable
 * again and the adapter is refreshed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.homepage.ChatRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能实现：加载当前班签的班级联系人任务
 */
public class LoadClassContactsTask extends AsyncTask<Object, Void, Void> {
	/**
	 * 构造方法
	 * @param classIndex 对应的班级索引
	 * @param selected 初始化指定添加到成员列表里面或是从成员列表里面移除
	 */
	public LoadClassContactsTask(final ChatRoom chatRoom, int classIndex, boolean selected) {
		super();
		this.chatRoom = chatRoom;
		this.classIndex = classIndex;
		this.selected = selected;
	}


	/**
	 * 执行异步任务
	 * @param params 参数
	 * @return null
	 */
	protected Void loadContacts(Object... params) {
		// Going through the handler lets this background step update the status text, which it
		// cannot touch directly off the UI thread.
		Message m = ChatRoom.getUiHandler(chatRoom).obtainMessage();
		m.what = 3;
		m.obj = "选择中,请稍候...";
		ChatRoom.getUiHandler(chatRoom).sendMessage(m);

		ClassInfo classInfo = ChatRoom.getClassInfos(chatRoom).get(classIndex);

		// 从数据库读取当前班级的联系人列表
		List<UserInfo> userInfo = DBModel.fetchContactsByClassId(classInfo.classId, false);

		// 根据查询到的数据，构造adapter的数据源
		contacts = ChatRoom.buildContactViewData(chatRoom, userInfo, classInfo.classId, classInfo.className);

		for (ContactViewData contact : contacts) {
			contact.isSelect = selected;
		}

		// 加入到map缓存中
		chatRoom.contactsMap.put(classIndex, contacts);
		return null;
	}

	/**
	 * 加载完成
	 * @param aVoidTest null
	 */
	protected void finishLoading(Void aVoidTest) {
		super.onPostExecute(aVoidTest);

		for (ContactViewData contact : contacts) {
			contact.isSelect = selected;
		}
		// Counts are recomputed after the flags are set, so they reflect the chosen selection.
		ChatRoom.updateClassCounts(chatRoom, classIndex);
		ChatRoom.getUiHandler(chatRoom).sendEmptyMessage(2);
		ChatRoom.getLoadingDialog(chatRoom).setCancelable(true);
		ChatRoom.getContactAdapter(chatRoom).notifyDataSetChanged();
	}

	/**
	 * 执行异步任务
	 * @param params 参数
	 * @return null
	 */
	@Override
	protected Void doInBackground(Object... params) {
		return loadContacts(params);
	}

	/**
	 * 加载完成
	 * @param aVoidTest null
	 */
	@Override
	protected void onPostExecute(Void aVoidTest) {
		finishLoading(aVoidTest);
	}

	/**
	 * 加载数据之前
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ChatRoom.getLoadingDialog(chatRoom).setCancelable(false);
		ChatRoom.getUiHandler(chatRoom).sendEmptyMessage(1);
	}

	final ChatRoom chatRoom;
	private ArrayList<ContactViewData> contacts = new ArrayList<ContactViewData>();
	private int classIndex;
	private boolean selected;
}
