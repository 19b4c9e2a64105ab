/*
 * Shows a five-page intro in a ViewPager: three pages picked by whether the current school is a
 * nursery, then two shared pages. startbutton opens the main client on page 1 only when the
 * "nType" extra is 0, and finishes in every case.
 */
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

import unnamed.WhatsNewPageAdapter;

public class Whatsnew_p extends Activity {

	private ViewPager pager;

	/**
	 * Read from the "nType" extra; only 0 leads startbutton to open the main client.
	 */
	private int pageType = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_p);
		
		pager = (ViewPager) findViewById(R.id.whatsnew_pager_pager);
		Bundle newIntExtras = getIntent().getExtras();
		pageType = newIntExtras.getInt("nType");
		
		LayoutInflater inflater=LayoutInflater.from(this);
		
		ArrayList<View> fList = new ArrayList<View>();
		
		View view1 = null;
		View view2 = null;
		View view3 = null;
		
		//判断当前学校是否幼儿园，
		SchoolType schoolType = SchoolType.valueOf(
				WelnotraApplication.getSchoolType(
					WelnotraApplication.getUsersConfig().getSchoolId()));
		
		if (schoolType == SchoolType.nursery){
			view1 = inflater.inflate(R.layout.whatsnew_sample_nursery_p1, null);
			view2 = inflater.inflate(R.layout.whatsnew_sample_nursery_p2, null);
			view3 = inflater.inflate(R.layout.whatsnew_sample_nursery_p3, null);
		}else{
			view1 = inflater.inflate(R.layout.whatsnew_sample_primary_p1, null);
			view2 = inflater.inflate(R.layout.whatsnew_sample_primary_p2, null);
			view3 = inflater.inflate(R.layout.whatsnew_sample_primary_p3, null);
		}
		
		View v7=inflater.inflate(R.layout.whatsnew_sample_p7, null);
		View v9=inflater.inflate(R.layout.whatsnew_sample_p9, null);

        fList.add(view1);
        fList.add(view2);
        fList.add(view3);
        fList.add(v7);
        fList.add(v9);

		
		// The adapter receives the inflated views in display order: the three school-type pages,
		// then v7 and v9.
		WhatsNewPageAdapter adapter = new WhatsNewPageAdapter(this, fList);
		
		pager.setAdapter(adapter);
	}
	
	/**
	 * Takes a View, the signature Android needs for a layout click handler; for any nType other
	 * than 0 it only finishes.
	 */
	public void startbutton(View v){
		if (pageType == 0) {
			Intent intent = new Intent();
			intent.setClass(this, WelnotraClient.class);
			Bundle bundle = new Bundle();
			// 压入数据
			bundle.putInt("ui_mainweixiao_page_index", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			pager.destroyDrawingCache();
		}
		finish();
	}
}
