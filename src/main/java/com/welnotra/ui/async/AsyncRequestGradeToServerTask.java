/*
 * Fetches a school's grade and class list from the "/class/listGrade" web service in the
 * background and stores the classes locally. The school id is the first parameter. Progress
 * reports STATE_INVOKE_BEGINNING, then STATE_INVOKE_GET_GRADE_OK or STATE_INVOKE_ERROR, and each
 * failure also sets errorMsg.
 */
package com.welnotra.ui.async;

import android.os.AsyncTask;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.GetSchoolGradeInfo;
import com.welnotra.data.SchoolGradeInfo;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.operate.WebServiceClient;

import java.util.List;

public class AsyncRequestGradeToServerTask extends AsyncTask<String, Integer, Boolean> {

	public static final String TAG = "AsyncRequestGradeToServerTask";

	public static final int STATE_INVOKE_BEGINNING = 1;
	public static final int STATE_INVOKE_ERROR = 2;
	public static final int STATE_INVOKE_GET_GRADE_OK = 3;
	
	private WebServiceClient webServiceClient = null;
		
	protected String errorMsg = null;
	protected BaseData requestData = null;
		
	public AsyncRequestGradeToServerTask() {
		webServiceClient = new WebServiceClient();
	}
	
	/**
	 * Stores the classes for schoolId under the fixed key "all_grade_info". A null or empty list
	 * writes nothing, yet the task still reports success.
	 */
	private void saveGradeClasses(String schoolId, List<ClassInfo> classList) {
		if (classList != null && classList.size() > 0) {
			WelnotraApplication.
			mCacheData.getWelnotraClassDao().insertClassList(schoolId,
					"all_grade_info", classList);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isSuccessful = false;
		publishProgress(STATE_INVOKE_BEGINNING);
		
		String schoolId = params[0];	
		BaseData respData = null;
		try {
			GetSchoolGradeInfo reqData = new GetSchoolGradeInfo();
			reqData.setSchoolID(schoolId);
			webServiceClient.setWebServiceType("/class/listGrade");
			respData = webServiceClient.syncCallService(reqData);
			if(respData == null) {
				this.errorMsg = "获取年级信息失败";
				publishProgress(STATE_INVOKE_ERROR);
				return false;
			}
			SchoolGradeInfo schoolGradeInfor = (SchoolGradeInfo)respData;
			saveGradeClasses(schoolId, schoolGradeInfor.getGradeClassInfo());
		} catch(Exception e) {
			// Any exception, including a failed cast to SchoolGradeInfo, ends the same way as a
			// missing response.
			this.errorMsg = "获取年级信息失败";
			publishProgress(STATE_INVOKE_ERROR);
			return false;
		}
		isSuccessful = true;
		publishProgress(STATE_INVOKE_GET_GRADE_OK);
		return isSuccessful;
	}
}
