/*
 * Settings screen for parenting knowledge. A slide switch shows the state returned by
 * WelnotraApplication.getParentingKnowledge(), and ParentingknowledgeSwitchListener handles
 * changes to it. A click handler either opens the stored parenting-knowledge session or closes the
 * screen.
 */
package com.welnotra.ui.pushinformation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SessionManagerData;
import com.welnotra.service.business.module.SessionManagerBusinessModule;
import com.welnotra.ui.view.MySlipSwitch;

import unnamed.ParentingknowledgeSwitchListener;

public class ParentingknowledgeMain extends Activity {
	
	private MySlipSwitch slipSwitch;

	   /**
	    * Gives the switch listener access to the private switch.
	    */
	   public static MySlipSwitch getSlipSwitch(ParentingknowledgeMain main) {
	       return main.slipSwitch;
	   }

	   // 初始化滑动开关事件
	   private void initSwitch() {
	       slipSwitch = (MySlipSwitch) findViewById(R.id.slip_button);
	       slipSwitch.setImageResource(R.drawable.sym_unpress,
                   R.drawable.sym_unpress, R.drawable.sym_press);
	       // The initial position is set before any listener is attached.
	       slipSwitch.setSwitchState(WelnotraApplication.getParentingKnowledge());
	       slipSwitch.setOnSwitchListener(new ParentingknowledgeSwitchListener(this));
	   }

	   private void closeActivity() {
		    this.finish();
			overridePendingTransition(R.anim.down_in, R.anim.down_out);
	   }
	   
	   @Override
	   public void onBackPressed() {
	       closeActivity();
	   }
	   
	   /**
	    * For the info item, looks up the session record keyed "Parentingknowledge" and opens it in
	    * the chat view through SessionManagerBusinessModule. If no record is stored, it shows a
	    * long toast saying there is no parenting information yet.
	    */
	   public void onClick(View v) {
		   switch (v.getId()) {
		    case R.id.parentingknowledge_info:
		    	SessionManagerData sessionManagerData = WelnotraApplication.mCacheData.getSessionManagerDao().fetchsessionOrNotice("Parentingknowledge");
    			if (sessionManagerData!=null) {
    				SessionManagerBusinessModule sessionBusiness =  new SessionManagerBusinessModule();
    				sessionBusiness.goToChatView(ParentingknowledgeMain.this, sessionManagerData,true);	
    			}else {
    				Toast.makeText(this, "当前没有育儿资讯信息。", Toast.LENGTH_LONG).show();
				}	    		
			    break;
		   case R.id.back:
			    closeActivity();
			    break;
		   default:
			   break;
		   }
	   }
	   
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.parentingknowledge_main);
	       initSwitch();
	   }

}
