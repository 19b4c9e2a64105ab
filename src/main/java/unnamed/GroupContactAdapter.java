/*
 * Feeds a list of staff groups to a list view, one row per GroupContact showing its name, a
 * selection summary and a checkbox. Rows are recycled through a view holder stored as the view's
 * tag. Each bind attaches a fresh GroupContactCheckListener that pushes checkbox changes back to
 * the group screen. One row can be highlighted by position through setSelectedPosition.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.ui.homepage.OfficeInfoGroup;

import java.util.ArrayList;

/**
 * 教工分组适配器
 */
public class GroupContactAdapter extends BaseAdapter
{
	final OfficeInfoGroup group;
	private LayoutInflater inflater;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	private ArrayList<GroupContact> contacts;
	private Context context;
	private int selectedColor;
	private int disabledColor;
	
	/**
	 * A null list becomes an empty list, so getCount returns 0 instead of failing. A non-null list
	 * is kept by reference, so later changes to it show after notifyDataSetChanged.
	 */
	public GroupContactAdapter(OfficeInfoGroup group, Context context, ArrayList contacts)
	{
		this.group = group;
		this.inflater = LayoutInflater.from(context);
		if (contacts == null)
		{
			this.contacts = new ArrayList<GroupContact>();
		}
		else
		{
			this.contacts = contacts;
		}
		this.context = context;
		this.selectedColor = this.context.getResources().getColor(2131165211);//设置选中颜色
		this.disabledColor = this.context.getResources().getColor(2131165204);//设置无效选项颜色
	}
	
	public GroupContact getContact(int position)
	{
		return contacts.get(position);
	}
	
	public void setSelectedPosition(int position)
	{
		// Only stores the index; the highlight appears once the list rebinds its rows.
		this.selectedPosition = position;
	}
	
	public int getCount()
	{
		return contacts.size();
	}
	
	public Object getItem(int position)
	{
		return getContact(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parentView)
	{
		GroupContactViewHolder holder;
		final GroupContact contact = contacts.get(position);
		if (convertView == null)
		{
			holder = new GroupContactViewHolder(this);
			
			convertView = inflater.inflate(2130903138, null);
			
			holder.nameView = (TextView) convertView.findViewById(2131362159);
			holder.countView = (TextView) convertView.findViewById(2131361936);
			holder.checkBox = (CheckBox) convertView.findViewById(2131361933);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupContactViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(contacts.get(position).text);
		// Reset on each bind because a recycled row keeps the previous group's checkbox state.
		holder.checkBox.setChecked(false);
		holder.checkBox.setEnabled(true);
		
		holder.checkBox.setOnClickListener(new GroupContactCheckListener(this, holder, contact));
		
		int selected = contacts.get(position).selectedNum;
		
		// Example: selectedNum 3 of contactsNum 10 shows "已选3人" (3 selected); 10 of 10 shows "全选"
		// (all) and checks the box.
		if (selected > 0)
		{
			holder.countView.setVisibility(View.VISIBLE);
			if (selected == contacts.get(position).contactsNum)
			{
				holder.countView.setText("全选");
				holder.checkBox.setChecked(true);
			}
			else
			{
				holder.countView.setText("已选" + contacts.get(position).selectedNum + "人");
			}
		}
		else
		{
			// A group with no members and nothing selected gets a disabled checkbox and the "暂无成员"
			// (no members) label in the disabled colour.
			if (contacts.get(position).contactsNum == 0)
			{
				holder.countView.setVisibility(View.VISIBLE);
				holder.checkBox.setEnabled(false);
				holder.countView.setText("暂无成员");
				holder.countView.setTextColor(disabledColor);
				holder.nameView.setTextColor(disabledColor);
			}
			else
			{
				holder.countView.setVisibility(View.GONE);
			}
		}
		
		// Compared on every bind, so a recycled row drops an old highlight when it moves to
		// another position.
		if (position == selectedPosition)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
}
