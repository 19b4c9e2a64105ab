/*
 * Lists push messages in reused push_item rows. Each row parses its message content as
 * InfantInformationData to show a picture, title and summary. When there is no content or parsing
 * yields null, it falls back to the message's own title and raw text.
 */
package com.welnotra.ui.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnotra.R;
import com.welnotra.data.InfantInformationData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.base.TTImageView;

import java.util.List;

import unnamed.PushItemViewHolder;

/**
 * 学校公告列表的适配器：每条推送消息显示图片、标题、摘要和时间，按时间先后排列
 */
public class SchoolNoticeAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatData> chatList;

	public SchoolNoticeAdapter(Context context, List<ChatData> chatList) {
		this.context = context;
		this.chatList = chatList;
	}

	/**
	 * Does not notify the list view, so callers must call notifyDataSetChanged after adding.
	 */
	public void addChatData(ChatData data) {
		chatList.add(data);
	}

	/** 删除 id 为 messageId 的一条（从最新的一端找起） */
	public void deleteChatDataItem(String messageId) {
		// Only the last matching entry is removed; messageId must not be null, because equals is
		// called on it.
		for (int i = chatList.size() - 1; i >= 0; i--) {
			if (messageId.equals(chatList.get(i).id)) {
				chatList.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public int getCount() {
		return chatList.size();
	}

	public ChatData getItem(int position) {
		return chatList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PushItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.push_item, parent, false);
			holder = new PushItemViewHolder();
			holder.avatar = (TTImageView) convertView.findViewById(R.id.push_item_avatar);
			holder.titleLabel = (android.widget.TextView) convertView.findViewById(R.id.push_item_title);
			holder.subtitleLabel = (android.widget.TextView) convertView.findViewById(R.id.push_item_subtitle);
			holder.timeLabel = (android.widget.TextView) convertView.findViewById(R.id.push_item_time);
			convertView.setTag(holder);
		} else {
			holder = (PushItemViewHolder) convertView.getTag();
		}
		ChatData data = chatList.get(position);
		// Content is parsed on every bind, not cached, so scrolling reparses each row as it
		// becomes visible.
		InfantInformationData info = data.contentClient == null ? null
				: InfantInformationData.parseInfantInformationJSon(data.contentClient.textContent);
		if (info != null) {
			holder.titleLabel.setText(info.getMsgTtile());
			holder.subtitleLabel.setText(info.getMsgContent());
			holder.avatar.setImageURL(info.getMsgPic());
		} else {
			holder.titleLabel.setText(data.title);
			// The raw content string is shown as the summary, or an empty string when the message
			// has no content.
			holder.subtitleLabel.setText(data.contentClient == null ? "" : data.contentClient.textContent);
		}
		holder.timeLabel.setText(data.time);
		return convertView;
	}
}
