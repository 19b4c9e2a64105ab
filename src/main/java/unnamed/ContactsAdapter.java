/*
 * Adapts a list of ClassInfo entries to list rows, recycling row views through a ContactViewHolder
 * stored in each row's tag. It also highlights at most one selected row. The item click listener
 * sets the selected position and invalidates the adapter, which makes getView repaint every
 * visible row's background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.wxclient.fragments.ContactsFragment;

import java.util.List;

public class ContactsAdapter  extends BaseAdapter  {
	final ContactsFragment fragment;
	
	/**
	 * Both colors are resolved once here. The items list is kept by reference, so later changes to
	 * it show up in getCount and getView.
	 */
	public ContactsAdapter(ContactsFragment fragment, Context context, List items) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		classes = items;
		this.context = context;
		selectedColor = this.context.getResources().getColor(R.color.selectcolor);
		normalColor = this.context.getResources().getColor(R.color.content_bg);
	}
	
	private LayoutInflater inflater;
	private List<ClassInfo> classes;
	private Context context;
	/**
	 * -1 means no row is highlighted, because no list position equals it.
	 */
	private int selectedPosition = -1;// 选中的位置

	private int selectedColor;
	private int normalColor;
	

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return classes.size();
	}

	public Object getItem(int position) {
		return classes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated and tagged with its holder only when convertView is null. Otherwise
	 * the holder is read back from the recycled row's tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactViewHolder holder;
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_1_adress, null);
			holder.container = (ViewGroup) convertView.findViewById(R.id.message_item_2_container);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
	
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		// The container is reset to GONE first because a recycled row may still show it for a
		// previous item. Only classId "0000" makes it visible again.
		holder.container.setVisibility(View.GONE);
		if ("0000".equals(this.classes.get(position).classId))
		{
			holder.container.setVisibility(View.VISIBLE);
		}
		// Icon choice: "0001" and "0000" each get their own drawable, and every other id gets the
		// class-chat portrait. classId must be non-null here for equals to be called on it.
		if(classes.get(position).classId.equals("0001"))
		{
			holder.icon.setImageResource(R.drawable.tach_big);
		}
		else if(classes.get(position).classId.equals("0000"))
		{
			holder.icon.setImageResource(R.drawable.head_tpl_group);
		}
		else
			holder.icon.setImageResource(R.drawable.portrait_class_chat);
		
		holder.title.setText(classes.get(position).className);

		// The background is set on both branches so a recycled row never keeps a stale highlight.
		if (position == selectedPosition)
		{
			convertView.setBackgroundColor(selectedColor);
		}
		else
		{
			convertView.setBackgroundColor(normalColor);
		}
		return convertView;
	}
}
