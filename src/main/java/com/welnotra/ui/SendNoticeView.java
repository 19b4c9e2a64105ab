/*
 * Runs a compose screen for a text notice with an optional image, sent to recipients already
 * cached in WelnotraApplication.mCacheData. onCreate reads the starter class name and the send
 * type from the intent and restores the draft text. getCurrentTemplate then sets the title,
 * registers the result receiver and lays the recipient names out as wrapped tag rows. The send
 * button checks the input, shows the loading dialog, and either uploads the image through
 * UploadImageTask or calls dispatchSend. That builds MessageUser lists for the send type, passes
 * them to SendChatBusinessModule.sendContent and records the returned key in pendingSends, which
 * NoticeBroadcastReceiver matches against incoming results.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.data.BaseData;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SendClassInfo;
import com.welnotra.data.SendGradeInfo;
import com.welnotra.data.SendSchoolInfo;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.data.chat.ReceiverType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.chat.EmotionsBuilder;
import com.welnotra.ui.chat.KeyboardListenLinearLayout;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.TSSCloudStorage;
import com.welnotra.util.UnitTransformUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HideKeyboardClickListener;
import unnamed.SendNoticeHandler;
import unnamed.SubmitNoticeClickListener;
import unnamed.UploadImageTask;

/**
 * @Description:发送校讯
 */
public class SendNoticeView extends ChatBottomPanel {

	/**
	 * Intent extra key for the class name of the activity that opened this screen; saveAndExit
	 * looks that name up in ActivityStack to bring the activity back to front.
	 */
	public static final String KEY_STARTER = "KEY_STARTER";

	/**
	 * Request codes checked in onActivityResult: PHOTOHRAPH is the camera result, PHOTOZOOM a
	 * picked image whose URI arrives in the result data, and PHOTORESOULT is the code passed to
	 * cropImageWithUri for the cropped result.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;

	/**
	 * Both colors are loaded in getCurrentTemplate before showRecipients runs, because buildRow
	 * reads them when it styles each tag.
	 */
	private int itemTextColor;
	private int senderTextColor;

	private TextView titleText;
	TextView recipientsView;
	private EditText contentEdit;
	private Button addButton;
	private Button sendButton;
	private ViewGroup composePanel;
	private ViewGroup recipientPanel;
	private ViewGroup recipientRows;
	private TextView measurePaintView;
	private ImageView imageView;
	private String starterClassName;
	/**
	 * Read from the intent with -1 as default; per the comment in dispatchSend, 0 is class, 1
	 * grade, 2 school and 3 office, and any other value leaves the title unset and sends nothing.
	 */
	private int sendType;

	/**
	 * Static, so one Intent is shared by every instance; getCurrentTemplate points it at
	 * WelnotraService.
	 */
	private static final Intent sendServiceIntent = new Intent();
	private final WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
	/**
	 * True only when bindService in onStart succeeded; onDestroy gates both unbinding and
	 * unregistering noticeReceiver on it.
	 */
	private boolean serviceBound;
	
	private NoticeBroadcastReceiver noticeReceiver = new NoticeBroadcastReceiver();
	private String targetSummary = "";

	/**
	 * Holds the keys returned by sendContent (key and value are the same string); the receiver
	 * acts only on results whose id is present here.
	 */
	HashMap<String, String> pendingSends = new HashMap<String, String>();
	private LoadingDialog loadingDialog = null;
	/**
	 * Set when saveAndExit brought the starter activity to front, so returnToHome then skips
	 * opening the main client.
	 */
	private boolean sendFinished = false;

	/**
	 * Dimensions in dp, converted with toPx at each use; maxLineWidthDp is the wrap width
	 * buildRows uses for a tag row.
	 */
	private final float marginLeftDp = 13.0f;
	private final float marginTopDp = 3.0f;
	private final float marginBottomDp = 3.0f;
	private final float maxLineWidthDp = 287.0f;
	private final float tagPaddingDp = 24.0f;
	/**
	 * Passed to TextView.setTextSize(float), which treats the value as sp.
	 */
	private int textSize = 18;

	takePhotoView photoPopup;

