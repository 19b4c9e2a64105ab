/*
 * Supplies the rows of a class list, where each row shows one class name and a single tapped row
 * is highlighted. ClassListItemClickListener sets the tapped index through setSelectedPosition and
 * then invalidates the list, so getView repaints each visible row against that index. Rows reuse
 * their views through a holder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.contact.ContactClassListActivity;

import java.util.List;

public class ClassListAdapter2 extends BaseAdapter {
	final ContactClassListActivity activity;
	/**
	 * -1 matches no row index, so nothing is highlighted until a tap sets a position.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private List<ClassInfo> classes;
	private Context context;
	private int selectedColor;

	public ClassListAdapter2(ContactClassListActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		// getCount and getView read this list directly, so its size and order decide the rows.
		this.classes = items;
		this.context = context;
		this.selectedColor = this.context.getResources().getColor(
				2131165211);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int i) {
		return classes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ClassListViewHolder holder;

		if (convertView == null) {
			holder = new ClassListViewHolder(this);
			convertView = inflater.inflate(2130903086,
					null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(2131361933);
			holder.nameText = (TextView) convertView
					.findViewById(2131361934); // 名字
			convertView.setTag(holder);
		} else {
			holder = (ClassListViewHolder) convertView.getTag();
		}

		// ClassSelectAdapter inflates the same layout and uses its check box, but this list only
		// names classes, so the box is hidden on every bind.
		holder.checkBox.setVisibility(View.GONE);

		holder.nameText.setText(classes.get(position).className);

		// The background is set in both branches because a recycled view may still carry the
		// highlight of another position.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}

		return convertView;
	}

}
