/*
 * Binds homework messages (ChatData) to rows of a single layout, showing the date, an optional
 * sender name, and text and/or an image chosen by the message's content type. Rows are recycled
 * through a HomeWorkViewHolder stored in the view tag, so each bind first resets the image and
 * sender name before setting them again. Teachers, recognised by their user id prefix, also see
 * modify and delete actions. The image and delete controls get listeners built with this adapter
 * and the item; showImage opens a picture full screen.
 */
package com.welnotra.ui.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.showBigPic;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.utils.MessageUtils;
import com.welnotra.utils.MessageUtils.MutilContentObject;

import java.util.List;

import org.json.JSONObject;

import unnamed.ChatLongClickListener;
import unnamed.HomeWorkImageClickListener;
import unnamed.NoticeDetailClickListener2;
import unnamed.HomeWorkViewHolder;

public class HomeWorkSessionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChatData> items;
	 
	public Context self;
	
	public HomeWorkSessionAdapter(Context context, List<ChatData> items) {
		this.items = items;
		this.self = context;
		
		inflater =  LayoutInflater.from(context);
	}
	
	/**
	 * Appends to the list passed in the constructor, which is the caller's own list; no refresh is
	 * triggered here.
	 */
	public void setItem(List<ChatData> items) {
		this.items.addAll(items);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ChatData item = this.items.get(position);
		HomeWorkViewHolder holder = null;
		if(convertView == null){
			holder = new HomeWorkViewHolder();
			
			convertView = inflater.inflate(R.layout.homework_item, null);
			
			holder.dateText = (TextView)convertView.findViewById(R.id.tv_date_time);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_content);
			holder.subjectText = (TextView)convertView.findViewById(R.id.tv_subject);
			holder.senderName = (TextView)convertView.findViewById(R.id.tv_homework_sender_name);
			holder.contentImage = (TTImageView)convertView.findViewById(R.id.iv_content_image);
			
			holder.modifyLayout = (ViewGroup)convertView.findViewById(R.id.modify);
			holder.deleteLayout = (ViewGroup)convertView.findViewById(R.id.delete);
			holder.leftLayout = (ViewGroup)convertView.findViewById(R.id.left_layout);
			convertView.setTag(holder);
			
		}else{
			holder = (HomeWorkViewHolder)convertView.getTag();
		}
		
		// Listeners are recreated on every bind so a recycled row always refers to its current
		// item.
		holder.leftLayout.setOnLongClickListener(new ChatLongClickListener(this, item));
		
		// Reset first because the view may be recycled from a row that showed an image; the
		// content branches below turn it back on when needed.
		holder.contentImage.setVisibility(View.GONE);
		holder.dateText.setText(item.time);

		holder.senderName.setVisibility(View.GONE);
		
		// Both branches hide the subject line; only non-teacher users get a sender name, and only
		// when the sender is found in the local contact cache.
		if(WelnotraApplication.getUserType() == UserRole.UserType.teacher.getCode()) {
			holder.subjectText.setVisibility(View.GONE);
		}
		else {
			holder.subjectText.setVisibility(View.GONE);
			String si = item.sender.userId;
			ContactViewData senderInfo = WelnotraApplication.mCacheData.getmWelnotraContactDao()
					.fetchContactBasic(si);
			if(senderInfo != null) {
				holder.senderName.setVisibility(View.VISIBLE);
				holder.senderName.setText("发送人："+senderInfo.contactName);
			}
		}
		
		if(item.contentClient.textType == ContentType.mix.getCode()) {
			MutilContentObject mo = MessageUtils.stringContentToMutilMediaObject(item.contentClient.textContent);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(mo.text);
			if(mo.imgUrl != null && mo.imgUrl.startsWith("http://")) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setImageURL(mo.imgUrl);
			}
		}
		else if(item.contentClient.textType == ContentType.text.getCode()) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(MessageUtils.jsonContentToValue(item.contentClient.textContent));
		}
		else if(item.contentClient.textType == ContentType.image.getCode()) {
			String imgUrl = MessageUtils.jsonContentToValue(item.contentClient.textContent);
			holder.contentText.setVisibility(View.GONE);
			holder.contentImage.setVisibility(View.VISIBLE);
			holder.contentImage.setImageURL(imgUrl);
		}
		
		// The click listener is attached only when one of the branches above made the image
		// visible.
		if(holder.contentImage.getVisibility() == View.VISIBLE) {
			holder.contentImage.setOnClickListener(new HomeWorkImageClickListener(this, item));
		}
		
		// Teacher status here comes from the user id starting with the teacher code, unlike the
		// getUserType check above.
		if(WelnotraApplication.getUsersConfig().userId.startsWith( String.valueOf(UserRole.UserType.teacher.getCode()) ) ) {
			setActionsVisible(holder, true);
			holder.deleteLayout.setOnClickListener(new NoticeDetailClickListener2(this,item));
		}
		else {
			setActionsVisible(holder, false);
		}
		
		return convertView;
	}
	
	public static void showImage(HomeWorkSessionAdapter homeWorkSessionAdapter,String imagePath) {
		homeWorkSessionAdapter.openImage(imagePath);
	}
	
	/**
	 * Opens the viewer with the path under "fileName" and then applies a slide transition; that
	 * step casts self to Activity, so it must be an Activity. No NEW_TASK flag is set here.
	 */
	private void openImage(String imagePath) {
		
		// 放大显示图片
		Intent showPic = new Intent();
		showPic.setClass(self,showBigPic.class);
		Bundle b = new Bundle();
		b.putString("fileName", imagePath);
		showPic.putExtras(b);
		self.startActivity(showPic);
		((Activity)self).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	/**
	 * Shows or hides the modify and delete areas together.
	 */
	private void setActionsVisible(HomeWorkViewHolder holder, boolean visible) {

		if (visible) {
			holder.modifyLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			holder.modifyLayout.setVisibility(View.GONE);
			holder.deleteLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Parses the stored content as JSON. A missing "contentType" is treated as "text", in which
	 * case the "src" field is copied to the clipboard and a toast is shown. Image, voice and any
	 * other types do nothing.
	 */
	public void copyCurrentItemContent(ChatData item) {
		JSONObject msg = MessageUtils.stringContentToJsonObject(item.contentClient.textContent);
		ClipboardManager cm = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
		String contenttypestr = msg.optString("contentType", "text");
		ContentType ct = ContentType.strValueOf(contenttypestr);
		
		switch(ct) {
		case text:
			cm.setText(msg.optString("src"));
			UIUtil.showShortToast(self, "已经复制到粘贴板");
			break;
		case image:
			break;
		case voice:
			break;
		default:
			break;	
		}
	}
}