	/**
	 * Carries the crop output URI from the PHOTOHRAPH or PHOTOZOOM result to the later
	 * PHOTORESOULT result.
	 */
	private Uri imageUri = null;
	
	private Handler handler = new SendNoticeHandler(SendNoticeView.this);
 
	/**
	 * The cast truncates the converted pixel value toward zero.
	 */
	private int toPx(float dpValue) {
		return (int) UnitTransformUtil.dip2px(this, dpValue);
	}

	/**
	 * Builds one horizontal row with a TextView per tag; each tag gets a 13dp left margin and 3dp
	 * top and bottom margins.
	 */
	private View buildRow(String[] data) {
		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		for (String item : data) {
			LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tagParams.setMargins(toPx(marginLeftDp), toPx(marginTopDp), 0,
					toPx(marginBottomDp));
			TextView tag = new TextView(this);
			tag.setLayoutParams(tagParams);
			// buildRows prefixes "发送人： " and splits on spaces, so the first tag of the first row
			// is exactly this label; it is drawn as plain text with the sender color and no tag
			// background.
			if (!"发送人：".equals(item)) {
				tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tag_bg_newcolor));
				tag.setTextColor(itemTextColor);
			} else {
				tag.setTextColor(senderTextColor);
			}
			tag.setGravity(Gravity.CENTER);

