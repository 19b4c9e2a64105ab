/*
 * Shows the stored school notices of one session as a pull-down list. onCreate reads the
 * SessionManagerData from the intent, builds the views, registers the chat receiver and loads up
 * to six rows from the session's table in the local cache. The receiver then appends new notices
 * through the static adapter accessor and the package-visible views. A missing session record
 * leaves the list without an adapter and shows the empty placeholder. Pull gestures start worker
 * threads, and pausing clears the unread tag and broadcasts a refresh request.
 */
package com.welnotra.ui.pushinformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.markupartist.PullDownView;
import com.markupartist.PullDownView.OnPullDownListener;
import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.ui.module.SchoolNoticeAdapter;
import com.welnotra.ui.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.SchoolNoticeItemClickListener;
import unnamed.SchoolNoticeItemLongClickListener;
import unnamed.SchoolNoticeHandler;
import unnamed.SchoolNoticeBackListener;
import unnamed.SchoolNoticeDeleteListener;
import unnamed.SchoolNoticeRefreshTask;
import unnamed.SchoolNoticeEmptyRunnable;

public class SchoolNoticeListActivity extends Activity implements PullDownView.OnPullDownListener {
    /**
     * Created with the activity so that initView can register it and onDestroy can unregister it.
     */
    private SchoolNoticeListActivity$ParentingBroadcastReceiver chatReceiver = new SchoolNoticeListActivity$ParentingBroadcastReceiver(this);
    private PullDownView pullDownView;
    ViewGroup emptyView = null;
    ListView listView;
    
    private SchoolNoticeAdapter adapter;
    private SessionManagerData sessionData;
    private String sessionId;
    private Handler handler;
    private Button backButton;
    /**
     * Backing list for the adapter. New items are appended at the end, so the latest one is the
     * last row.
     */
    private List<ChatData> chatList = new ArrayList<ChatData>();
    AdapterView.OnItemClickListener itemClickListener = new SchoolNoticeItemClickListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new SchoolNoticeItemLongClickListener(
	    this);
    
    /**
     * Paging counters. Nothing in this class reads or changes them.
     */
    private int pageIndex = 0;
    private int pageStep = 1;
    private Handler uiHandler = new SchoolNoticeHandler(this);
    /**
     * Returns null until loadData finds session data. The receiver checks for this before adding a
     * notice.
     */
    public static SchoolNoticeAdapter getAdapter(SchoolNoticeListActivity activity) {
	return activity.adapter;
    }
    
