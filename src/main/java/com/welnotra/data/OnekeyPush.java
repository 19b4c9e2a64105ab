/*
 * Invite request with public fields, and no constructor setting its operation or types. The
 * getters convert the sender and the receivers to org.json form.
 */
package com.welnotra.data;

import com.welnotra.datainfo.MessageUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 一键邀请 (oneKeyPush): invites the receivers to install the app. */
public class OnekeyPush extends BaseData {
	private static final long serialVersionUID = 1L;

	/** Set for a teacher invite only. */
	public String userType;
	public MessageUser sender;
	/**
	 * Starts empty, so callers can add receivers without a null check.
	 */
	public ArrayList<MessageUser> receivers = new ArrayList<MessageUser>();

	public JSONObject getSender() {
		return toJsonObject(sender);
	}

	public JSONArray getReceivers() {
		// Returns a JSON array built from the list; changing the returned array does not add
		// receivers.
		return toJsonArray(receivers);
	}
}
