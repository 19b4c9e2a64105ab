/*
 * Info-post data parsed from a JSON string. The top-level src becomes the URL. Each element of the
 * elements array fills the title, picture or content according to its regionId. Other fields stay
 * null unless set through the setters.
 */
package com.welnotra.data;

import com.welnotra.utils.MessageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 儿童资讯发布数据类
 */
public class InfantInformationData {

	/**
	 * 资讯公告标题
	 * 
	 */
	private String msgTitle;
	/**
	 * 资讯公告内容
	 * 
	 */
	private String msgContent;
	/**
	 * 储存图片信息
	 * 
	 */
	private String msgPic;
	private String msgUrl;

	/**
	 * 将json字符串根据InfantInformationData的数据成员转换成对应的实例对象
	 * 
	 * @param infantInformationString
	 *            json格式的资讯字符串
	 * 
	 * @return 儿童资讯发布数据对象，字符串为空或解析失败时为null
	 */
	public static InfantInformationData parseInfantInformationJSon(
			String infantInformationString) {

		InfantInformationData infantInformationData = null;
		// An empty string returns null before any parsing. A null string throws a
		// NullPointerException here instead.
		if (infantInformationString.length() < 1) {
			return null;
		}

		JSONObject jsonObject = MessageUtils
				.stringContentToJsonObject(infantInformationString);

		infantInformationData = new InfantInformationData();

		// A missing src gives an empty URL rather than null.
		infantInformationData.msgUrl = jsonObject.optString("src", "");

		// If elements is absent or is not an array, optJSONArray gives null. The loop is then
		// skipped and the result has only the URL, with title, picture and content null.
		JSONArray jsonArray = jsonObject.optJSONArray("elements");
		if (null != jsonArray) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object;

				// A single element that is not a JSON object makes the whole parse return null,
				// discarding fields already filled.
				try {
					object = jsonArray.getJSONObject(i);
				} catch (JSONException e) {
					return null;
				}

				// top maps to the title, middle to the picture and bottom to the content, and any
				// other regionId is ignored. For example,
				// [{regionId:"top",src:"Hi"},{regionId:"bottom",src:"Body"}] gives title "Hi",
				// content "Body" and picture null. A repeated regionId overwrites the earlier
				// value.
				String tempString = object.optString("regionId", "");
				if (tempString.equals("top")) {
					infantInformationData.msgTitle = object.optString("src",
							"");
				} else if (tempString.equals("middle")) {
					infantInformationData.msgPic = object.optString("src", "");
				} else if (tempString.equals("bottom")) {
					infantInformationData.msgContent = object.optString("src",
							"");
				}

			}
		}

		return infantInformationData;
	}

	/**
	 * 儿童资讯发布数据转换成JSONObject，未实现
	 * 
	 * @return 始终为null
	 */
	public JSONObject infantInformationDataToJson() {
		JSONObject jsonObject = null;

		return (jsonObject);
	}

	public String getMsgContent() {
		return (msgContent);
	}

	public String getMsgPic() {
		return (msgPic);
	}

	/**
	 * @return the msgTtile
	 */
	public String getMsgTtile() {
		return (msgTitle);
	}

	public String getMsgUrl() {
		return (msgUrl);
	}

	/**
	 * @param content
	 *            the msgContent to set
	 */
	public void setMsgContent(String content) {
		this.msgContent = content;
	}

	public void setMsgPic(String pic) {
		this.msgPic = pic;
	}

	/**
	 * @param ttile
	 *            the msgTtile to set
	 */
	public void setMsgTtile(String ttile) {
		this.msgTitle = ttile;
	}

	public void setMsgUrl(String url) {
		this.msgUrl = url;
	}

}
