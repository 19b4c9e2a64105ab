package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SchoolType;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;

import unnamed.WhatsNewTabAdapter;

/**
 * Shows five whats-new pages; the first three depend on the school type and the last two are
 * shared by every school type.
 */
public class Whatsnew_t extends Activity {
	private ViewPager viewPager;
	private int type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatnews);
		viewPager = (ViewPager)findViewById(R.id.whatsnewviewpage);
		Bundle extras = getIntent().getExtras();
		// The "nType" extra is required, since getExtras() on an intent with no extras gives null
		// and this line would throw. A value of 0 means the flow continues into WelnotraClient, and
		// any other value means this screen just closes.
		type = extras.getInt("nType");
		final LayoutInflater mInflater = LayoutInflater.from(this);
		ArrayList<View> views = new ArrayList<View>();
		View view1 = null;
		View view2 = null;
		View view3 = null;
		// Nursery schools get their own chat and safety pages. Every other school type falls
		// through to the general pages.
		SchoolType locSchoolType = SchoolType.valueOf(WelnotraApplication.getSchoolType(WelnotraApplication.getUsersConfig().getSchoolId()));
	    if(locSchoolType==SchoolType.nursery){
			 view1 = mInflater.inflate(R.layout.whatsnew_xiaoban_chat,null);
			 view2 = mInflater.inflate(R.layout.whatsnew_xiaoban_jiazhang_safety,null);
			 view3 = mInflater.inflate(R.layout.whatsnew_xiaoban_teacher_safety,null);
	    }else{
			 view1 = mInflater.inflate(R.layout.whatsnew_chat,null);
			 view2 = mInflater.inflate(R.layout.whatnews_school_safety,null);
			 view3 = mInflater.inflate(R.layout.whatnews_teacher_safety,null);
	    }
		View view4 = mInflater.inflate(R.layout.whatnews_contact,null);
		View view5 = mInflater.inflate(R.layout.whatnews_other,null);
		
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		
		WhatsNewTabAdapter adapter = new WhatsNewTabAdapter(this,views);
		viewPager.setAdapter(adapter);
	}
	/**
	 * Button handler. When type is 0, it opens WelnotraClient on page index 1 with the zoom
	 * transition and then finishes, so back does not return here. Any other type only closes this
	 * screen.
	 */
	public void startbutton(View view){
	if(type!=0) {
		this.finish();
	}else {
		Intent intent = new Intent();
		intent.setClass(this, WelnotraClient.class); 
		Bundle bundle = new Bundle();
		bundle.putInt("ui_mainweixiao_page_index", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.zoom_small_to_big_from_right_sliding_in,R.anim.zoom_big_to_small_from_left_sliding_out);
		viewPager.destroyDrawingCache();
		finish();
	  }
	}
}
