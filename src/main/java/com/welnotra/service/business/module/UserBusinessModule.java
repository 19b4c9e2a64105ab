/*
 * Resolves user identities. It maps a student ID to its parent's ID through the cached address
 * book, and fetches a user's info from the web service and saves it to the contact table. It also
 * shows a student's nickname and icon for a parent contact.
 */
package com.welnotra.service.business.module;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.ContactsArrayListData;
import com.welnotra.data.UserInfFromRemote;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.operate.WebServiceClient;

public class UserBusinessModule {
	/** 日志标识 */
	protected static final String TAG = "UserBusinessModule";
	
	/**
	 * 如果当前是学生 则转换为其家长ID
	 * @param userID 用户ID
	 * @return
	 */
	public static String changeUserIDToParentID(String userID){
		String parentID = userID;
		//如果发送来的ID是学生 取现在的家长ID
		if(userID.startsWith(""+UserRole.UserType.student.getCode())){
			ContactsArrayListData.ParentData pd = WelnotraApplication.mCacheData.getmAddressParentsDao().
					getPatentByChildID(userID);
			if(pd != null){
				parentID = pd.getParentId();
			}
		}
		return parentID;
	}
	
	/**
	 * 根据用户ID获取用户信息
	 * @param userId
	 * @return
	 */
	public static UserInfo fetchUserInfByID(String userId){
		UserInfFromRemote request = new UserInfFromRemote();
		request.userId = userId;
		WebServiceClient serviceClient = new WebServiceClient();
		
		BaseData response = null;
		try{
			serviceClient.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
			response = serviceClient.syncCallService(request);
			if(response == null){
				Log.e(TAG, "远程获取用户信息 UserID:" + userId);
				return null;
			}
			// A null response, an error state or any exception gives null, and only a successful
			// result is written to the user table before being returned.
			if("error".equals(response.getState())){
				Log.e(TAG, "状态错误：errorCode = " + response.getErrorCode() + " errorDesc = "
						+ response.getErrorDesc());
				return null;
			}
		}
		catch(Exception ex){
			Log.e(TAG, "invoke web service error.", ex);
			return null;
		}
		
		UserInfo result = (UserInfo) response;
		//保存到用户表中
		WelnotraApplication.mCacheData.getmWelnotraContactDao().insertUserTable(result);
		return result;
	}
	
	/**
	 * 把家长 的名字和头像换成学生的名字和头像
	 * @param contactViewData
	 * @param userId
	 */
	public static void setParentNameAndIcon(ContactViewData contactViewData,String userId){
		if(userId != null){
			Student student = DBModel.fetchStudentInfo(userId);
			if(student != null){
				// The contact keeps its original name and avatar when userId is null or no student
				// is found.
				contactViewData.contactName = student.userNick+"家长";
				contactViewData.contactAvatar = student.userIcon;
			}
		}
	}
	
}
