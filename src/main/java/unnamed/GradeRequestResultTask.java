/*
 * Runs after the grade request's superclass post-execute step. On success it clears the
 * application's need-school-grade flag and fills the grade list. On failure it sends message 1
 * carrying errorMsg to the activity handler, which toasts it and dismisses the dialog.
 */
package unnamed;

import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.async.AsyncRequestGradeToServerTask;
import com.welnotra.ui.contact.ContactGradeListSelectActivity;

public class GradeRequestResultTask extends AsyncRequestGradeToServerTask {
    final ContactGradeListSelectActivity activity;

    private GradeRequestResultTask(ContactGradeListSelectActivity contactgradelistselectactivity){
        super();
        activity=contactgradelistselectactivity;
    }
    /**
     * The second argument is ignored; construction delegates to the private constructor.
     */
    public GradeRequestResultTask(ContactGradeListSelectActivity a,GradeRequestResultTask g){
        this(a);
    }

    //处理年级请求结果
 	@Override
 	protected void onPostExecute(Boolean result) {
 		super.onPostExecute(result);
 		
 		if(result){
 			WelnotraApplication.setNeedGetSchoolGradeInf(false);
 			ContactGradeListSelectActivity.fillGradeListStatic(activity);
 		}else{
 			Message msg = new Message();
		    msg.what = 1;
		    msg.obj = errorMsg;
		    ContactGradeListSelectActivity.getHandler(activity).sendMessage(msg);
 		}
 	}
 }
