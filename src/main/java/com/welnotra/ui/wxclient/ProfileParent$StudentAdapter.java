/*
 * Adapts a list of ProfileMenuItem entries to student rows. Each item's label holds the student
 * id, value the avatar URL and tag the display name. getView inflates a row only when none is
 * recycled and keeps its views in a ViewHolder tag. updateAvatar replaces one student's avatar URL
 * and refreshes the list.
 */
package com.welnotra.ui.wxclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProfileMenuItem;

public class ProfileParent$StudentAdapter extends BaseAdapter {

	/**
	 * Used only for getResources when loading the placeholder avatar.
	 */
	final ProfileParent parent; 
	
	private Activity activity = null;
	private ArrayList<ProfileMenuItem> students = new ArrayList<ProfileMenuItem>();

	public ProfileParent$StudentAdapter(ProfileParent profileparent, Activity activity, ArrayList<ProfileMenuItem> paramArrayList)
	{
		this.parent = profileparent; 
		this.activity = activity;
		// The list is kept by reference, so updateAvatar edits the caller's items as well.
		this.students = paramArrayList;
	}

	/**
	 * Finds the first item whose label equals paramString1, sets its value to paramString2 and
	 * notifies the list. Later matches are left alone, and with no match nothing changes.
	 */
	public void updateAvatar(String paramString1, String paramString2)
	{
		Iterator localIterator = this.students.iterator();
		while (true)
		{
			if (!localIterator.hasNext()) {
				return;
			}

			ProfileMenuItem localProfileMenuItem = (ProfileMenuItem) localIterator.next();
			if (!localProfileMenuItem.label.equals(paramString1))
				continue;
			localProfileMenuItem.value = paramString2;
			notifyDataSetChanged();
			return;
		}
	}

	public int getCount()
	{
		return this.students.size();
	}

	public Object getItem(int paramInt)
	{
		return this.students.get(paramInt);
	}

	public long getItemId(int paramInt)
	{
		// The position doubles as the id, so ids shift whenever the list changes.
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		Object localViewHolder;

        // With no row to recycle, a row is inflated and its views are stored in a new holder set
        // as the tag. Recycled rows give their holder back through getTag.
        if (paramView == null) {
        	localViewHolder = new ProfileParent$StudentAdapter$ViewHolder( this ); 
	        paramView = this.activity.getLayoutInflater().inflate(R.layout.page_myinfo_child_item, null); 
	        ((ProfileParent$StudentAdapter$ViewHolder)localViewHolder).avatar = ((TTImageView) paramView.findViewById(R.id.avatar));
	        ((ProfileParent$StudentAdapter$ViewHolder)localViewHolder).studentName = ((TextView) paramView.findViewById(R.id.student_name));
	        paramView.setTag(localViewHolder);
        }
        else
        {
        	localViewHolder =  (ProfileParent$StudentAdapter$ViewHolder)paramView.getTag(); 
        }
        
        ProfileMenuItem localProfileMenuItem = this.students.get(paramInt);
        
        // When the cache has no data for the URL, the row first shows the bundled placeholder, so
        // a recycled row does not keep the previous student's picture. setImageURL is called in
        // both cases.
        if (!TTURLCache.getSharedCache().hasDataForURL(localProfileMenuItem.value))
        {
        	Bitmap localBitmap = BitmapFactory.decodeStream(parent.getResources().openRawResource(R.drawable.baby_icon));
        	((ProfileParent$StudentAdapter$ViewHolder)localViewHolder).avatar.setImageBitmap(localBitmap);
        }
        
        ((ProfileParent$StudentAdapter$ViewHolder)localViewHolder).avatar.setImageURL(localProfileMenuItem.value);
  		((ProfileParent$StudentAdapter$ViewHolder)localViewHolder).studentName.setText(localProfileMenuItem.tag);
  		
        return paramView;
	}
}
