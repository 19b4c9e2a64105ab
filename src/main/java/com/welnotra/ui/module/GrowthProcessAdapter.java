/*
 * Feeds a ListView with growth-record rows built from a list of GrowthProcessData, choosing among
 * three layouts by record type: a header row, a photo row and a plain row. For each non-header
 * row, getView finds the sender, shows a relative date, and picks an icon and text from the
 * record's type. To find the sender it tries the current user, then the local contact cache, then
 * a remote lookup, and finally a placeholder. Photo rows also load the picture and attach a click
 * listener that gets this adapter and the row position; showImage opens a path full screen. The
 * list passed to the constructor is kept by reference, so setItem appends to the caller's own
 * list.
 */
package com.welnotra.ui.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.GrowthProcessData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.operate.AssessmentOrAttendanceOperate;
import com.welnotra.operate.AssessmentOrAttendanceOperate.AttendancePerformanceType;
import com.welnotra.service.business.module.UserBusinessModule;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.showBigPic;
import com.welnotra.util.DateTimeHelper;

import java.util.List;

import unnamed.GrowthContentClickListener;
import unnamed.GrowthProcessViewHolder;
import unnamed.NoticeViewHolder;

public class GrowthProcessAdapter extends BaseAdapter{
	/**
	 * Set to the record of the most recent getView call and overwritten on every bind, so it only
	 * describes the current row while getView runs.
	 */
	public GrowthProcessData entity;
	private List<GrowthProcessData> items;
	private LayoutInflater inflater;
	private String tag = "GrowthProcessAdapter";
	public Context self;
	/**
	 * Like entity, reassigned on every getView call rather than kept per row; the holder that
	 * belongs to a row lives in that row's view tag.
	 */
	private GrowthProcessViewHolder holder;
	private NoticeViewHolder headerHolder;
	
	
	/**
	 * These three values must stay within 0 to getViewTypeCount() minus one, since ListView uses
	 * them as indexes into its pools of recycled views.
	 */
	private static final int TYPE_ITEM 	  	  = 0;//普通的一个View 
    private static final int TYPE_Photo       = 1;//item view 
    private static final int TYPE_Head   	  = 2;//headerView
    /**
     * Starts the full-screen viewer with the path under the "fileName" extra;
     * FLAG_ACTIVITY_NEW_TASK lets the call work when self is not an Activity context.
     */
    private void openImage(String imagePath) {
		// 放大显示图片
		Intent showPic = new Intent();
		showPic.setClass(self,showBigPic.class);
		showPic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle b = new Bundle();
		b.putString("fileName", imagePath);
		showPic.putExtras(b);
		self.startActivity(showPic);
	}
	