    private void registerChatReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("chat");
            registerReceiver(chatReceiver, intentFilter);
    }
	/**
	 * The only choice is delete, which SchoolNoticeDeleteListener handles for the pressed item.
	 */
	private void showOptionsDialog(final ChatData item) {
		final String[] items = {"删除" };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("学校公告").setIcon(R.drawable.ico)
		    .setItems(items, new SchoolNoticeDeleteListener(this, item))
		    .create();
		dlg.show();
	  }

	public static void showOptionsDialogFor(SchoolNoticeListActivity activity, ChatData item) {
		activity.showOptionsDialog(item);
	}

	public static PullDownView getPullDownView(SchoolNoticeListActivity activity) {
		return activity.pullDownView;
	}

	public static Handler getUiHandler(SchoolNoticeListActivity activity) {
		return activity.uiHandler;
	}
	  
	    public void back() {
			this.finish();
			overridePendingTransition(R.anim.down_in, R.anim.down_out);
		}
	    
	    /**
	     * Deletes from the database first and updates the adapter only on success. A result of -1
	     * shows a toast instead. Exceptions are printed, and the empty check runs on every path.
	     */
	    public void deleteMsgItem(String time)
		{
			try
			{
				int listPosition = WelnotraApplication.mCacheData.getmWelnotraSessionDao()
						.deleteChatDataItem(sessionData.sessionID, time);
				if(listPosition!=-1)
				{
					adapter.deleteChatDataItem(time);
				}else{
					String textString = "操作本地数据库失败";
					UIUtil.showShortToast(this, textString);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(adapter.getCount()==0)
			{
				this.emptyView.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Fetches up to six older notices, offset by the number already held, and inserts each one
		 * at index 0. A batch [a, b, c] becomes [c, b, a, ...existing].
		 */
		public void getHistMsg()
		{
			int lastIndex = chatList.isEmpty() ? 0 : chatList.get(0).index;
			List<ChatData> tempList = WelnotraApplication.mCacheData.getSessionFromeDB(sessionId,6, chatList.size());
			
			if(tempList!=null)
			{
				for(int i=0;i<tempList.size();i++)
				{
					chatList.add(0, tempList.get(i));
				}
			}
		}
		
		public Handler getmHandler()
		{
			return handler;
		}
		
		/**
		 * A missing serializable leaves sessionData and sessionId null instead of throwing.
		 * loadData then shows the placeholder. A missing extras bundle still throws.
		 */
		protected void initIntentBundleData(Intent intent) {
			sessionData = (SessionManagerData)intent.getExtras().getSerializable("bundle_key_chat_session_manager_data");
			if (sessionData!=null) {
				this.sessionId = sessionData.sessionID;
			}			
		};
		
		public void initView()
		{
			emptyView = (ViewGroup) findViewById(R.id.msglist_empty);
			
			pullDownView = (PullDownView) findViewById(R.id.msglist);
			pullDownView.setIsPullDown(true);
			pullDownView.setIsPullUp(false);
			pullDownView.setOnPullDownListener(this);
			listView = pullDownView.getListView();
			listView.setSelector(R.drawable.transparent);
			backButton = (Button) findViewById(R.id.back);
			backButton.setOnClickListener(new SchoolNoticeBackListener(this));
			
			registerChatReceiver();
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnItemLongClickListener(itemLongClickListener);
		}
		
		/**
		 * Reads up to six rows at offset 0 from chat_<targetId>_TO_<sessionId> and appends them
		 * reversed, so [x, y, z] becomes [z, y, x]. Message 0 is then posted to the
		 * SchoolNoticeHandler.
		 */
		public void loadData() {
		    if (sessionData!=null) {
		    	String tableName = "chat_"+WelnotraApplication.getTargetId()+
						"_TO_"+this.sessionId;
				List<ChatData> tempList = WelnotraApplication.mCacheData.getmWelnotraSessionDao()
					.fetchSessions(tableName, 6, 0);	
				if(tempList!=null)
				{
					for(int i=0;i<tempList.size();i++)
					{
						chatList.add(tempList.get(tempList.size()-1-i));
					}
				}
				
				if (chatList.size() > 0) {
				    emptyView.setVisibility(View.GONE);
				} else {
				    emptyView.setVisibility(View.VISIBLE);
				}
				
				adapter = new SchoolNoticeAdapter(this, chatList);
		
				listView.setAdapter(adapter);
				uiHandler.obtainMessage(0)
				    .sendToTarget();	
			}else {
				emptyView.setVisibility(View.VISIBLE);
			}			
		}
		
		@Override
	    public void onBackPressed() {
	        back();
	    }
	    
	    @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.schoolnotice_list);
			this.getWindow().setSoftInputMode(3);
			handler = new Handler();
			// An exception in any step stops the steps after it and is swallowed.
			try {
				initIntentBundleData(this.getIntent());
				initView();
				loadData();
				listView.setSelection(adapter.getCount() - 1);
				listView.setDivider(null);
			} catch (Exception e) {

			}

		}
	    
	    @Override
		protected void onDestroy() {
		    super.onDestroy();
		    this.unregisterReceiver(chatReceiver);
		}
	    
	    /**
	     * 下拉更多数据时触发函数。
	     */
		@Override
		public void onMore() {
			new Thread(new SchoolNoticeEmptyRunnable(this)).start();
		}
		
	    @Override
	    public void onPause() {
		super.onPause();
		// Clears the unread marker for this target and session pair, then broadcasts
		// RefreshMsgListView.
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(),
			sessionId);
		sendBroadcast(new Intent("RefreshMsgListView"));
		MobclickAgent.onPause(this);
	    }
	    
	    /**
	     * 下拉刷新数据时触发函数。
	     */
	    @Override
	    public void onRefresh() {
	    	new Thread(new SchoolNoticeRefreshTask(this)).start();
	    }
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
		

}
