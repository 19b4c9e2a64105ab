/*
 * Carries one message recipient or sender: the user, their school, student and class, and how to
 * reach and show them. The static buildMessageUser overloads fill only the fields they take and
 * leave the rest null, so callers choose an overload by the values they have. equals and hashCode
 * both ask BizUtil whether userId is a teacher or a parent, and each kind uses a different second
 * key. The two methods must stay in step for hash-based collections to deduplicate recipients.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.common.BizUtil;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class MessageUser implements Serializable{
    
    /**
     * Minimal form that sets only userId and schoolId. That is enough for equals to match a
     * teacher. A parent built this way has a null studentId, so it matches only other parents
     * whose studentId is also null.
     */
    public static MessageUser buildMessageUser(String userId, String schoolId) {
        MessageUser user = new MessageUser();
        user.setUserId(userId);
        user.setSchoolId(schoolId);
        
        return user;
    }
    
    public static MessageUser buildMessageUser(String userId, String schoolId, String userNick, String studenId) {
        MessageUser user = new MessageUser();
        user.setUserId(userId);
        user.setSchoolId(schoolId);
        user.setUserNick(userNick);
        user.setStudentId(studenId);
        
        return user;
    }
    
    public static MessageUser buildMessageUser(String userId, String schoolId, String userNick, String studenId, String phone) {
        MessageUser user = new MessageUser();
        user.setUserId(userId);
        user.setSchoolId(schoolId);
        user.setUserNick(userNick);
        user.setStudentId(studenId); 
        user.setUserMobile(phone);
        return user;
    }
    
    /**
     * The argument order differs from the five-argument overload. Here the third and fourth
     * strings are classId and terminal, not userNick and studenId. Every parameter is a String, so
     * the compiler picks the overload by argument count alone.
     */
    public static MessageUser buildMessageUser(String userId, String schoolId, String classId, String terminal, String userNick, String studenId) {
        MessageUser user = new MessageUser();
        user.setUserId(userId);
        user.setClassId(classId);
        user.setSchoolId(schoolId);
        user.setTerminal(terminal);
        user.setUserNick(userNick);
        user.setStudentId(studenId);
        
        return user;
    }
    
    /**
     * Fullest overload; terminalType is stored in the terminal field. classId and receiverType are
     * still left null, because no overload here sets receiverType and it can only be set through
     * its setter.
     */
    public static MessageUser buildMessageUser(String userId, String schoolId, String userNick, String studenId, String phone, String userIcon, String terminalType) {
        MessageUser user = new MessageUser();
        user.setUserId(userId);
        user.setSchoolId(schoolId);
        user.setUserNick(userNick);
        user.setStudentId(studenId);
        user.setUserMobile(phone);
        user.setUserIcon(userIcon);
        user.setTerminal(terminalType);
        return user;
    }

    /**
     * Identity is checked first, so an object always equals itself even when its userId is null or
     * is neither a teacher nor a parent. Otherwise the kind of userId picks the key. A teacher
     * with userId T1 in school S1 equals any MessageUser with T1 and S1, whatever its student. A
     * parent P1 listed for students A and B gives two unequal entries. EqualsBuilder compares each
     * pair with null-safe equals. Any other userId, or a null one, yields false.
     */
    @Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj instanceof MessageUser && this.userId != null) {
			MessageUser other = (MessageUser) obj;
			// teachers are identified per school, parents per student
			if (BizUtil.isTeacher(this.userId)) {
				return new EqualsBuilder().append(this.userId, other.getUserId())
						.append(this.schoolId, other.getSchoolId()).isEquals();
			} else if (BizUtil.isParent(this.userId)) {
				return new EqualsBuilder().append(this.userId, other.getUserId())
						.append(this.studentId, other.getStudentId()).isEquals();
			}
		}
		return false;
	}

	public String getClassId() {
        return classId;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    /**
     * Mirrors equals: the same userId kind picks the same two fields, so objects that are equal
     * under equals get the same hash. For a null userId, or one that is neither teacher nor
     * parent, it falls back to Object's identity hash. This matches equals, which then accepts
     * only the same instance.
     */
    @Override
	public int hashCode() {
    	if (this.userId != null) { 
    		if (BizUtil.isTeacher(this.userId)) {
    			return new HashCodeBuilder().append(this.userId).append(this.schoolId).toHashCode();
    		} else if (BizUtil.isParent(this.userId)) {
    			return new HashCodeBuilder().append(this.userId).append(this.studentId).toHashCode();
    		}
    	}
		return super.hashCode();
	}

	public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Lists every instance field by reflection, including the nulls left by the factories.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    /**
     * The deciding key for equals and hashCode; BizUtil classifies it as a teacher or a parent.
     */
    private String userId;

    private String studentId;

    private String userMobile;

    private String userNick;

    private String userIcon;
    
    private String terminal;
    
    private String classId;	
    
    private String schoolId;

    private String receiverType;
}
