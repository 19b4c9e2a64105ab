/*
 * A growth record for one student: type, sender, content, date and an index. makeAssessmentValues
 * maps the argument's getters to database columns and formats the date with the shared DB
 * formatter. The message ID lives in a field of its own behind overridden accessors. Subclasses
 * such as AddAssessment and AddAttendance only set the biz constants.
 */
package com.welnotra.data;

import android.content.ContentValues;

import com.welnotra.db.WelnotraDatabase;

import java.io.Serializable;
import java.util.Date;

/**
 * 成长数据
 * 
 * 
 */
public class GrowthProcessData extends BaseData implements Serializable {
	/**
	 * Same value as AddAssessment's constant; subclasses declare their own BIZ_OPERATER, which
	 * hides this one inside them.
	 */
	public static final String BIZ_OPERATER = "addAssessment";
	private static final long serialVersionUID = -355342509116567066L;
	/**
	 * Backs the overridden getMsgID and setMsgID, so the inherited msgID field is bypassed for
	 * this class and its subclasses.
	 */
	private String msgID2;
	/**
	 * The values 1 to 4 are meant for the type field, which is stored as the type column; setType
	 * does not check them.
	 */
	public static final int GROWTH_RECORD_ATTENDANCE_TYPE = 1;
	public static final int GROWTH_RECORD_ASSESSMENT_TYPE =2;
	public static final int GROWTH_RECORD_REPORT_TYPE = 3;
	public static final int GROWTH_RECORD_NEWPIC_TYPE = 4;
	
	private int type;
	/**
	 * Kept on the object but never written by makeAssessmentValues.
	 */
	private int index;
	private String senderID;
	private String studentID;
	private String content;
	private Date date;
	
	public String getContent() {
		return this.content;
	}

	public Date getDate() {
		return this.date;
	}

	public int getIndex() {
		return (this.index);
	}

	@Override
	public String getMsgID() {
		return (this.msgID2);
	}

	/**
	 * @return senderID 成长记录发送者id
	 */
	public String getSenderID() {
		return (this.senderID);
	}

	public String getStudentID() {
		return (this.studentID);
	}

	public int getType() {
		return (this.type);
	}


	/**
	 * Reads the argument's getters, not this object's fields. Because getMsgID is overridden,
	 * msg_id holds the separate msgID2 value.
	 */
	public ContentValues makeAssessmentValues(
			GrowthProcessData growthProcessData) {
		ContentValues values = new ContentValues();

		values.put("msg_id", growthProcessData.getMsgID());
		values.put("type", growthProcessData.getType());
		values.put("student_id",
				growthProcessData.getStudentID());
		values.put("content",
				growthProcessData.getContent());
		values.put("sender_id",
				growthProcessData.getSenderID());

		// The Date becomes a text column through WelnotraDatabase's shared formatter, so stored
		// dates follow that one pattern.
		values.put("date",
				WelnotraDatabase.DB_DATE_FORMATTER.format(growthProcessData.getDate()));

		return (values);
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public void setMsgID(String msgID) {
		this.msgID2 = msgID;
	}
	
	
	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}
	
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
