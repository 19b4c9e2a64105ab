/*
 * Opens the screen that matches a session's message type. goToChatView compares csmd.type with
 * MessageType prefixes and calls one of the go-to methods. Each of these packs the session data
 * into a Bundle and starts an activity with a fade transition. A type outside the listed ones
 * opens nothing.
 */
package com.welnotra.service.business.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welnotra.R;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.HomeWorkView;
import com.welnotra.ui.NoticeSessionView;
import com.welnotra.ui.pushinformation.ParentingknowledgeListActivity;
import com.welnotra.ui.pushinformation.SchoolNoticeListActivity;

public class SessionManagerBusinessModule {

	public SessionManagerBusinessModule() {
		super();
	}

	private void goToParentingKnowledgeList(Activity mContext,SessionManagerData csmd){
		Intent goToParentingknowledgeList = new Intent(mContext,ParentingknowledgeListActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("bundle_key_chat_session_manager_data", csmd);
		goToParentingknowledgeList.putExtras(bd);

		// When this activity is hosted inside a parent activity, the parent starts the list and
		// applies the transition; otherwise this activity does both.
		Activity parent = mContext.getParent();
		if(parent != null){
			parent.startActivity(goToParentingknowledgeList);
			parent.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}else{
			mContext.startActivity(goToParentingknowledgeList);
			mContext.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
	}
	
	/**
	 * Used for group chat; unlike the point-to-point path it leaves receiverType as it is and
	 * always starts from this activity.
	 */
	private void goToChatActivity(Activity mContext,SessionManagerData csmd,boolean newMessage){
		Intent goToChat = new Intent(mContext,ChatActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("bundle_key_chat_session_manager_data", csmd);
		bd.putBoolean("bundle_key_homepage_newmsg", newMessage);
		goToChat.putExtras(bd);
		mContext.startActivity(goToChat);
		mContext.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	/**
	 * Uses the same parent-or-self start as the parenting knowledge list, aimed at the school
	 * notice list.
	 */
	private void goToSchoolNoticeList(Activity mContext,SessionManagerData csmd){
		Intent goToParentingknowledgeList = new Intent(mContext,SchoolNoticeListActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("bundle_key_chat_session_manager_data", csmd);
		goToParentingknowledgeList.putExtras(bd);
		
		Activity parent = mContext.getParent();
		if(parent != null){
			parent.startActivity(goToParentingknowledgeList);
			parent.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}else{
			mContext.startActivity(goToParentingknowledgeList);
			mContext.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
	}
	/**
	 * Homework data goes under its own key, HomeworkSessionData. The screen is started from the
	 * application context, which Android permits only with FLAG_ACTIVITY_NEW_TASK.
	 */
	private void goToHomeWorkView(Activity mContext, SessionManagerData csmd)
	{
		Intent goToChat = new Intent(mContext, HomeWorkView.class);
		Bundle bd = new Bundle();
		bd.putSerializable("HomeworkSessionData", csmd);
		goToChat.putExtras(bd);
		goToChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.getApplicationContext().startActivity(goToChat);
		mContext.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	public void goToChatActivityForPtp(Activity mContext,SessionManagerData csmd,boolean newMessage){
		// A missing receiverType is set to ReceiverType.other on the caller's own object, so the
		// change is still visible after this returns.
		if(csmd.receiverType == null){
			csmd.receiverType = ReceiverType.other.getType();
		}
		Intent goToChat = new Intent(mContext,ChatActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("bundle_key_chat_session_manager_data", csmd);
		bd.putBoolean("bundle_key_homepage_newmsg", newMessage);
		goToChat.putExtras(bd);
		mContext.startActivity(goToChat);
		
		// The chat is started from this activity in both cases, but the transition goes to the
		// parent when one hosts it.
		if(mContext.getParent() == null){
			mContext.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}else{
			mContext.getParent().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
	}
	
	/**
	 * Performs the same defaulting, extras and transition as goToChatActivityForPtp.
	 */
	public void goToChatActivityForPtpFromH5(Activity mContext,SessionManagerData csmd,boolean newMessage){
		if(csmd.receiverType == null){
			csmd.receiverType = ReceiverType.other.getType();
		}
		Intent goToChat = new Intent(mContext,ChatActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("bundle_key_chat_session_manager_data", csmd);
		bd.putBoolean("bundle_key_homepage_newmsg", newMessage);
		goToChat.putExtras(bd);
		mContext.startActivity(goToChat);
		
		if(mContext.getParent() == null){
			mContext.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}else{
			mContext.getParent().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
		}
	}
	
	public void goToChatView(Activity mContext,SessionManagerData csmd,boolean newMessage){
		// Types are matched against each MessageType's source number prefix; e.g. a session whose
		// type equals eduToHomeResponse's prefix opens the notice view, and one matching no branch
		// opens nothing.
		if(csmd.type == MessageType.ptp.getSourceNumberPrefix()){
		    goToChatActivityForPtp(mContext, csmd,newMessage);
		}
		else if(csmd.type == MessageType.eduToHome.getSourceNumberPrefix() || csmd.type == MessageType.officeMsg.getSourceNumberPrefix() || 
				csmd.type == MessageType.eduToHomeResponse.getSourceNumberPrefix()||
				csmd.type == MessageType.officeResponse.getSourceNumberPrefix()){
			goToEduToHomeOrOfficeView(mContext, csmd,newMessage);
		}
		else if (csmd.type == MessageType.sendHomeWork.getSourceNumberPrefix()) 
		{
			goToHomeWorkView(mContext, csmd);
		}
		else if(csmd.type == MessageType.groupChat.getSourceNumberPrefix()){
			goToChatActivity(mContext, csmd,newMessage);
		}
		else if(csmd.type == MessageType.infantInformation.getSourceNumberPrefix()){
			goToParentingKnowledgeList(mContext, csmd);
		}
		else if(csmd.type == MessageType.schoolNotice.getSourceNumberPrefix()){
			goToSchoolNoticeList(mContext, csmd);
		}
	}
	
	/**
	 * Notice sessions use the key noticeChatSession and start from the application context with
	 * FLAG_ACTIVITY_NEW_TASK, carrying the new-message flag as the chat paths do.
	 */
	public void goToEduToHomeOrOfficeView(Activity mContext,SessionManagerData csmd,boolean newMessage){
		Intent goToNoticeView = new Intent(mContext,NoticeSessionView.class);
		Bundle bd = new Bundle();
		bd.putSerializable("noticeChatSession", csmd);
		bd.putBoolean("bundle_key_homepage_newmsg", newMessage);
		goToNoticeView.putExtras(bd);
		goToNoticeView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.getApplicationContext().startActivity(goToNoticeView);
		
		mContext.overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
	
	}

}