			tag.setText(item);
			tag.setTextSize(textSize);
			row.addView(tag);
		}
		return row;
	}
	
	/**
	 * Static bridges like this one let classes outside this one reach private state and methods.
	 */
	public static String uploadImageByPath(SendNoticeView sendNoticeView,String imagePath) {
		return sendNoticeView.uploadImage(imagePath);
	}
	
	/**
	 * Returns "" when no cloud storage object exists, when the file is null, or when the upload
	 * throws; only the throwing case shows a toast.
	 */
	private String uploadFile(File selectFile){
		String url = "";
		TSSCloudStorage cloudStroage = WelnotraApplication.getCloudStorageObj();
		if(cloudStroage!=null){
			if(selectFile!=null){
				try {
					url = cloudStroage.uploadFile(selectFile);
				} catch (Exception e) {
					Toast.makeText(SendNoticeView.this, "上传失败", Toast.LENGTH_LONG).show(); 
				}
			}
		}
		return url;
	}


	/**
	 * Must run after setContentView and after sendType is read, as onCreate does, since it looks
	 * up views and switches on the type.
	 */
	private void getCurrentTemplate() {
		sendButton = (Button) findViewById(R.id.add_memo_send_sendBtn);
		titleText = (TextView) findViewById(R.id.activity_title_text);
		
		switch (sendType) {
		case 0:
		case 1:
		case 2:
			titleText.setText(getResources().getString(R.string.send_notice));
			break;
		case 3:
			titleText.setText(getResources().getString(R.string.send_message));
			break;
		default:
			break;
		}

		recipientsView = (TextView) findViewById(R.id.recipients_text);
		sendServiceIntent.setClass(getApplicationContext(),
				WelnotraService.class);

		// Listens for "chat" and "sendGroupMessage" actions; priority 500 only affects the
		// receiver's order for ordered broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chat");
		filter.addAction("sendGroupMessage");
		filter.setPriority(500);

		registerReceiver(noticeReceiver, filter);

		targetSummary = buildTargetSummary();
		recipientsView.setText(targetSummary);
		
		imageView = (ImageView) findViewById(R.id.send_notice_img);
		//显示上一次的图片内容
		showPhoto(WelnotraApplication.mCacheData.getImageIconUri());
		imageView.setOnClickListener(new SubmitNoticeClickListener(SendNoticeView.this));

		addButton = (Button) findViewById(R.id.add_memo_send_addBtn);
		addButton.setOnClickListener(new HideKeyboardClickListener(SendNoticeView.this));
		
		composePanel = (ViewGroup) findViewById(R.id.compose_panel);
		measurePaintView = (TextView) findViewById(R.id.measure_paint);
		itemTextColor = getResources().getColor(R.color.item_text_white);
		senderTextColor = getResources().getColor(R.color.item_text_gray);
		showRecipients(targetSummary);
	}
	
	private void showPhoto(Uri bitmapUri) {
		if (bitmapUri != null){
			imageView.setVisibility(View.VISIBLE);
			Bitmap iconBitmap = ImageUtil.decodeImageFormLocalFileNoCompress(SendNoticeView.this ,bitmapUri);
			imageView.setImageBitmap(iconBitmap);
		}
	}

	public static void sendNotice(SendNoticeView sendNoticeView) {
		sendNoticeView.dispatchSend();
	}


	/**
	 * For class sends the tags are the individual contact names of every cached class; for other
	 * types they are the words of the summary text. Rows are appended to recipientRows, so calling
	 * this again would add duplicate rows.
	 */
	private void showRecipients(String data) {
		recipientPanel = (ViewGroup) findViewById(R.id.recipient_panel);
		recipientRows = (ViewGroup) findViewById(R.id.recipient_rows);

		String tagSrc = "";
		if (sendType == 0) {
			for(SendClassInfo classItem : WelnotraApplication.mCacheData.getCacheClass()){
				for(ContactViewData conInfo : classItem.sendContactList){
					tagSrc += conInfo.contactName + " ";
				}
			}
		} else {
			tagSrc = data;
		}
		ArrayList<String[]> rowTags = buildRows(tagSrc);

		// With one or two rows the panel wraps its content instead of keeping the height set in
		// the layout.
		if (rowTags.size() < 3) {
			ViewGroup.LayoutParams params = recipientPanel.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			recipientPanel.setLayoutParams(params);
		}

		for (String[] data2 : rowTags) {
			recipientRows.addView(buildRow(data2));
		}
	}

	private void addRow(ArrayList<String[]> rows, ArrayList<String> row) {
		rows.add(row.toArray(new String[row.size()]));
	}
	
	public static LoadingDialog getLoadingDialog(SendNoticeView sendNoticeView) {
		return sendNoticeView.loadingDialog;
	}

	/**
	 * Wraps tags into rows greedily. For each tag it recomputes the width the current row would
	 * reach, and closes the row when that width passes the limit. Example at density 1: after
	 * "发送人：" at 60px, an 80px tag gives 80+24+(60+13+24)=201 ≤ 287 and joins the row. A following
	 * 70px tag gives 70+24+97+117=308 > 287, so it starts a new row.
	 */
	private ArrayList<String[]> buildRows(String dataSrc) {
		Paint p = measurePaintView.getPaint();
		float lineWidth = 0.0f;
		ArrayList<String[]> rows = new ArrayList<String[]>();
		// split drops trailing empty strings, so the trailing space of a summary adds no empty tag
		// and an empty summary yields only the label. A name containing a space becomes two tags.
		String[] tags = ("发送人： " + dataSrc).split(" ");

		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < tags.length; i++) {
			String t = tags[i];
			lineWidth = p.measureText(t) + toPx(tagPaddingDp);

			for (String s : data) {
				lineWidth += p.measureText(s) + toPx(marginLeftDp)
						+ toPx(tagPaddingDp);
			}

			// 一个过长的标签单独占一行
			if (lineWidth > toPx(maxLineWidthDp) && !data.isEmpty()) {
				addRow(rows, data);
				data.clear();
				// Retries the same tag on the now empty row; an empty row always accepts a tag, so
				// an overlong tag gets a row of its own and the loop still ends.
				i--;
			} else {
				data.add(t);
			}
		}

		// The last loop step always adds a tag, so this final row is never empty.
		addRow(rows, data);
		return rows;
	}


	/**
	 * Handles a click on the compose panel: the bottom panel is hidden and the recipient list
	 * replaces the compose area.
	 */
	private void showRecipientList() {
		hideBottomPanel();
		composePanel.setVisibility(View.GONE);
		recipientPanel.setVisibility(View.VISIBLE);
	}

	public static Button getSendButton(SendNoticeView sendNoticeView) {
		return sendNoticeView.sendButton;
	}

	private String uploadImage(String imagePath) {
		return uploadFile(new File(imagePath));
	}

	private void showComposePanel() {
		recipientPanel.setVisibility(View.GONE);
		composePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Only acts when an image is cached; it opens showBigPic with request code 0 and
	 * start_by_delete set. A return carrying result_by_delete makes onActivityResult send message
	 * 2 to the handler.
	 */
	private void showImagePreview(){
		if(WelnotraApplication.mCacheData.getImageIconUri()!=null){
			String fileName=WelnotraApplication.mCacheData.getImageIconUri().toString(); 
			Intent intent = new Intent();
			intent.setClass(SendNoticeView.this, showBigPic.class);
			Bundle bundle = new Bundle(); 
			// 压入数据  
			bundle.putString("fileName", fileName);
			bundle.putBoolean("start_by_delete", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}
	public static void openImagePreview(SendNoticeView sendNoticeView) {
		sendNoticeView.showImagePreview();
	}
	
	public static Handler getHandler(SendNoticeView sendNoticeView) {
		return sendNoticeView.handler;
	}
	
	/**
	 * The popup is kept in photoPopup so onActivityResult can read its camera picture URI and
	 * dismiss it.
	 */
	private void showTakePhotoMenu(){
		photoPopup = new takePhotoView(SendNoticeView.this);
		photoPopup.showAtLocation((View) findViewById(R.id.add_memo_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public static void openTakePhotoMenu(SendNoticeView sendNoticeView) {
		sendNoticeView.showTakePhotoMenu();
	}
	
	/**
	 * Clears the cached upload URL together with the image URI, so a later image is uploaded again
	 * instead of reusing the old URL.
	 */
	private void clearImageState(){
		imageView.setVisibility(View.GONE);
		imageUri = null;
		WelnotraApplication.mCacheData.setImageIconUri(null);
		WelnotraApplication.mCacheData.setImageUploadUrl(null);
	}
	
	public static void removeImage(SendNoticeView sendNoticeView) {
		sendNoticeView.clearImageState();
	}
	
	
	private void showEmotionText(String sourceText) {
		EmotionsBuilder emotionConvert = new EmotionsBuilder(SendNoticeView.this);
		final CharSequence content = emotionConvert.convertEmotion(SendNoticeView.this, sourceText);
		contentEdit.setText(content);
	}
	
	public static EditText getEditText(SendNoticeView sendNoticeView) {
		return sendNoticeView.contentEdit;
	}

	/**
	 * Saves the current text as the draft that onCreate restores, then finishes whether or not the
	 * starter activity is found.
	 */
	private void saveAndExit() {

		WelnotraApplication.mCacheData.setSendContent(contentEdit.getText()
				.toString());
		if (starterClassName != null) {
			Activity activity = ActivityStack.getActivity(starterClassName);
			if (activity != null) {
				Intent intent = new Intent(this, activity.getClass());
				// REORDER_TO_FRONT brings the existing starter instance forward instead of
				// creating a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				sendFinished = true;
			}
		}
		finish();

	}

	/**
	 * Called from onClick when no upload is needed, or through the static sendNotice after the
	 * upload.
	 */
	private void dispatchSend() {

		// 0:班级 1:年级 2:学校 3:办公室
		switch (sendType) {
		case 0:
			sendToClasses();
			break;
		case 1:
			sendToGrades();
			break;
		case 2:
			sendToSchool();
			break;
		case 3:
			sendToOffice();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds one MessageUser per contact of each cached class, all with receiver type other.
	 * Teachers carry only their user id, while other contacts also carry targetId as studentId.
	 * With no cached class nothing is sent, but the button is still re-enabled.
	 */
	private void sendToClasses(){
		if(WelnotraApplication.mCacheData.getCacheClass().size()>0){
			ArrayList<MessageUser> msgUsers = new ArrayList<MessageUser>();
			for(SendClassInfo classItem : WelnotraApplication.mCacheData.getCacheClass()){
				for(ContactViewData conInfo : classItem.sendContactList){
					if (conInfo.contactType == UserType.teacher.getCode()){
						// 发给了老师
						MessageUser messageUser = new MessageUser();
						messageUser.userId = conInfo.userID;
						messageUser.schoolId = WelnotraApplication.getCurSchoolId();
						messageUser.classId = classItem.classId;
						messageUser.receiverType = ReceiverType.other.getType();
						msgUsers.add(messageUser);

					} else {
						// 发给了学生
						MessageUser messageUser = new MessageUser();
						messageUser.userId = conInfo.userID;
						messageUser.studentId = conInfo.targetId;
						messageUser.schoolId = WelnotraApplication.getCurSchoolId();
						messageUser.classId =classItem.classId;
						messageUser.receiverType = ReceiverType.other.getType();
						msgUsers.add(messageUser);
					}
				}
			}
			
			// The key is stored before any result can be matched; the send button is re-enabled as
			// soon as the send is handed off, not when the result arrives.
			String uniqueKey = SendChatBusinessModule.sendContent(SendNoticeView.this, serviceConnection, getEditContent(), MessageType.eduToHome, null, msgUsers);
			pendingSends.put(uniqueKey, uniqueKey);
		}
		
		sendButton.setEnabled(true);
	}
	
	/**
	 * Adds one classRoom entry per class id in each cached grade, with no user id; for example,
	 * grades with 3 and 4 classes give 7 entries. Unlike the class and office paths, it sends even
	 * when the list is empty.
	 */
	private void sendToGrades(){
		ArrayList<MessageUser> msgUsers = new ArrayList<MessageUser>();
		
		for(SendGradeInfo gradeItem : WelnotraApplication.mCacheData.getCacheGrade()){
			int classTotal = gradeItem.classIdList.size();
			for (int i = 0; i < classTotal; i++){
				// 发给了年级
				MessageUser messageUser = new MessageUser();
				messageUser.schoolId = WelnotraApplication.getCurSchoolId();
				messageUser.classId = gradeItem.classIdList.get(i);
				messageUser.receiverType = ReceiverType.classRoom.getType();
				msgUsers.add(messageUser);
			}
		}
		
		String uniqueKey = SendChatBusinessModule.sendContent(SendNoticeView.this, serviceConnection, getEditContent(), MessageType.eduToHome, null, msgUsers);
		pendingSends.put(uniqueKey, uniqueKey);
		sendButton.setEnabled(true);
	}
	
	/**
	 * Uses only the first cached school and fills both userId and schoolId with its id; get(0)
	 * throws IndexOutOfBoundsException when no school is cached.
	 */
	private void sendToSchool(){
		ArrayList<MessageUser> msgUsers = new ArrayList<MessageUser>();
		SendSchoolInfo schoolItem = WelnotraApplication.mCacheData.getCacheSchool().get(0);
		MessageUser messageUser = new MessageUser();
		messageUser.userId = schoolItem.schoolId;
		messageUser.schoolId = schoolItem.schoolId;
		messageUser.receiverType = ReceiverType.school.getType();
		msgUsers.add(messageUser);
		
		String uniqueKey = SendChatBusinessModule.sendContent(SendNoticeView.this, serviceConnection, getEditContent(), MessageType.eduToHome, null, msgUsers);
		pendingSends.put(uniqueKey, uniqueKey);
		sendButton.setEnabled(true);
	}
	
	private void sendToOffice(){
		// Office messages are sent only when at least one office contact is cached.
		if(WelnotraApplication.mCacheData.getCacheOffice().size()>0){
			ArrayList<MessageUser> msgUsers = new ArrayList<MessageUser>();
			int conSize = WelnotraApplication.mCacheData.getCacheOffice().size();
			// One entry per cached office contact; these go out as MessageType.officeMsg rather
			// than eduToHome.
			for(int i=0;i<conSize;i++){
				MessageUser messageUser = new MessageUser();
				messageUser.userId = WelnotraApplication.mCacheData.getCacheOffice().get(i).userID;
				messageUser.schoolId = WelnotraApplication.getCurSchoolId();
				messageUser.receiverType = ReceiverType.other.getType();
				msgUsers.add(messageUser);
			}
			
			String uniqueKey = SendChatBusinessModule.sendContent(SendNoticeView.this, serviceConnection, getEditContent(), MessageType.officeMsg, null, msgUsers);
			pendingSends.put(uniqueKey, uniqueKey);
		}
		
		sendButton.setEnabled(true);
		
	}

	/**
	 * Opens the main client on page index 1 with CLEAR_TOP, dropping activities above it, unless
	 * saveAndExit already returned to the starter.
	 */
	final void returnToHome() {
		if (!sendFinished) {
			Intent intent = new Intent(this, WelnotraClient.class);
			intent.putExtra("ui_mainweixiao_page_index", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		saveAndExit();
		super.onBackPressed();
	}

	/**
	 * Builds a space-separated summary; class entries carry the contact count, so classes A with 3
	 * and B with 5 contacts give "A(3人) B(5人) ".
	 */
	private String buildTargetSummary() {
		String summaryStr = "";
		switch (sendType) {
			case 0:
				for(SendClassInfo classItem : WelnotraApplication.mCacheData.getCacheClass()){
					summaryStr += classItem.className+"("+classItem.sendContactList.size() +"人"+") ";
				}
				break;
			case 1:
				for(SendGradeInfo gradeItem : WelnotraApplication.mCacheData.getCacheGrade()){
					summaryStr += gradeItem.gradeName+" ";
				}
				break;
			case 2:
				for(SendSchoolInfo schoolItem : WelnotraApplication.mCacheData.getCacheSchool()){
					summaryStr += schoolItem.schoolName+" ";
				}
				break;
			case 3:
				for(ContactViewData conInfo : WelnotraApplication.mCacheData.getCacheOffice()){
					summaryStr += conInfo.contactName + " ";
				}
				break;
			default:
				break;
		}
		
		return summaryStr;
	}

	@Override
	protected KeyboardListenLinearLayout getKeyboardListenLinearLayout() {
		return (KeyboardListenLinearLayout) findViewById(R.id.add_memo_root_layout);
	}

	/**
	 * A deletion flag from the preview screen wins over the request code. Camera and gallery
	 * results start a 480x480 crop under PHOTORESOULT. The crop result is decoded, cached as the
	 * icon URI, written back to its file from the decoded bitmap, and shown.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if(data!=null && data.getBooleanExtra("result_by_delete", false))
			{
				handler.sendEmptyMessage(2);
			}
			else
			{
				switch (requestCode)
				{
					case PHOTOHRAPH:
						// Reads the URI the popup created for the camera picture; null means the
						// picture could not be saved locally.
						Uri tempUri = takePhotoView.getPictureUriOf(photoPopup);
						if(tempUri!=null)
						{
							String uriStr = ImageUtil.cropImageWithUri(SendNoticeView.this, tempUri, PHOTORESOULT, 480, 480);
							imageUri = Uri.parse(uriStr);
						}
						else
						{
							if(photoPopup!=null)
								photoPopup.dismiss();
							UIUtil.showShortToast(SendNoticeView.this, "本地保存图片失败！");
						}
						break;
					case PHOTOZOOM:
						tempUri = data.getData();
						String uriStr = ImageUtil.cropImageWithUri(SendNoticeView.this, tempUri, PHOTORESOULT, 480, 480);
						imageUri = Uri.parse(uriStr);
						break;
					case PHOTORESOULT:
						if (photoPopup != null)
						{
							photoPopup.dismiss();
						}
						
						if(imageUri==null)
						{
							// Falls back to the URI in the result data when no crop target was
							// stored.
							imageUri = data.getData();
						}
						
						if (imageUri != null)
						{
							Bitmap iconBitmap = ImageUtil.decodeImageFormLocalFile(SendNoticeView.this, imageUri);
							if (iconBitmap != null)
							{
								//加缓存
								WelnotraApplication.mCacheData.setImageIconUri(imageUri);
								ImageUtil.rewriteLocalFIleWithBitmap(iconBitmap, imageUri);
								showPhoto(imageUri);
							}
						}
						else
						{
							UIUtil.showShortToast(SendNoticeView.this, "获取相片失败");
						}
					break;
					default:
					break;
				}
			}
		}
	}

	/**
	 * Does nothing; back presses are handled by onBackPressed and the back_btn click.
	 */
	@Override
	protected void onBackKeyClick() {

	}

	@Override
	protected void onBottomPanelShow() {
		showComposePanel();
	}

	/**
	 * Routes clicks by view id; the send branch records an analytics event, then rejects a send
	 * with no text and no image, or with the service connection down.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			saveAndExit();
			break;
		case R.id.compose_panel:
			showRecipientList();
			break;
		case R.id.add_edu_news_audioOrtext_btn:
			onAdd();
			break;
		case R.id.add_memo_send_sendBtn:
			
			switch (sendType) {
			case 0:
			case 1:
			case 2:
				MobclickAgent.onEvent(this, "HomeNoticeSend");
				break;
			case 3:
				MobclickAgent.onEvent(this, "OfficeNoticeSend");
				break;
			default:
				break;
			}
			if("".equals(getEditContent()) && WelnotraApplication.mCacheData.getImageIconUri()==null){
				new AlertDialog.Builder(SendNoticeView.this) 
									.setIcon(getResources().getDrawable(R.drawable.icon))
									.setTitle("请注意") 
									.setMessage("请输入消息内容！") 
									.create().show();
				return;
			}
			
			if (!serviceConnection.getmConnection().isConnected()) {
				Toast.makeText(SendNoticeView.this, "连接已经断开，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			// Disabling the button blocks repeat sends while the dialog is up; the send* methods
			// re-enable it after handing off.
			sendButton.setEnabled(false);
			loadingDialog.show();
			loadingDialog.updateStatusText("发送中");
			if(WelnotraApplication.mCacheData.getImageIconUri()!=null){
				// An existing upload URL means the cached image was already uploaded, so the send
				// goes out directly; otherwise UploadImageTask uploads the file path first.
				if(WelnotraApplication.mCacheData.getImageUploadUrl()!=null){
					dispatchSend();
				}else{
					new UploadImageTask(SendNoticeView.this).execute(new String[]{WelnotraApplication.mCacheData.getImageIconUri().getPath()});
				}
			}
			else{
				dispatchSend();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * loadingDialog and contentEdit are created before getCurrentTemplate and before any click can
	 * use them; the cursor is moved to the end of the restored draft.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edu_news_audioortext);

		starterClassName = getIntent().getStringExtra(KEY_STARTER);
		sendType = getIntent().getIntExtra("bundle_key_senddata_type", -1);
		
		loadingDialog = new LoadingDialog(SendNoticeView.this, R.style.CustomDialog);
		contentEdit = (EditText) findViewById(R.id.add_edu_news_content);
		showEmotionText(WelnotraApplication.mCacheData.getSendContent());
		contentEdit.setSelection(contentEdit.getText().length()); 
		initBottomPanel(
				(LinearLayout) findViewById(R.id.add_edu_news_audioOrtext_layout),
				contentEdit);
		
		getCurrentTemplate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
			unregisterReceiver(noticeReceiver);
		}
	}

	@Override
	public void onKeyboardShow() {
		showComposePanel();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Binds once; serviceBound stops a second bind on later starts.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!serviceBound) {

			serviceBound = bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Reads the ChatData under "bundle_key_request_data" and ignores results whose id is not
	 * pending. On "success" it clears the text, asks message lists to refresh, returns home and
	 * clears ActivityStack; on "error" it shows the server's error text. Any matched result,
	 * whatever its state, clears every pending key and dismisses the dialog.
	 */
	public class NoticeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ChatData data = (ChatData) intent
					.getSerializableExtra("bundle_key_request_data");
			if (pendingSends.get(data.id) != null) {
				BaseData responseData = data.getResponseData();
				if(responseData != null && "success".equals(responseData.getState()))
				{
					getEditText(SendNoticeView.this).setText("");
					Intent noticeIntent = new Intent("RefreshMsgListView");
					sendBroadcast(noticeIntent);
					showToast("发送成功！");
					returnToHome();
					ActivityStack.clear();
				}
				else if(responseData != null && "error".equals(responseData.getState()))
				{
					showToast("发送失败！" + "(" + responseData.getErrorDesc() + ")");
				}
				// Clears all keys, not just data.id, so results for other sends from this screen
				// are ignored afterwards.
				pendingSends.clear();
				SendNoticeView.getLoadingDialog(SendNoticeView.this).dismiss();
			}
		}
	}

	public void showToast(String content) {
		Toast.makeText(SendNoticeView.this, content, Toast.LENGTH_SHORT).show();
	}

}
