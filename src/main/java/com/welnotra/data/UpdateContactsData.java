/*
 * Turns a contact-change notice into a local contact or student object. The server's fields land
 * in the public fields, and getContact or getStudent copies the ContactUserInfo into a fresh
 * UserInfo or Student. Both methods read userInfo, so it must be filled before either is called.
 */
package com.welnotra.data;

import com.welnotra.datainfo.ContactUserInfo;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;

/** 联系人变更通知 (updateContactsNotice): operate names the change, userInfo the contact. */
public class UpdateContactsData extends BaseData {
	private static final long serialVersionUID = 1L;

	public String operate;
	public ContactUserInfo userInfo;
	public String schoolId;
	public String schoolName;
	public String classId;
	public String className;

	/** The changed teacher or parent as a contact row. */
	public UserInfo getContact() {
		// The server's introduction field goes into the contact's introduce field; account, mobile
		// and user type are copied here but not in getStudent.
		UserInfo contact = new UserInfo();
		contact.userId = userInfo.userId;
		contact.userAccount = userInfo.userAccount;
		contact.userNick = userInfo.userNick;
		contact.userMobile = userInfo.userMobile;
		contact.birthday = userInfo.birthday;
		contact.userType = userInfo.userType;
		contact.introduce = userInfo.introduction;
		contact.userIcon = userInfo.userIcon;
		contact.personalSignature = userInfo.personalSignature;
		return contact;
	}

	/** The changed student, in the class and school of this notice. */
	public Student getStudent() {
		Student student = new Student();
		student.userId = userInfo.userId;
		student.userNick = userInfo.userNick;
		student.userIcon = userInfo.userIcon;
		student.birthday = userInfo.birthday;
		student.personalSignature = userInfo.personalSignature;
		// School and class come from the notice's own fields, not from userInfo.
		student.schoolId = schoolId;
		student.schoolName = schoolName;
		student.classId = classId;
		student.className = className;
		return student;
	}
}
