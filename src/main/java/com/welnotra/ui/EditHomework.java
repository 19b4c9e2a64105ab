/*
 * Composes a homework message of text plus an optional image and sends one copy to each class in
 * the list received in the Intent. sendHomeworks builds each copy, records it in pendingHomeworks
 * under its id and hands it to the XMPP message center over the bound service connection.
 * HomeworkBroadcastReceiver handles "addHomeWorks" broadcasts and drops matching entries. When
 * none are left, it saves a local session and closes the progress dialog. The chosen image lives
 * in WelnotraApplication.mCacheData and is filled in by onActivityResult. The service is bound in
 * onStart and unbound in onDestroy.
 */
package com.welnotra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.HomeWorkData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.TextType;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.db.DBModel;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.ui.chat.KeyboardListenLinearLayout;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.TSSCloudStorage;
import com.welnotra.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EditHomeworkBackListener;
import unnamed.EditHomeworkHandler;
import unnamed.EditHomeworkHideKeyboardListener;
import unnamed.EditHomeworkShowListener;
import unnamed.EditHomeworkSubmitListener;

/**
 * 发布新作业
 * 
 */
public class EditHomework extends ChatBottomPanel {
	private final String TAG = "SendHomeWork";
	/**
	 * Bound in onStart. serviceBound stops a second bind on later starts and tells onDestroy
	 * whether an unbind is owed.
	 */
	private WelnotraServiceConnection serviceConnection=new WelnotraServiceConnection();
	private boolean serviceBound=false;
	private TextView classNameView;
	private Button photoButton;
	private Button cameraButton;
	private Button sendButton;
	private LoadingDialog progressDialog = null;
	Context appContext;
	private List<ClassInfo> classList = new ArrayList<ClassInfo>();
	private HomeworkBroadcastReceiver homeworkReceiver = new HomeworkBroadcastReceiver(this);
	/**
	 * Keyed by HomeWorkData.id. An entry means a copy was handed to the server with no reply yet;
	 * the receiver reads and shrinks this map.
	 */
	HashMap<String,HomeWorkData> pendingHomeworks = new HashMap<String,HomeWorkData>();
	public EditText contentInput;
	private ImageView attachmentView;
	private takePhotoView photoPopup;
	private Uri imageUri=null;
	private String unreadKey;
	private String homeworkTitle;
	/**
	 * Collects the titles of copies that got a success reply, each followed by a space. The
	 * receiver then uses it as the session's receiver id and name.
	 */
	String sentTitles = "";
	
	private HomeWorkData buildHomeWorkData(String title, String content,
			String classId) {
		// The base message comes from MsgHandleOperate. Its biz operate is then set to
		// "addHomeWorks", the same string the receiver is registered for.
		HomeWorkData homeWorkData=MsgHandleOperate.createHomeWorkData(content, classId,MessageType.sendHomeWork,MessageBizType.homework,TextType.getChatTextTypeNoPic(),false);
		homeWorkData.title=title;
		homeWorkData.setBizType("event");
		homeWorkData.setBizOperate("addHomeWorks");
		// The content type depends on the cached upload URL and the text. URL with empty text
		// gives image, URL with text gives mix, and no URL gives plain text. For example, "" plus
		// a URL yields an image-only homework.
		if(WelnotraApplication.mCacheData.getImageUploadUrl()!=null){
			if(content.length()<=0){
				homeWorkData.contentClient.textContent=MessageUtils.imageContentToJsonString(WelnotraApplication.mCacheData.getImageUploadUrl());
				homeWorkData.contentClient.textType=ContentType.image.getCode();
			}else{
				homeWorkData.contentClient.textContent=MessageUtils.mutilMediaContentToJsonString(content, WelnotraApplication.mCacheData.getImageUploadUrl());
				homeWorkData.contentClient.textType=ContentType.mix.getCode();
			}
		}else{
			homeWorkData.contentClient.textContent=MessageUtils.textContentToJsonString(content, ContentType.text);
			homeWorkData.contentClient.textType=ContentType.text.getCode();
		}
		return homeWorkData;
	}
	public static LoadingDialog getProgressDialog(EditHomework editHomework) {
		return editHomework.progressDialog;
	}

	public static String triggerUploadFile(EditHomework editHomework, String imagePath) {
		return editHomework.uploadFileByPath(imagePath);
	}
	//上传文件到云存储，返回文件地址
		private String uploadFile(File file) {
			// Returns an empty string when there is no storage object, no file, or the upload
			// throws; a thrown upload also shows a toast.
			String url="";
			TSSCloudStorage mStorageObj=WelnotraApplication.getCloudStorageObj();
			if(mStorageObj!=null&&file!=null){
				try{
					url = mStorageObj.uploadFile(file);
				} catch (Exception ex) {
					Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
				}
			}return url;
		}
	private String uploadFileByPath(String filePath){
		return uploadFile(new File(filePath));
	}
	public EditHomework(){
		
	}
	
