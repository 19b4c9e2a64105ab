/*
 * Parcelable pair of an int type and a String value. It is rebuilt from a Parcel through CREATOR
 * or the Parcel constructor.
 */
package com.welnotra.service;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PrivacyListItemCreator;

public class PrivacyListItem implements Parcelable {
	
	private int type;
	private String value;
	
	public static final Parcelable.Creator<PrivacyListItem> CREATOR = new PrivacyListItemCreator();
	

	public PrivacyListItem() {
		super();
	}

	public PrivacyListItem(int type, String value) {
		super();
		this.type = type;
		this.value = value;
	}

	public PrivacyListItem(Parcel in) {
		super();
		readFromParcel(in);
	}
	
	public int describeContents() {
		return 0;
	}
	
	public int getType() {
		return type;
	}
	
	public String getValue() {
		return value;
	}
	
	public void readFromParcel(Parcel in) {
		// The fields must be read in the same order writeToParcel writes them, int first and then
		// string.
		type = in.readInt();
		value = in.readString();
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeString(value);
	}
}
