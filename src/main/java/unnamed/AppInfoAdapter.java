/*
 * Binds a list of AppInfo entries to grid or list cells, each showing a name and an optional icon
 * resource. It uses the holder pattern: AppViewHolder is created once per inflated cell, stored as
 * the view's tag and read back when the cell is recycled.
 */
package unnamed;

import com.welnotra.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.ui.square.AppInfo;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragmentWo;

import java.util.List;

public class AppInfoAdapter extends BaseAdapter
{
	final EduAssistantFragmentWo fragment;
	private List<AppInfo> apps;
	private Context context;
	public AppInfoAdapter(EduAssistantFragmentWo fragment, Context context, List apps2)
	{
		super();
		this.fragment = fragment;
		
		this.apps = apps2;
		this.context = context;
	}
	
	public AppInfo getAppInfo(int location)
	{
		// Throws IndexOutOfBoundsException for a position outside the list; getItem goes through
		// here.
		return apps.get(location);
	}
	
	@Override
	public int getCount()
	{
		return apps.size();
	}
	
	@Override
	public Object getItem(int arg0)
	{
		return getAppInfo(arg0);
	}
	
	@Override
	public long getItemId(int arg0)
	{
		// The row id is simply the position, so ids change whenever the list order changes.
		return arg0;
	}
	
	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2)
	{
		AppViewHolder appViewHolder = null;
		if (convertView == null)
		{
			appViewHolder = new AppViewHolder(this);
			// Inflating with a null parent means layout params from the cell's root are not
			// applied by a parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.app_cell, null);
			appViewHolder.iconView = (ImageView) convertView.findViewById(R.id.app_icon_img);
			appViewHolder.nameView = (TextView) convertView.findViewById(R.id.app_name_tv);
			convertView.setTag(appViewHolder);
		}
		else
		{
			appViewHolder = (AppViewHolder) convertView.getTag();
		}
		appViewHolder.nameView.setText(apps.get(arg0).appName);
		int resid = apps.get(arg0).icon_resid;
		// For a resid of zero or less the icon view is left untouched, including any image set for
		// an earlier row when the cell is recycled.
		if (resid > 0)
		{
			appViewHolder.iconView.setImageResource(resid);
		}
		return convertView;
	}
}