	@Override
	protected KeyboardListenLinearLayout getKeyboardListenLinearLayout() {
		return  (KeyboardListenLinearLayout) findViewById(R.id.send_homework_layout);
	}
	@Override
	public void onKeyboardShow() {

	}
	@Override
	protected void onBackKeyClick() {

	}
	@Override
	protected void onBottomPanelShow() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_homework_class );
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		appContext = this;
		// Built from the current target id; back() passes it to removeUnreadTag when leaving the
		// screen.
		unreadKey="chat_"+WelnotraApplication.getTargetId()+"_TO_HomeWorks";

		contentInput = (EditText) findViewById(R.id.send_msg_content);
		initBottomPanel((LinearLayout) findViewById(R.id.chat_panel_container),contentInput);
		setOnlyInfoPanel();
		// Runs before getCurrentTemplate, which reads the cached image URI to decide whether to
		// show an attachment.
		WelnotraApplication.mCacheData.clearSendCache();
		getCurrentTemplate();
		// Must come after getCurrentTemplate, because it writes into classNameView, which that
		// method looks up.
		loadClassList();
	}

	private void getCurrentTemplate() {
		cameraButton = (Button) findViewById(R.id.send_btn_back);
		progressDialog = new LoadingDialog(EditHomework.this,
				R.style.customDialog);
		photoButton = (Button) findViewById(R.id.chat_btn_back_eh);
		sendButton = (Button) findViewById(R.id.send_msg);
		classNameView = (TextView) findViewById(R.id.send_class_name);
		contentInput = (EditText) findViewById(R.id.send_msg_content);
		
		photoButton.setOnClickListener(new EditHomeworkBackListener(this));
		sendButton.setOnClickListener(new EditHomeworkSubmitListener(EditHomework.this));
		cameraButton.setOnClickListener(new EditHomeworkHideKeyboardListener(this));

		attachmentView =(ImageView)findViewById(R.id.iv_show_image);
		showImage(WelnotraApplication.mCacheData.getImageIconUri());
		attachmentView.setOnClickListener(new EditHomeworkShowListener(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("addHomeWorks");
		// Registered here and unregistered in onDestroy, so send replies are only handled while
		// this activity exists.
		registerReceiver(homeworkReceiver, intentFilter);
	}
	
	private void showImage(Uri uri) {
		// A null URI leaves the attachment view in whatever visibility the layout or an earlier
		// call gave it.
		if(uri!=null){
			attachmentView.setVisibility(View.VISIBLE);
			Bitmap bitmap=ImageUtil.decodeImageFormLocalFileNoCompress(this,uri);
			attachmentView.setImageBitmap(bitmap);
		}
	}

	private void loadClassList() {
		Bundle bd = getIntent().getExtras();
		// Requires the Intent extras to exist. A missing list yields an empty class name, and
		// sendHomeworks then asks the user to pick a class.
		classList = (List<ClassInfo>) bd
				.getSerializable("bundle_key_ui_homework_class_list");
		classNameView.setText(joinClassNames(classList));
	}

	private String joinClassNames(List<ClassInfo> classList2) {
		// Each name is followed by a space, so classes "A" and "B" give "A B ", with a trailing
		// space.
		if (classList2 == null || classList2.size() < 1) {
			return "";
		} else {
			String nameString = "";
			for (int i = 0; i < classList2.size(); i++) {
				nameString += classList2.get(i).className + " ";
			}
			return nameString;
		}
	}
	
	public static void triggerSendHomeworks(EditHomework editHomework) {
		editHomework.sendHomeworks();
	}

	public static Button getSendButton(EditHomework editHomework) {
		return editHomework.sendButton;
	}

	private void showPhotoPopup() {
		photoPopup = new takePhotoView(this);
		photoPopup.showAtLocation((View) this.findViewById(R.id.send_homework_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void openImagePreview() {
		// Only opens the preview when an image is cached. The start_by_delete flag lets the
		// preview return result_by_delete, which onActivityResult checks first.
		if(WelnotraApplication.mCacheData.getImageIconUri()!=null){
			String fileName=WelnotraApplication.mCacheData.getImageIconUri().toString();
			Intent intent=new Intent();
			intent.setClass(this, showBigPic.class);
			Bundle bundle=new Bundle();
			bundle.putString("fileName", fileName);
			bundle.putBoolean("start_by_delete", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			overridePendingTransition(2130968589, 2130968590);
		}
	}

	public static void triggerShowPhotoPopup(EditHomework editHomework) {
		editHomework.showPhotoPopup();
	}

	public static void triggerOpenImagePreview(EditHomework editHomework) {
		editHomework.openImagePreview();
	}

	public static void triggerClearImage(EditHomework editHomework) {
		editHomework.clearImageSelection();
	}

	public static Handler getMessageHandler(EditHomework editHomework) {
		return editHomework.messageHandler;
	}
	private Handler messageHandler=new EditHomeworkHandler(this);
	/**
	 * Clears both the local URI and the cached icon URI and upload URL, so the next
	 * buildHomeWorkData falls back to plain text.
	 */
	private void clearImageSelection() {
		attachmentView.setVisibility(View.GONE);
		imageUri = null;
		WelnotraApplication.mCacheData.setImageIconUri(null);
		WelnotraApplication.mCacheData.setImageUploadUrl(null);
	}
	
	private void sendHomeworks() {
		homeworkTitle = classNameView.getText().toString()+"的作业";
		MobclickAgent.onEvent(this, "Homework");
		String content = contentInput.getText().toString();
		// An empty class label means the list was empty or missing; nothing is sent and the send
		// button is enabled again.
		if ("".equals(classNameView.getText().toString())) {
			Toast.makeText(getApplicationContext(), "请选择要发送的班级！",
					Toast.LENGTH_SHORT).show();
			sendButton.setEnabled(true);
		} else {
			if(!isFinishing())
				progressDialog.show();
			// Sends one message per class. Each copy enters pendingHomeworks before sending, so a
			// fast reply can still find its id.
			for (int i = 0; i < classList.size(); i++) {
				String classId = classList.get(i).classId;

				String title = classList.get(i).className + "的作业";
				if(!isFinishing()&&progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.updateStatusText(title+"发送中...");
				}
				final HomeWorkData homeWorkData = buildHomeWorkData(title,
						content, classId);
				pendingHomeworks.put(homeWorkData.id, homeWorkData);
				try {
					WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter()
							.sendMessageToServer(serviceConnection.getmConnection(), homeWorkData);
					sendButton.setEnabled(true);
				} catch (final Exception ex) {
					pendingHomeworks.remove(homeWorkData.id);
					if(!isFinishing()&&progressDialog!=null&&progressDialog.isShowing())
						progressDialog.dismiss();
					sendButton.setEnabled(true);
							Toast.makeText(getApplicationContext(),
									title + "发送失败！(" + ex.getMessage() + ")",Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	public void back() {
		// Clears this screen's unread marker and asks the message list to refresh before closing.
		MsgHandleOperate.removeUnreadTag(WelnotraApplication.getTargetId(), unreadKey);
		sendBroadcast(new Intent("RefreshMsgListView"));
		finish();
		overridePendingTransition(R.anim.activity_left_in,R.anim.activity_right_out);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case 2131361887:
			onAdd();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeworkReceiver);
		// bindService's return value is stored in serviceBound, so unbind only runs after a bind
		// that actually succeeded.
		if(serviceBound){//如果绑定过了
			unbindService(serviceConnection);
			serviceBound=false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		sendBroadcast(new Intent("RefreshMsgListView"));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!serviceBound){
			serviceBound=bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A delete result from the preview takes priority over the request code and posts message
		// 2 to messageHandler.
		if (resultCode == RESULT_OK) {
			if (data != null
					&& data.getBooleanExtra("result_by_delete", false)) {
				messageHandler.sendEmptyMessage(2);
			} else
				switch (requestCode) {
				// Request 1 takes the photo URI held by the popup and crops it to 480x480. If
				// there is no URI, the popup is closed and a save-failure toast shown.
				case 1:
					Uri urid= takePhotoView.getPictureUriOf(photoPopup);
					if(urid!=null){
						imageUri =Uri.parse(ImageUtil.cropImageWithUri(this,urid,3,480,480));
					}else{
						if(photoPopup!=null)
							photoPopup.dismiss();
						UIUtil.showShortToast(this, "本地保存图片失败！");
					}
					break;
				case 2:
					// Request 2 crops the URI returned in data the same way. The cropped path
					// becomes imageUri, which request 3 later uses.
					imageUri=Uri.parse(ImageUtil.cropImageWithUri(this, data.getData(), 3, 480, 480));
					break;
				// Request 3 is the last step. It uses imageUri, or data's URI if none was set. A
				// decodable bitmap is cached, written back to that URI and shown; a missing URI
				// shows a toast.
				case 3:
					if(photoPopup!=null)
						photoPopup.dismiss();
					if(imageUri==null)
						imageUri=data.getData();
					if (imageUri != null) {
						Bitmap bitmap=ImageUtil.decodeImageFormLocalFile(this, imageUri);
						if(bitmap!=null){
							WelnotraApplication.mCacheData.setImageIconUri(imageUri);
							ImageUtil.rewriteLocalFIleWithBitmap(bitmap,imageUri);
							showImage(imageUri);
						}
					}else
						UIUtil.showShortToast(this, "获取相片失败");
					break;
				}
			}
		}

	/**
	 * Holds the activity explicitly and reads its package-private fields and static getters,
	 * because a static nested class has no outer instance.
	 */
	public static class HomeworkBroadcastReceiver extends BroadcastReceiver {

		final EditHomework homeworkActivity;
		
		public HomeworkBroadcastReceiver(EditHomework editHomework) {
			homeworkActivity = editHomework;
		}
		
		@Override
		public void onReceive(final Context context, Intent intent) {
				// The reply carries the HomeWorkData under bundle_key_request_data. Ids not in
				// pendingHomeworks are ignored entirely.
				HomeWorkData localData = (HomeWorkData) (intent.getSerializableExtra("bundle_key_request_data"));
				if (homeworkActivity.pendingHomeworks.get(localData.id) != null) {
					homeworkActivity.pendingHomeworks.remove(localData.id);
					// The entry is removed before the state is checked. A reply whose state is
					// neither success nor error still counts as finished, but only removes the
					// entry.
					BaseData baseData = localData.getResponseData();
					if (baseData != null && "success".equals(baseData.getState())){
						homeworkActivity.sentTitles = homeworkActivity.sentTitles+localData.title + " ";
						String text = localData.title + " 发送成功";
						Toast.makeText(homeworkActivity.appContext, text, Toast.LENGTH_SHORT).show();
						if(!homeworkActivity.isFinishing()&&EditHomework.getProgressDialog(homeworkActivity)!=null&&EditHomework.getProgressDialog(homeworkActivity).isShowing())
							EditHomework.getProgressDialog(homeworkActivity).updateStatusText(text);
						// The last pending reply after a success saves one session named by all
						// confirmed titles and broadcasts the new notice. It then closes the
						// dialog, returns to WelnotraClient page index 1 with CLEAR_TOP, and
						// finishes this screen.
						if(homeworkActivity.pendingHomeworks.size()==0){
							//发送给本地数据库
							HomeWorkData temp = localData;
							temp.receiver.userId = homeworkActivity.sentTitles;
							temp.sender.userId = WelnotraApplication.getUsersConfig().userId;
							DBModel.addSessions(temp, "HomeWorks",homeworkActivity.sentTitles);
							Intent intentp=new Intent("intent_message_new_create_local_notice_handle_data");
							homeworkActivity.sendBroadcast(intentp);
							if(!homeworkActivity.isFinishing()&&EditHomework.getProgressDialog(homeworkActivity)!=null&&EditHomework.getProgressDialog(homeworkActivity).isShowing())
								EditHomework.getProgressDialog(homeworkActivity).dismiss();
							Intent homeworkIntent = new Intent(homeworkActivity, WelnotraClient.class);
							homeworkIntent.putExtra("ui_mainweixiao_page_index", 1);
							homeworkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							homeworkActivity.startActivity(homeworkIntent);
							homeworkActivity.finish();// close homework activity.
						}
					}else if ((baseData != null && "error".equals(baseData.getState()) )) {
						String text = localData.title + " 发送失败";
						if(!homeworkActivity.isFinishing()&&EditHomework.getProgressDialog(homeworkActivity)!=null&&EditHomework.getProgressDialog(homeworkActivity).isShowing())
							EditHomework.getProgressDialog(homeworkActivity).updateStatusText(text);
						Log.e("SendHomeWork", text);
						Toast.makeText(homeworkActivity.appContext, text, Toast.LENGTH_SHORT)
								.show();
						// When the last reply is an error but some copies succeeded, the session
						// is saved under those titles without setting the sender, and the screen
						// stays open. For example, A succeeds and B fails last, so a session named
						// "A " is saved.
						if(homeworkActivity.pendingHomeworks.size()==0&&homeworkActivity.sentTitles.length()>0){
							//发送给本地数据库
							HomeWorkData temp = localData;
							temp.receiver.userId = homeworkActivity.sentTitles;
							DBModel.addSessions(temp, "HomeWorks",homeworkActivity.sentTitles);
							Intent intentp=new Intent("intent_message_new_create_local_notice_handle_data");
							homeworkActivity.sendBroadcast(intentp);
							if(!homeworkActivity.isFinishing()&&EditHomework.getProgressDialog(homeworkActivity)!=null&&EditHomework.getProgressDialog(homeworkActivity).isShowing())
								EditHomework.getProgressDialog(homeworkActivity).dismiss();
						}else if(homeworkActivity.pendingHomeworks.size()==0){
							// Every copy ended without any success, so only the progress dialog is
							// closed and nothing is stored.
							if(!homeworkActivity.isFinishing()&&EditHomework.getProgressDialog(homeworkActivity)!=null&&EditHomework.getProgressDialog(homeworkActivity).isShowing())
								EditHomework.getProgressDialog(homeworkActivity).dismiss();
						}
					}
				}
		}
	}
}
