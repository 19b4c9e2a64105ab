/*
 * Shows one contact's details from a serialized UserInfo passed in the "contactData" extra.
 * onCreate sets the layout, registers a receiver for "notice_action_update_contacts" and reads the
 * contact and class id. It then calls initView, which fills the avatar, name, teacher and phone
 * sections depending on the contact's role and the logged-in user's role. The receiver is
 * unregistered in onDestroy. Static getters expose the contact and the phone view to code outside
 * the class.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.base.TTImageView;

import java.util.List;

import unnamed.BackClickListener;
import unnamed.ContactDetailChatListener;
import unnamed.ContactUpdateReceiver;
import unnamed.DialPhoneClickListener;

public class ContactDetail extends Activity{
	private TextView mobileView;
	private TTImageView avatarView;
	private Button messageButton;
	private TextView nickView;
	private ImageView callIcon;
	private TextView schoolLabel;
	private Button callButton;
	/**
	 * Created together with the activity. It is registered in onCreate and unregistered in
	 * onDestroy, so it receives broadcasts only while this screen exists.
	 */
	private ContactUpdateReceiver updateReceiver=new ContactUpdateReceiver(this,null);

	private UserInfo userInfo;
	private ViewGroup teacherPanel;
	private ViewGroup childInfoPanel;
	private String sessionKey="";
	private String classId;
	
	/**
	 * 按返回键，关闭详情页
	 */
	public void back() {
		finish();
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}
	
	/**
	 * 初始化页面
	 */
	public void initView() {
		
		
		childInfoPanel=(ViewGroup)findViewById(R.id.contact_detail_childinfo);
		avatarView=(TTImageView)findViewById(R.id.contact_detail_icon);

		// A non-empty icon URL is loaded into the image view; a null or empty one falls back to
		// the bundled default_user_icon, decoded from the raw resource stream.
		if (userInfo.userIcon != null && !userInfo.userIcon.equals("")) {
			avatarView.setImageURL(userInfo.userIcon);
		} else {
			Bitmap tempBitmap=BitmapFactory.decodeStream( getResources().openRawResource(R.drawable.default_user_icon));
			avatarView.setImageBitmap(tempBitmap);
		}		
		this.nickView=(TextView) findViewById(R.id.contact_detail_nick);
		String nickString=userInfo.userNick;
		// A contact counts as a parent when its id string starts with the decimal digits of the
		// patriarch type code. That parent's stored students are then searched for curChildId. For
		// example, nick "A" with matching child "B" is shown as "A (小孩:B)".
		if(userInfo.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))){//id 是家长 
			List<Student> childList = DBModel.loadStudentsFromDB(userInfo.userId);
			// The loop stops at the first match; if no child matches, or the list is empty, the
			// plain nick is shown.
			for(Student child:childList){
				if(child.userId.equals(userInfo.curChildId)){
					nickString=userInfo.userNick + " (小孩:"+child.userNick+")";
					break;
				}
			}
			
		}
		nickView.setText(nickString);
		teacherPanel=(ViewGroup)findViewById(R.id.contact_detail_teacherInfo);
		// The teacher panel is only made visible for teacher contacts. The school name comes from
		// the logged-in user's config, not from the contact.
		if(UserRole.isTeacher(userInfo.userType)){
			teacherPanel.setVisibility(View.VISIBLE);
			schoolLabel=(TextView)findViewById(R.id.contact_detail_school);
			String schoolString = WelnotraApplication.getUsersConfig().getSchoolName()+" 老师";
			schoolLabel.setText(schoolString);
		}
		//判断是否是家长身份。
		if(WelnotraApplication.getUserType()==UserRole.UserType.patriarch.getCode()&&userInfo.userType==UserRole.UserType.patriarch.getCode())//如果是家长则身份不显示电话
			childInfoPanel.setVisibility(View.GONE);
		else{
			// Reached unless both the logged-in user and the contact are parents. In that case the
			// child-info panel is hidden, mobileView stays null, and getMobileView returns null.
			mobileView=(TextView)findViewById(R.id.contact_detail_phone);
			mobileView.setText(userInfo.userMobile);
			mobileView.setText(userInfo.userMobile);
			callIcon = (ImageView) findViewById(R.id.contact_detail_dial);
			callIcon.setOnClickListener(new DialPhoneClickListener(this));
		}
		
		 messageButton=(Button)findViewById(R.id.chat_btn_back_eh);
		 messageButton.setOnClickListener(new BackClickListener(this));
		 callButton = (Button) findViewById(R.id.contact_detail_chat);
		 callButton.setOnClickListener(new ContactDetailChatListener(this));
	}
	
	
	/**
	 * 处理物理按键，当按下“返回”键时
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		back();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail);
		
		// The receiver is registered before the contact is read, so the unregister call in
		// onDestroy always has a matching registration.
		IntentFilter intentFilter=new IntentFilter("notice_action_update_contacts");
		registerReceiver(updateReceiver, intentFilter);

		// initView dereferences userInfo and its userId immediately, so the "contactData" extra
		// must be present when this screen starts.
		userInfo = (UserInfo) getIntent().getSerializableExtra("contactData");

		classId  = getIntent().getStringExtra("bundle_key_ui_address_classid");
		initView();
	}

	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	public static UserInfo getUserInfo(ContactDetail contactDetail) {
		return contactDetail.userInfo;
	}

	public static TextView getMobileView(ContactDetail contactDetail) {
		return contactDetail.mobileView;
	}

}
