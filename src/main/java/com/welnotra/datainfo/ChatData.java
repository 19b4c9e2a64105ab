/*
 * Carries one chat message between the network and local storage. Sender and receiver are
 * MessageUser objects, the receiver list travels as a JSON array string, and the body arrives as a
 * JSON string in content. parseContent or setContent fills contentClient from that body.
 * makeTableValues then flattens the message into column values for one database row.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welnotra.data.BaseData;
import com.welnotra.data.TextType;
import com.welnotra.data.chat.ContentType;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.util.DateTimeHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatData extends BaseData implements Serializable{
	private static final long serialVersionUID = 6559368961335853783L;
	public static final String BIZ_OPERATER = "chat";
	public static final String BIZ_TYPE = "ChatService";	
	
	public String id;
	public int index;
	public int type;
	public String status;
	public MessageUser receiver;//消息接收对象
	public String receivers;//消息的发送对象。
	public MessageUser sender;//消息的发送者
	public String content; //JSON内容。String型
	public Content contentClient;//解析后的内容
	public String time;
	public String title;
	public String groupId;
	
	/**
	 * Sender, receiver and contentClient start non-null so makeTableValues can read their fields
	 * on a freshly built message.
	 */
	public ChatData(){
		super();
		setBizOperate(BIZ_OPERATER);
		setBizType(BIZ_TYPE);
		sender = new MessageUser();
		receiver = new MessageUser();
		contentClient = new Content();
	}

	//解析JSONObject to MessageUser
	public MessageUser convertMessageUser(JSONObject  jsonObj){
		Gson gson = new GsonBuilder().create();
		MessageUser receiver = gson.fromJson(jsonObj.toString(), MessageUser.class);	
		return receiver;
	}
	
	//解析MessageUser  to receivers
	public String convertReceives(ArrayList<MessageUser> receiverArray){
		// Gson writes the list with an explicit List<MessageUser> type, and org.json then reparses
		// it, so the returned string is JSON array text for the receivers field; parseReceivers
		// reads it back.
		Gson gson = new GsonBuilder().create();
		Type receiverListType = new TypeToken<List<MessageUser>>(){
		}.getType();
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(gson.toJson(receiverArray, receiverListType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray.toString();
	}

	/**
	 * Reparses the receivers string on each call; malformed JSON prints the exception and yields
	 * null.
	 */
	public JSONArray getReceivers() {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(receivers);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * Builds a new JSONObject from Gson output, so editing the result leaves sender unchanged.
	 */
	public JSONObject getSender(){
		JSONObject jsonObj = null;
		Gson gson = new GsonBuilder().create();
		try {
			jsonObj = new JSONObject(gson.toJson(sender));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * The school and student columns are put only when the sender has them, so otherwise they stay
	 * absent from the row. time is parsed by DateTimeHelper and rewritten in the database date
	 * format.
	 */
	public ContentValues makeTableValues() {
		ContentValues values = new ContentValues();
		values.put("text_type", contentClient.textType);
		values.put("message_id", id);
		values.put("msg_type", type);
		values.put("msg_status", status);
		values.put("receiver_id", receiver.userId);
		values.put("receivers", receivers);
		values.put("sender_id", sender.userId);
		values.put("sender_name", sender.userNick);
		if(sender.schoolId != null){
			values.put("sender_schoolid", sender.schoolId);
		}
		if(sender.studentId != null){
			values.put("sender_studentid", sender.studentId);
		}
		values.put("text_content", contentClient.textContent);
		values.put("create_time", WelnotraDatabase.DB_DATE_FORMATTER.format(DateTimeHelper.parseDateTime(time)));
		return values;
	}
	
	//解析content
	public void parseContent(){
		// A null content leaves contentClient untouched. Otherwise the JSON is reparsed into
		// textContent, and its contentType string is mapped to a numeric code for textType;
		// malformed JSON prints the exception and sets neither field.
		if(content != null){
			if(contentClient == null){
				contentClient = new Content();
			}
			try {
				JSONObject contentJsonObj = new JSONObject(content);
				contentClient.textContent = contentJsonObj.toString();
				String contentType = contentJsonObj.optString("contentType");
				int contentTypeInt = ContentType.strValueOf(contentType).getCode();
				contentClient.textType = contentTypeInt;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public ArrayList<MessageUser> parseReceivers(){
		Gson gson = new GsonBuilder().create();
		Type receiverListType = new TypeToken<List<MessageUser>>(){
		}.getType();
		ArrayList<MessageUser> arrageList = gson.fromJson(receivers, receiverListType);
		return arrageList;
	}
	
	public void setContent(Object content, int contentType, boolean isPic){
		// When isPic is true, content must be a Bitmap, which ImageUtil turns into chat text with
		// an empty string as its first argument; otherwise content must be a String.
		this.contentClient = new Content();
		if(isPic){
			Bitmap bitmap = (Bitmap)content;
			this.contentClient.textContent = ImageUtil.generateChatPicText("", bitmap);
			this.contentClient.textType=TextType.getChatTextTypeWithPic();
		}else{
			this.contentClient.textContent = (String)content;
			this.contentClient.textType=TextType.getChatTextTypeNoPic();
		}
		
	}

}
