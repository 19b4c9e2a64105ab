/*
 * Builds and reads the JSON strings stored as chat message content. Every payload carries a
 * contentType code taken from ContentType; single-media payloads keep their data under "src",
 * while mixed payloads keep an "elements" array whose items carry "elementType" and "src".
 * Builders return null only if the JSON library throws, and readers fall back to the input, an
 * empty result or null as noted below.
 */
package com.welnotra.utils;

import com.welnotra.data.chat.ContentType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//历史消息记录的数据类型
public class MessageUtils {

	// 文字类型
	public static final String textContentToJsonString(String content, ContentType contentType) {
		String result = null;
		try {
			JSONObject dataObject = new JSONObject();
			dataObject.put("src", content);
			// The type code comes from the caller here, while the image and voice builders fix
			// their own.
			dataObject.put("contentType", contentType.getStrCode());
			result = dataObject.toString();
		}
		catch (JSONException e) {}
		return result;
	}

	// 图片类型，带宽高
	public static final String imageContentToJsonString(String content, int width, int Height) {
		String result = null;
		try {
			JSONObject dataObject = new JSONObject();
			dataObject.put("src", content);
			dataObject.put("contentType", ContentType.image.getStrCode());
			dataObject.put("width", width);
			dataObject.put("height", Height);
			result = dataObject.toString();
		}
		catch (JSONException e) {}
		return result;
	}

	// 语音信息
	public final static String voiceContentToJsonString(String src, String length) {
		String result = null;
		try {
			JSONObject dataObject = new JSONObject();
			dataObject.put("src", src);
			dataObject.put("contentType", ContentType.voice.getStrCode());
			// length is stored as a string value exactly as passed.
			dataObject.put("length", length);
			result = dataObject.toString();
		}
		catch (JSONException e) {}
		return result;
	}

	// 图片类型
	public static final String imageContentToJsonString(String content) {
		String result = null;
		try {
			JSONObject dataObject = new JSONObject();
			dataObject.put("src", content);
			dataObject.put("contentType", ContentType.image.getStrCode());
			result = dataObject.toString();
		}
		catch (JSONException e) {}
		return result;
	}

	public static final String jsonContentToValue(String str) {
		// Input that is not a JSON object is returned unchanged, so plain-text history still
		// displays.
		String result = str;
		try {
			JSONObject json = new JSONObject(str);
			String contentType = json.optString("contentType");
			if (ContentType.text.getStrCode().equals(contentType)) {
				// optString falls back to the whole input when "src" is absent.
				result = json.optString("src", str);
			}
			else if (ContentType.image.getStrCode().equals(contentType))
			{
				result = json.optString("src", str);
			}
			else {
				// Any other type, including voice and mix, yields an empty string.
				result = "";
			}
		} catch (JSONException e) {}
		return result;
	}

	public static final JSONObject stringContentToJsonObject(String str) {
		JSONObject json = null;
		try {
			json = new JSONObject(str);
		} catch (JSONException e) {}
		return json;
	}

	public static final String mutilMediaContentToJsonString(String text, String imgUrl) {
		String result = null;
		try {
			// Null parts become empty strings so both elements are always present, text first,
			// then image.
			text = text == null ? "" : text;
			imgUrl = imgUrl == null ? "" : imgUrl;
			JSONArray mixContent = new JSONArray();
			JSONObject textjsonObj = new JSONObject();
			textjsonObj.put("src", text);
			textjsonObj.put("elementType", ContentType.text.getStrCode());
			JSONObject imagejsonObj = new JSONObject();
			imagejsonObj.put("src", imgUrl);
			imagejsonObj.put("elementType", ContentType.image.getStrCode());

			mixContent.put(textjsonObj);
			mixContent.put(imagejsonObj);

			JSONObject dataObject = new JSONObject();
			dataObject.put("elements", mixContent);
			dataObject.put("contentType", ContentType.mix.getStrCode());

			result = dataObject.toString();
		}
		catch (JSONException e) {}
		return result;
	}

	public final static MutilContentObject stringContentToMutilMediaObject(String str) {
		MutilContentObject json = new MutilContentObject();
		try {
			JSONObject obj = new JSONObject(str);
			String contentType = obj.optString("contentType");
			if (ContentType.mix.getStrCode().equals(contentType)) {
				JSONArray array = obj.optJSONArray("elements");
				// Later elements of the same type overwrite earlier ones, so only the last text
				// and last image are kept.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					String elementType = jsonObject.optString("elementType");
					if (ContentType.text.getStrCode().equals(elementType)) {
						json.text = jsonObject.optString("src");
					}
					else if (ContentType.image.getStrCode().equals(elementType)) {
						json.imgUrl = jsonObject.optString("src");
					}
				}
			}
		} catch (JSONException e) {
			// Unparsable input returns null, whereas valid JSON of a non-mix type returns an
			// object with both fields null.
			json = null;
		}
		return json;
	}

	public static class MutilContentObject {
		public String text;
		public String imgUrl;

	}
}
