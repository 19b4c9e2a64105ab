/*
 * Receives "chat" broadcasts for an open ParentingknowledgeListActivity and appends matching
 * messages to its list. The extra under "bundle_key_request_data" is cast to ChatData. Only
 * messages whose type equals the infant-information prefix and that carry no response data are
 * added. The list is then redrawn, scrolled to its end and the empty placeholder hidden.
 */
package com.welnotra.ui.pushinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.ChatData;

public class ParentingknowledgeListActivity$ParentingBroadcastReceiver extends BroadcastReceiver {
    final ParentingknowledgeListActivity activity;
    
    public ParentingknowledgeListActivity$ParentingBroadcastReceiver(final ParentingknowledgeListActivity activity) {
	super();
	this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
	final BaseData baseData = (BaseData) intent.getSerializableExtra("bundle_key_request_data");
	if (baseData != null) {
	    // An extra that is a BaseData but not a ChatData throws ClassCastException here.
	    final ChatData chatData = (ChatData) baseData;
	    if (chatData.type == MessageType.infantInformation.getSourceNumberPrefix()
		    && chatData.getResponseData() == null) {
		ParentingknowledgeListActivity.getAdapter(activity).addChatData(chatData);
		ParentingknowledgeListActivity.getAdapter(activity).notifyDataSetChanged();
		activity.listView.setSelection(activity.listView.getCount() - 1);
		activity.emptyView.setVisibility(View.GONE);
	    } 
	}
    }
}
