package unnamed;

import android.os.AsyncTask;

import com.welnotra.ui.homepage.ChatRoom;

/**
 * 功能实现：重新构建adapter与数据信息
 */
public class RebuildAdapterTask extends AsyncTask<Object, Void, Void> {

	private RebuildAdapterTask(final ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}

	/**
	 * 构造方法，第二个参数不使用
	 */
	public RebuildAdapterTask(final ChatRoom chatRoom, RebuildAdapterTask unused) {
		this(chatRoom);
	}

	/**
	 * 加载班级信息
	 * @param params 参数
	 * @return null
	 */
	protected Void loadData(Object... params) {
		// Class data is loaded off the UI thread; the adapters are rebuilt in onPostExecute.
		ChatRoom.loadClassInfos(chatRoom);
		return null;
	}

	/**
	 * 刷新班级信息，包括数量信息
	 */
	protected void refreshAdapter(Void aVoidTest) {
		super.onPostExecute(aVoidTest);

		// A null class list leaves the current adapters and list view unchanged.
		if (ChatRoom.getClassInfos(chatRoom) != null) {
			ChatRoom.setContactAdapter(chatRoom, new ClassListAdapter3(chatRoom, chatRoom, ChatRoom.getClassInfos(chatRoom)));
			// The list view is given the class adapter built just above.
			ChatRoom.getListView(chatRoom).setAdapter(ChatRoom.getContactAdapter(chatRoom));
			ChatRoom.getContactAdapter(chatRoom).notifyDataSetChanged();
		}
	}

	/**
	 * 加载班级信息
	 * @param params 参数
	 * @return null
	 */
	@Override
	protected Void doInBackground(Object... params) {
		return loadData(params);
	}

	/**
	 * 刷新班级信息，包括数量信息
	 */
	@Override
	protected void onPostExecute(Void aVoidTest) {
		refreshAdapter(aVoidTest);
	}

	/**
	 * 所属页面
	 */
	final ChatRoom chatRoom;
}