	/**
	 * Static entry point so code outside the class can reach the private openImage of a given
	 * adapter.
	 */
	public static void showImage(GrowthProcessAdapter growthProcessAdapter, String imagePath) {
		growthProcessAdapter.openImage(imagePath);
	}
	
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it, including
     * those made by setItem, are seen by the adapter.
     */
    public GrowthProcessAdapter(Context context, List<GrowthProcessData>items ) {
    	this.items = items;
    	this.self = context;
    	inflater = LayoutInflater.from(context);
    }
    
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	/**
	 * The id is just the position, so it changes when items are inserted or removed before it.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// Records whose type equals the newpic prefix get the photo layout, records of type 888
		// get the header layout, and every other type falls back to the plain item layout.
		GrowthProcessData item = this.items.get(position);
		
		if(item.getType() == AttendancePerformanceType.newpic.getSourceNumberPrefix()){
			return TYPE_Photo;
		}else if(item.getType() == 888){
			return TYPE_Head;
		}
		return TYPE_ITEM;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the number of TYPE_ constants, so that a recycled convertView always comes
		// from a row of the same type and its tag holds the expected holder.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		 
		entity = this.items.get(position);
		
		View view = convertView;
		holder = null;
		// A fresh holder is built on each call; it is only filled when a new view is inflated, and
		// otherwise it is replaced by the one stored in the recycled view's tag.
		holder = new GrowthProcessViewHolder();
		int type = getItemViewType(position);
		
		if (view == null) {
			if(TYPE_Head == type) {
				// Header views are not given a tag, and the binding block below skips TYPE_Head,
				// so header rows show only what the layout itself provides.
				view = inflater.inflate(R.layout.growth_head_item,null);
				
				headerHolder = new NoticeViewHolder();
				headerHolder.nameText = (TextView)view.findViewById( R.id.tv_growth_head_name );
				headerHolder.weekText = (TextView)view.findViewById( R.id.tv_growth_head_week);
				headerHolder.photo = (TTImageView)view.findViewById(R.id.iv_growth_head_photo);
				headerHolder.dateText = (TextView)view.findViewById( R.id.tv_growth_head_date);
			}else if(TYPE_ITEM == type) {
				view = inflater.inflate(R.layout.growth_item,null);
				holder.dateText = (TextView)view.findViewById( R.id.tv_growth_inembeddedIcon );
				holder.contentText = (TextView)view.findViewById( R.id.tv_growth_contentText );
				holder.contentIcon = (ImageView)view.findViewById( R.id.iv_growth_contentIcon );
				holder.contentImage = (TTImageView)view.findViewById( R.id.iv_growth_image );
				holder.senderName = (TextView)view.findViewById(R.id.tv_sender_name);
				holder.senderAvatar = (TTImageView)view.findViewById(R.id.iv_growth_head_photo1);
				
				// Storing the holder in the tag lets a recycled view skip these findViewById
				// lookups on later binds.
				view.setTag(holder);
			}else if (TYPE_Photo == type) {
				view = inflater.inflate(R.layout.growth_photo_item,null);
				holder.dateText = (TextView)view.findViewById( R.id.tv_growth_inembeddedIcon );
				holder.contentText = (TextView)view.findViewById( R.id.tv_growth_contentText );
				holder.contentIcon = (ImageView)view.findViewById(R.id.iv_growth_contentIcon);
				holder.contentImage = (TTImageView)view.findViewById(R.id.iv_growth_image);
				holder.senderName = (TextView)view.findViewById(R.id.tv_sender_name);
				holder.senderAvatar = (TTImageView)view.findViewById(R.id.iv_growth_head_photo1);
				
				view.setTag(holder);
			}
		} else {
			holder = (GrowthProcessViewHolder) view.getTag();
		}
		
		// Everything below binds plain and photo rows; header rows are returned as inflated.
		if(TYPE_Head != type) {
			String msgdateStr = DateTimeHelper.getRelatives(entity.getDate()); 
			holder.dateText.setText(msgdateStr);
			
			ContactViewData senderinfo = new ContactViewData();
			// A null or empty sender id gives the "未定义" placeholder; an id equal to the logged-in
			// user takes that user's nick and icon from the config; any other id is looked up in
			// the local contact cache, then remotely, falling back to the placeholder if both
			// return null.
			if (entity.getSenderID() != null && !entity.getSenderID().equals("")) {
				if (entity.getSenderID().equals(
						WelnotraApplication.getUsersConfig().userId)) {
						senderinfo.contactName = WelnotraApplication.getUsersConfig().userNick;
						senderinfo.contactAvatar = WelnotraApplication.getUsersConfig().userIcon;
				} else {
					String senderid = entity.getSenderID();
					// 从缓存中获得
					senderinfo = WelnotraApplication.mCacheData.getmWelnotraContactDao().fetchContactBasic(senderid);
					if (senderinfo == null) {
						Log.d(tag, "本地不存在该人:" + senderid
								+ "调用远程接口获取");
						// Runs inside getView whenever the sender is missing from the local cache;
						// this code does not store the result, so the next bind of the row checks
						// the cache again.
						UserInfo userinfo = UserBusinessModule
								.fetchUserInfByID(senderid);
						if (userinfo != null) {
							senderinfo = userinfo.toContactViewData();
						} else {
							senderinfo = new ContactViewData();
							senderinfo.contactName = "未定义";
							senderinfo.contactAvatar = "";
						}
					}
				}
			} else {
				senderinfo.contactName = "未定义";
				senderinfo.contactAvatar = "";
			}
			
			holder.senderName.setText("发送人  " + senderinfo.contactName);
			// A null or empty avatar URL falls back to the bundled default head image decoded from
			// raw resources; otherwise TTImageView loads the URL.
			if (senderinfo.contactAvatar != null
					&& senderinfo.contactAvatar.length() > 0) {
					holder.senderAvatar.setImageURL( senderinfo.contactAvatar );
				} else {
					Bitmap group = BitmapFactory.decodeStream(self.getResources().openRawResource(
							R.drawable.g_caht_item_head));
					holder.senderAvatar.setImageBitmap(group);
				}
			// Each matching type branch copies the record content into the text line and decodes
			// the icon drawable for that type.
			if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.attendance.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent()); 
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_attendand));
				holder.contentIcon.setImageBitmap(feeling);
			}
			if(entity.getType() ==  AssessmentOrAttendanceOperate.AttendancePerformanceType.leave.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent()); 
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_leave));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.late.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent()); 
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_late));
				holder.contentIcon.setImageBitmap(feeling);
			}
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.absent.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent()); 
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_absent));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.homeworkGood.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_homework_good)); 
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.helpOthers.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());     
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_helpothers));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.activelySpeak.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());   
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_activelyspeak));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.homeworkBad.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent()); 
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_homework_bad));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.bullyOthers.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());      
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_bullyothers));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.disturbClass.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());      
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_disturbclass));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.scorePublish.getSourceNumberPrefix()){
				holder.contentText.setText(entity.getContent());      
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_scorepublish));
				holder.contentIcon.setImageBitmap(feeling);
			}
			
			else if(entity.getType() == AssessmentOrAttendanceOperate.AttendancePerformanceType.newpic.getSourceNumberPrefix()){
				holder.contentText.setText("有照片更新啦");      
				Bitmap feeling = BitmapFactory.decodeStream(self.getResources()
						.openRawResource(R.drawable.array_growth_newpic));
				holder.contentIcon.setImageBitmap(feeling);
				holder.contentImage.setImageURL(entity.getContent());
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setOnClickListener(new GrowthContentClickListener(this,position));
			}
			
		}
		
		return view;
	}

	/**
	 * Appends to the list instead of replacing it, and does not call notifyDataSetChanged, so the
	 * list view is not refreshed by this method.
	 */
	public void setItem(List<GrowthProcessData> items) {
		this.items.addAll(items);
	}
	/**
	 * Returns the live list as a raw List, not a copy.
	 */
	public static List getItems(GrowthProcessAdapter growthProcessAdapter){
		return growthProcessAdapter.items;
	}

}
