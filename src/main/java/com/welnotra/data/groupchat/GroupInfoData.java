/*
 * Holds one group's id, title, type, creator and members. It turns the creator and the member list
 * into org.json objects by writing them with Gson and parsing the text back.
 */
package com.welnotra.data.groupchat;

import com.google.gson.Gson;
import com.welnotra.datainfo.MessageUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 群组信息: the group's id, title, creator and members, as the server sends and takes them. */
public class GroupInfoData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public String title;
	public int groupType;
	public MessageUser createUser;
	public List<MessageUser> groupUsers = new ArrayList<MessageUser>();

	/** The creator, who performs the operation. */
	public JSONObject getOperatorUser() {
		try {
			// A JSONException from parsing is rethrown as an unchecked IllegalArgumentException,
			// so callers need no try block.
			return new JSONObject(new Gson().toJson(createUser));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public JSONArray getGroupUsers() {
		try {
			// An empty member list gives an empty JSONArray; groupUsers starts as an empty list,
			// so it is non-null on a new object.
			return new JSONArray(new Gson().toJson(groupUsers));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
