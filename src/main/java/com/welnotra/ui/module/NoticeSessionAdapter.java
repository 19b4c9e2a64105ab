/*
 * Binds a list of chat messages to reused notice_session_item rows through a
 * NoticeSessionViewHolder. For each position it takes the sender from contactViews when present
 * and otherwise from the message itself. It splits the message content by type into text and an
 * optional image URL, and shows the image as a tappable thumbnail that opens showBigPic.
 */
package com.welnotra.ui.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.showBigPic;
import com.welnotra.utils.MessageUtils;

import java.util.List;

import unnamed.NoticeImageClickListener;
import unnamed.NoticeSessionViewHolder;

/**
 * 通知会话的消息列表：发送者头像和名字、文字、图片缩略图（点开看大图）、时间
 */
public class NoticeSessionAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Elements must be ChatData, because getView casts each one.
	 */
	private final List<?> messages;
	/** 按消息下标存放的发送者信息，找不到的发送者没有条目 */
	private final SparseArray<ContactViewData> contactViews;

	public NoticeSessionAdapter(Context context, List<?> messages, SparseArray<ContactViewData> contactViews) {
		this.context = context;
		this.messages = messages;
		this.contactViews = contactViews;
	}

	/** 打开大图页面 */
	public static void openBigPic(NoticeSessionAdapter adapter, String url) {
		Intent intent = new Intent(adapter.context, showBigPic.class);
		Bundle bundle = new Bundle();
		bundle.putString("fileName", url);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeSessionViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered; its holder is stored as
			// the tag so later binds skip the view lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_session_item, parent, false);
			holder = new NoticeSessionViewHolder();
			holder.avatar = (TTImageView) convertView.findViewById(R.id.notice_item_avatar);
			holder.thumbnail = (TTImageView) convertView.findViewById(R.id.notice_item_thumbnail);
			holder.titleLabel = (TextView) convertView.findViewById(R.id.notice_item_title);
			holder.subtitleLabel = (TextView) convertView.findViewById(R.id.notice_item_subtitle);
			holder.timeLabel = (TextView) convertView.findViewById(R.id.notice_item_time);
			convertView.setTag(holder);
		} else {
			holder = (NoticeSessionViewHolder) convertView.getTag();
		}
		ChatData data = (ChatData) messages.get(position);
		ContactViewData contact = contactViews.get(position);
		// Resets the avatar to the default icon first, because a recycled row still shows the
		// previous sender's picture until the new one loads.
		holder.avatar.setImageBitmap(WelnotraApplication.getCurrentApplicationMyself().getDefaultHeadIcon());
		if (contact != null) {
			holder.titleLabel.setText(contact.contactName);
			holder.avatar.setImageURL(contact.contactAvatar);
		} else {
			// Without contact data the title falls back to the sender's nickname, or to an empty
			// string when the message has no sender.
			holder.titleLabel.setText(data.sender == null ? "" : data.sender.userNick);
		}
		String text = "";
		String imageUrl = null;
		if (data.contentClient != null && data.contentClient.textContent != null) {
			// Image content yields only a URL, mixed content yields both text and a URL, and any
			// other type is shown as text.
			if (data.contentClient.textType == ContentType.image.getCode()) {
				imageUrl = MessageUtils.jsonContentToValue(data.contentClient.textContent);
			} else if (data.contentClient.textType == ContentType.mix.getCode()) {
				MessageUtils.MutilContentObject mix = MessageUtils.stringContentToMutilMediaObject(data.contentClient.textContent);
				text = mix.text;
				imageUrl = mix.imgUrl;
			} else {
				text = MessageUtils.jsonContentToValue(data.contentClient.textContent);
			}
		}
		holder.subtitleLabel.setText(text);
		// Visibility is set in both branches because a recycled row may have shown a thumbnail
		// before.
		if (imageUrl != null && imageUrl.length() > 0) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setImageURL(imageUrl);
			// A new listener on each bind ties the click to this row's current message rather than
			// to the message the view was first built for.
			holder.thumbnail.setOnClickListener(new NoticeImageClickListener(this, data));
		} else {
			holder.thumbnail.setVisibility(View.GONE);
		}
		holder.timeLabel.setText(data.time);
		return convertView;
	}
}
