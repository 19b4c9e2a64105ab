/*
 * Identifies one message sender or receiver by user, school, class and student ids; getTargetId
 * picks the id that addresses the message.
 */
package com.welnotra.datainfo;

import com.welnotra.data.UserRole;
import com.welnotra.data.chat.ReceiverType;

import java.io.Serializable;

/**
 * 消息的发送者或接收者
 */
public class MessageUser implements Serializable {
	private static final long serialVersionUID = -1347263476236578690L;

	public String userId;
	public String userNick;
	public String userIcon;
	public String receiverType;//接收方类型
	public String schoolId;	//学校id
	public String classId;	//班级id
	public String studentId;		//学生Id
	
	public MessageUser(){
		ReceiverType.other.getType(); 
	}

	/**
	 * 得到目标id；家长：学生Id，其他：学校id
	 */
	public String getTargetId(){
		// Ids starting with the decimal text of the patriarch type code get studentId, and all
		// others get schoolId; userId must be non-null.
		if(userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))){
			return studentId;
		}else{
			return schoolId;
		}
	}


}
