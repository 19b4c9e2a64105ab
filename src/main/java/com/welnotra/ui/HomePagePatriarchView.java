/*
 * Shows a parent's growth-record list whose first row is a fixed placeholder of type 888, followed
 * by pages of 20 records. Pages come first from the local record DAO through a running offset.
 * Once a page comes back short, every later page is requested from the server over the bound
 * service connection. Server replies arrive as a "listDevelopment" broadcast and are written to
 * the DAO and appended. Handler message 2 is posted whenever a load path finishes or gives up, and
 * a pull-up calls onMore, which runs the refresh runnable on a new thread.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.markupartist.PullDownView;
import com.markupartist.PullDownView.OnPullDownListener;
import com.mobclick.android.MobclickAgent;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.data.BaseData;
import com.welnotra.data.GrowUpFilesData;
import com.welnotra.data.GrowthProcessData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.module.GrowthProcessAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePagePatriarchViewClickListener;
import unnamed.HomePagePatriarchViewHandler;
import unnamed.HomePagePatriarchViewRefreshRunnable;

public class HomePagePatriarchView extends Activity implements
		OnPullDownListener {

	private Button backButton;

	private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	/**
	 * Static, so one Intent is shared by all instances; initView sets its target class before
	 * onStart binds with it.
	 */
	private static final Intent serviceIntent = new Intent();

	private HomePagePatriarchBroadcastReceiver receiver = new HomePagePatriarchBroadcastReceiver(
			this);

	private ListView listView;
	private PullDownView pullDownView;
	private Context context;
	private GrowthProcessAdapter adapter;
	/**
	 * Holds bindService's result, so onDestroy unbinds only when binding succeeded.
	 */
	private boolean serviceBound = false;

	/**
	 * Created during field initialization on the main thread, so messages posted from onCreate are
	 * handled only after onCreate returns and the adapter exists.
	 */
	Handler handler = new HomePagePatriarchViewHandler(this);
	private ImageView emptyView;

	private List<GrowthProcessData> dataList = new ArrayList<GrowthProcessData>();

	// 分页从服务端获取数据
	private boolean loadFromServer;
	/**
	 * Together with loadFromServer this forms a one-way switch: DB paging until a short page, then
	 * server paging for the rest of the activity's life.
	 */
	private boolean loadFromDb;
	/**
	 * Count of DB rows already appended; advanced only after a full page of 20.
	 */
	private int dbOffset;

	// 供 unnamed 包中的 Handler、监听器和 Runnable 访问
	public static PullDownView getPullDownView(HomePagePatriarchView view) {
		return view.pullDownView;
	}

	public static GrowthProcessAdapter getAdapter(HomePagePatriarchView view) {
		return view.adapter;
	}

	public static List<GrowthProcessData> getDataList(HomePagePatriarchView view) {
		return view.dataList;
	}

	public static void requestPage(HomePagePatriarchView view, String lastFileIdStr) {
		view.loadPage(lastFileIdStr);
	}

	public static void exit(HomePagePatriarchView view) {
		view.exitActivity();
	}

	/**
	 * 返回
	 **/
	private void exitActivity() {
		finish();
		overridePendingTransition(R.anim.activity_in_reversal,
				R.anim.activity_out_reversal);
	}

	/**
	 * Called on the main thread by the receiver with a successful reply. Each record is saved to
	 * the DAO, and an empty page still posts message 2 so the pending load ends.
	 */
	private void appendGrowUpData(final GrowUpFilesData growUpFileData) {
		List<GrowthProcessData> pageData = growUpFileData.growthProcessDataList;
		for (int i = 0; i < pageData.size(); i++) {
			WelnotraApplication.mCacheData.getmWelnotraGrowthProcessRecordDao()
					.insertRecord(pageData.get(i));
		}
		if (pageData.size() > 0) {
			dataList.addAll(pageData);
		}
		handler.obtainMessage(2).sendToTarget();
	}

	private void fetchFromServer(String lastFileIdStr) {
		// The length check keeps parseInt within int range: at most seven digits, such as
		// "1234567". With no connection or a longer id, nothing is sent and message 2 is posted at
		// once.
		if (serviceConnection.getmConnection() != null
				&& lastFileIdStr.length() < 8) {
			try {
				// A non-numeric id throws here; the exception is caught and logged.
				int lastFileId = Integer.parseInt(lastFileIdStr);
				GrowUpFilesData tmp = new GrowUpFilesData();
				tmp.userId = WelnotraApplication.getUsersConfig().userId;
				tmp.lastFileId = lastFileId;
				tmp.pageSize = 20;
				tmp.setBizOperate("listDevelopment");
				tmp.setBizType("development");
				tmp.setMessageType(MessageType.listDevelopment);
				tmp.setMessageBizType(MessageBizType.listDevelopment);
				// The reply does not return here; it arrives later as the "listDevelopment"
				// broadcast.
				WelnotraApplication
						.getCurrentApplicationMyself()
						.getXmppMessageCenter()
						.sendMessageToServer(
								serviceConnection.getmConnection(), tmp);
			} catch (Exception ex) {
				Log.e("HomePage", "get remote msgId error.", ex);
			}
		} else {
			handler.obtainMessage(2).sendToTarget();
		}
	}

	private void initData() {
		// 添加第一条备注
		GrowthProcessData rdata = new GrowthProcessData();
		// This row always stays at index 0, which is why the receiver inserts at index 1 and a
		// size of 1 counts as empty.
		rdata.setType(888);
		dataList.add(rdata);

		dbOffset = 0;
		// Runs before the adapter exists; a DB page is added synchronously, while a server page
		// arrives later through the receiver.
		loadPage("0");
		if (dataList.size() > 1) {
			emptyView.setVisibility(View.GONE);
		}

		adapter = new GrowthProcessAdapter(context, dataList);
		listView.setAdapter(adapter);
		pullDownView.enableAutoFetchMore(true, 1);
		handler.obtainMessage(0).sendToTarget();
	}

	private void loadPage(String lastFileIdStr) {
		// With 45 cached rows, the first two calls read offsets 0 and 20, and the offset reaches
		// 40. The third call gets 5 rows, appends them and flips to the server, so the next call
		// goes to fetchFromServer.
		if (loadFromServer) {
			fetchFromServer(lastFileIdStr);
		} else {
			if (loadFromDb) {
				List<GrowthProcessData> pageData = WelnotraApplication.mCacheData
						.getmWelnotraGrowthProcessRecordDao().fetchRecords(
								dbOffset,
								20);
				if (pageData.size() == 20) {
					dataList.addAll(pageData);
					dbOffset += pageData.size();
					handler.obtainMessage(2).sendToTarget();
				} else {
					loadFromServer = true;
					if (pageData.size() == 0) {
						// With no rows left, the server is asked immediately with the same last
						// id, so one pull still yields data.
						fetchFromServer(lastFileIdStr);
					} else {
						dataList.addAll(pageData);
						handler.obtainMessage(2).sendToTarget();
					}
				}
			}
		}
	}

	public void initView() {

		// 初始化默认情况下空列表展示
		emptyView = (ImageView) this.findViewById(R.id.emptyView);

		pullDownView = ((PullDownView) findViewById(R.id.feed_pulldown_listview));
		// Only pull-up is enabled, which is why onRefresh is empty and more data comes through
		// onMore.
		pullDownView.setIsPullDown(false);
		pullDownView.setIsPullUp(true);
		pullDownView.setIsNeadFill(false);
		pullDownView.setOnPullDownListener(this);

		listView = pullDownView.getListView();
		listView.setDivider(null);

		serviceIntent.setClass(getApplicationContext(), WelnotraService.class);
		// One receiver is registered per action; the single unregisterReceiver in onDestroy
		// removes all its filters.
		registerReceiver(receiver, new IntentFilter("listDevelopment"));

		registerReceiver(receiver, new IntentFilter("addAssessment"));
		registerReceiver(receiver, new IntentFilter("addAttendance"));

		registerReceiver(receiver, new IntentFilter("updateUserInfForUI"));

		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new HomePagePatriarchViewClickListener(this));

	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_records);

		// Context
		this.context = getApplicationContext();

		// Load from local DB first
		loadFromServer = false;
		// Both flags must be set before initData, whose first loadPage call reads them; initView
		// must also come first for the views it uses.
		loadFromDb = true;

		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	public void onMore() {
		Thread th = new Thread(new HomePagePatriarchViewRefreshRunnable(this));
		th.start();
	}

	@Override
	public void onRefresh() {
	}

	public void onPause() {
		super.onPause();
		// Reports the pause to MobclickAgent; onResume reports the matching resume.
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {
			serviceBound = getApplicationContext().bindService(serviceIntent,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public static class HomePagePatriarchBroadcastReceiver extends BroadcastReceiver {
		final HomePagePatriarchView patriarchView;

		public HomePagePatriarchBroadcastReceiver(HomePagePatriarchView view) {
			this.patriarchView = view;
		}

		public void onReceive(final Context context, final Intent intent) {
			String addrecord_action = intent.getAction();
			if ("addAssessment".equals(addrecord_action)
					|| "addAssessment".equals(addrecord_action)
					|| "addAttendance".equals(addrecord_action)) {
				GrowthProcessData dd = (GrowthProcessData) intent
						.getSerializableExtra("bundle_key_request_data");
				if (dd != null) {
					// Index 1 puts the new record right below the placeholder row. A missing extra
					// still triggers a redraw.
					HomePagePatriarchView.getDataList(patriarchView).add(1, dd);
				}
				HomePagePatriarchView.getAdapter(patriarchView)
						.notifyDataSetChanged();
			} else if (intent.getAction().equals("listDevelopment")) {
				BaseData requestData = (BaseData) intent
						.getSerializableExtra("bundle_key_request_data");
				// The response is cast to GrowUpFilesData only when its state is "success".
				BaseData data = requestData.getResponseData();
				if ("success".equals(data.getState())) {
					patriarchView.appendGrowUpData((GrowUpFilesData) data);
				} else {
					// Message 2 ends the pending load even on failure, and the toast shows the
					// server's error description.
					patriarchView.handler
							.obtainMessage(2)
							.sendToTarget();
					Toast.makeText(patriarchView.getApplicationContext(),
							String.format("操作失败！(%s)", data.getErrorDesc()),
							Toast.LENGTH_SHORT).show();
				}
			} else if ("updateUserInfForUI".equals(addrecord_action)) {
				HomePagePatriarchView.getAdapter(patriarchView)
						.notifyDataSetChanged();
			}
		}
	}

}
