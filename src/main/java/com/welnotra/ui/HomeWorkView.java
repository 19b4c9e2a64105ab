/*
 * Shows the homework messages of one session, given by the SessionManagerData in the
 * "HomeworkSessionData" extra. onCreate builds the DB key "chat_<targetId>_TO_<sessionID>", loads
 * stored messages into the adapter and scrolls to the last one. A registered receiver then appends
 * live homework messages. Leaving clears the session's unread tag and broadcasts
 * "RefreshMsgListView" so the message list can redraw.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.HomeWorkReceiverData;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.ui.module.HomeWorkSessionAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkViewBackListener;

/****
 * 作业详细信息视图
 * 
 * ****/

public class HomeWorkView extends Activity{

	
	private HomeworkBroadcastReceiver receiver = new HomeworkBroadcastReceiver(this);
	/**
	 * Backing list of the adapter; it is filled from the DB once and then only appended to by the
	 * receiver.
	 */
	List<ChatData> messages = new ArrayList<ChatData>();
	private String sessionKey;
	private SessionManagerData sessionData;
	
	Context context;
	ListView listView;
	RelativeLayout emptyLayout;
	Button backButton;
	HomeWorkSessionAdapter adapter;
	
	private void initViews(){
		this.emptyLayout = (RelativeLayout)findViewById(R.id.emptyView);
		this.listView = (ListView)findViewById(R.id.homework_list);
		this.listView.setDivider(null);
		
		this.backButton = (Button)findViewById(R.id.back_btn);
		this.backButton.setOnClickListener(new HomeWorkViewBackListener(this));
		
		IntentFilter homeWork_Filter = new IntentFilter("receiverHomeWork");
		this.registerReceiver(receiver, homeWork_Filter);
	}
	
	public void back(){
		// The unread tag is cleared before the refresh broadcast, so listeners see the updated
		// state.
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(), sessionData.sessionID);
		Intent change_icon = new Intent("RefreshMsgListView");
		this.sendBroadcast(change_icon);
		this.finish();
		this.overridePendingTransition(R.anim.activity_in_reversal,R.anim.activity_out_reversal);
	}
	public void loadData(){
		// A null result keeps the empty layout visible; the adapter is still created so the
		// receiver can notify it later.
		List<ChatData> chats = WelnotraApplication.mCacheData.getSessionFromeDB(this.sessionKey);
		if(chats != null){
			// Users whose id begins with the patriarch type code send a status report when the
			// session opens with stored messages.
			if(WelnotraApplication.getUsersConfig().userId.startsWith(String.valueOf(UserType.patriarch.getCode()))){
				WelnotraApplication.sendHomeworkStatusReport(this.sessionKey);
			}
			this.messages.addAll(chats);
			this.emptyLayout.setVisibility(View.GONE);
		}
		this.adapter = new HomeWorkSessionAdapter(this,this.messages);
		this.listView.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed(){
		this.back();
	}
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.context = this.getApplicationContext();
		this.setContentView(R.layout.home_work_view);
		
		// The extra must be present, because both sessionKey and back() read sessionData.
		this.sessionData = (SessionManagerData)this.getIntent().getSerializableExtra("HomeworkSessionData");
		this.sessionKey = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + this.sessionData.sessionID;
			
		this.initViews();
		this.loadData();
		this.listView.setSelection(this.listView.getCount()-1);
		
	}
	@Override
	protected void onDestroy() {
		// Matches the registration made in initViews.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Acts only on the first back key-up, not on repeats; unlike back(), it finishes without
		// the reverse transition.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(), sessionData.sessionID);
			this.finish();
			Intent change_icon = new Intent("RefreshMsgListView");
			this.sendBroadcast(change_icon);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Sent on every pause, so the message list refreshes even when this screen is only
		// covered.
		Intent change_icon = new Intent("RefreshMsgListView");
		this.sendBroadcast(change_icon);
		
	}

	public static class HomeworkBroadcastReceiver extends BroadcastReceiver{
		final HomeWorkView homeWorkView;
		public HomeworkBroadcastReceiver(HomeWorkView view){
			this.homeWorkView = view;
		}
		public void onReceive(final Context context, final Intent intent) {
			HomeWorkReceiverData data = (HomeWorkReceiverData)intent.getSerializableExtra("bundle_key_request_data");
			// Only entries without an attached response object are shown; the rest are ignored.
			if(data!=null&&data.getResponseData()==null){
				if(this.homeWorkView.emptyLayout.getVisibility()==View.VISIBLE){
					this.homeWorkView.emptyLayout.setVisibility(View.GONE);
				}
				this.homeWorkView.messages.add(data);
				this.homeWorkView.adapter.notifyDataSetChanged();
				this.homeWorkView.listView.setSelection(this.homeWorkView.listView.getCount()-1);
			}
		}
	}
}
