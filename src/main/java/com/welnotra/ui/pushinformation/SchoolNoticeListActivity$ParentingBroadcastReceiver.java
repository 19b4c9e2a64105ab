/*
 * Receives "chat" broadcasts for an open SchoolNoticeListActivity. A message is appended to the
 * list only if it is a ChatData with the school-notice type prefix and no response data, and only
 * once the adapter exists. After appending, the list is redrawn, scrolled to its end and the empty
 * placeholder hidden.
 */
package com.welnotra.ui.pushinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.ChatData;

public class SchoolNoticeListActivity$ParentingBroadcastReceiver extends BroadcastReceiver {
    final SchoolNoticeListActivity activity;
    
    public SchoolNoticeListActivity$ParentingBroadcastReceiver(final SchoolNoticeListActivity activity) {
	super();
	this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
	final BaseData baseData = (BaseData) intent.getSerializableExtra("bundle_key_request_data");
	if (baseData != null) {
	    final ChatData chatData = (ChatData) baseData;
	    if (chatData.type == MessageType.schoolNotice.getSourceNumberPrefix()
		    && chatData.getResponseData() == null
		    && SchoolNoticeListActivity.getAdapter(activity) != null) {
		SchoolNoticeListActivity.getAdapter(activity).addChatData(chatData);
		SchoolNoticeListActivity.getAdapter(activity).notifyDataSetChanged();
		activity.listView.setSelection(activity.listView.getCount() - 1);
		activity.emptyView.setVisibility(View.GONE);
	    } 
	}

    }
}
