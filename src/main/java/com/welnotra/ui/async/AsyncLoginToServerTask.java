/*
 * Logs a parent or teacher in through the "/user/login" web service and, on success, stores the
 * returned account locally. doInBackground builds a LoginInfo with OS and app versions and reads
 * the reply. When the reply is accepted it calls saveAccountData, which creates the per-user
 * database and then writes classes, roles with their functions, students and schools. On failure,
 * a message is left in errorMsg. Progress reports STATE_INVOKE_BEGINNING, then either
 * STATE_INVOKE_LOGIN_OK or, on an exception, STATE_INVOKE_LOGIN_ERROR. setWxApp must be called
 * before execute, because saving the account creates the database through it.
 */
package com.welnotra.ui.async;

import android.os.AsyncTask;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.LoginInfo;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Role;
import com.welnotra.datainfo.School;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.operate.WebServiceClient;

public class AsyncLoginToServerTask extends AsyncTask<String, Integer, Boolean> {
	
	public static final String TAG = "AsyncLoginToServerTask";

	public static final int STATE_INVOKE_BEGINNING = 1;
	public static final int STATE_INVOKE_ANONYMOUS_LOGIN = 2;
	public static final int STATE_INVOKE_ANONYMOUS_LOGIN_ERROR = 3;
	public static final int STATE_INVOKE_LOGIN = 4;
	public static final int STATE_INVOKE_LOGIN_OK = 5;
	public static final int STATE_INVOKE_LOGIN_ERROR = 6;
	
	private WebServiceClient webServiceClient = null;
	private WelnotraApplication wxApp;
	
	protected String errorMsg = null;
	protected BaseData requestData = null;
	protected BaseData responseData = null;
		
	public AsyncLoginToServerTask() {
		webServiceClient = new WebServiceClient();
	}
	
	/**
	 * Returns a fixed message for error code "20016" when OPERATORS_CODE is "1". Every other case,
	 * including that code under another operator code, falls back to the server's error
	 * description.
	 */
	private String resolveErrorMessage(BaseData baseData) {
		if("20016".equals(baseData.getErrorCode())) {
			if("1".equals(WelnotraApplication.OPERATORS_CODE)) {
				return "您的帐号已退订校讯通业务，请联系老师或管理员续订后再登录";
			} 
		}
		
		return baseData.getErrorDesc();
	}
	
	/**
	 * After saving students and schools, the current student and current school become the first
	 * entry of each list. A null or empty list leaves that current id unchanged.
	 */
	private void saveAccountData(UserInfo info) {
		// 配置和保存当前登录用户信息
		WelnotraApplication.configureAccount(info);
		
		// Each user gets a separate database file, e.g. user 42 uses "welnotra_42.db". It must
		// exist before the class, role, student and school rows are saved.
		String dbName = "welnotra_"
				+ info.userId + ".db";

		wxApp.creatDatabase(dbName);
		
		// 保存用户班级信息
		saveClassLists(info);
		
		//保存用户角色信息
		saveUserRoles(info);
		
		// 保存学生信息
		if (info.students != null && info.students.size() > 0) {
			DBModel.saveStudentList(info.userId, info.students);
			WelnotraApplication.setCurStudentId(info.students.get(0).userId);
		}

		// 保存学校信息
		if (info.schools != null && info.schools.size() > 0) {
			DBModel.saveSchoolList(info.userId, info.schools);
			WelnotraApplication.setCurSchoolId(info.schools.get(0).schoolId);
		}		
	}

	

	//把班级信息保存到数据库
	private void saveClassLists(UserInfo info) {
		//保存班级信息
		if(info.schools != null && info.schools.size() > 0) {
			// Each school's classes are saved under that school's id, and schools with a null
			// class list are skipped.
			for(School school : info.schools) {
				if(school.classInfos != null) {
					DBModel.saveClassList(school.schoolId, info.userId, school.classInfos);
				}
			}
		}
	}
	
	/**
	 * Inserts each school's role list, then for every role with a non-null function value inserts
	 * its functions keyed by user, school and role id. Schools without roles are skipped.
	 */
	private void saveUserRoles(UserInfo info){
		if(info.schools!=null){
			for(School school: info.schools){
				if(school.roles!=null){
					//保存角色信息
					WelnotraApplication.
					mCacheData.getUserRoleInfoDao().insertRoleInfos(info.userId, school.schoolId, school.roles);
					//保存权限信息
					for(Role role : school.roles){
						if(role.function != null && role.function != null){
							WelnotraApplication.
							mCacheData.getmUserRoleFunctionDao().insertRoleFunctions(
											info.userId,
											school.schoolId,
											role.roleId,
											role.function);
						}
					}
				}
			}
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isSuccessful = false;
		publishProgress(STATE_INVOKE_BEGINNING);
		
		// Expects at least two params, user name and then password; fewer throws before the try.
		String userName = params[0];
		String password = params[1];

		try {

			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setUserAccount(userName);
			loginInfo.setUserPassword(password);
			loginInfo.setOsVersion(WelnotraApplication.getCurrentApplicationMyself().getOSVersionName());
			loginInfo.setAppVersion(WelnotraApplication.getCurrentApplicationMyself().getAppVersionName());
			loginInfo.setPhoneBrandModel(WelnotraApplication.getCurrentApplicationMyself().getPhoneBrandModel());
					
			webServiceClient.setWebServiceType("/user/login");
			responseData = webServiceClient.syncCallService(loginInfo);
			
			// An "error" in either the state or the error code is checked first, so a server-side
			// failure gets its own message before the null check.
			if(responseData != null && ("error".equals(responseData.getState()) || "error".equals(responseData.getErrorCode()))) {
				this.errorMsg = resolveErrorMessage(responseData);
				return isSuccessful;
			}
			
			if(responseData == null) {
				this.errorMsg = "服务器无响应，登录失败";
				return isSuccessful;
			}
			
			// The cast assumes a non-error reply from this service type is a UserInfo. Any other
			// type throws and is caught as a login error.
			UserInfo r = (UserInfo)responseData;
			
			//android中只能登录爸爸和老师账号
			if(r.userType != UserRole.UserType.patriarch.getCode() && r.userType != UserRole.UserType.teacher.getCode()) {
				this.errorMsg = "该用户无法登陆.";
				
				return isSuccessful;
			}
			
			// The reply is given the account and password the user typed, so saveAccountData
			// stores them with the account.
			r.userPassword = loginInfo.getUserPassword();
			r.userAccount = loginInfo.getUserAccount();
			
			saveAccountData(r);
			
			isSuccessful = true;
			
		} catch(Exception e) {
			// Any exception, including one raised while saving data, publishes
			// STATE_INVOKE_LOGIN_ERROR and returns false. The other failure paths publish no error
			// state and leave their reason in errorMsg.
			publishProgress(STATE_INVOKE_LOGIN_ERROR);
			return isSuccessful;
		}
		
		if(isSuccessful) {
			publishProgress(STATE_INVOKE_LOGIN_OK);
		}
		
		return isSuccessful;
	}
	
	public WelnotraApplication getWxApp() {
		return wxApp;
	}

	public void setWxApp(WelnotraApplication wxApp) {
		this.wxApp = wxApp;
	}	
}
