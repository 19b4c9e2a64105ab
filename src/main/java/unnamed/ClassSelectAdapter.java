/*
 * Supplies the rows of the class picker. Each row shows a class name, how many contacts are chosen
 * in that class, and a check box that is ticked when the whole class is chosen. The counts come
 * from each ClassInfo's selectedNum and totalNum, which the activity keeps up to date. A tap on a
 * row's box goes to ClassSelectCheckListener, and row taps set the highlight through
 * setSelectedPosition.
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
import com.welnotra.ui.contact.ContactClassListSelectActivity;

import java.util.List;

/**
 * 选择班级列表适配器
 */
public class ClassSelectAdapter extends BaseAdapter {
	final ContactClassListSelectActivity activity;
	/**
	 * -1 means that no row is highlighted.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private List<ClassInfo> classes;
	private Context context;
	private int selectedColor;

	public ClassSelectAdapter(ContactClassListSelectActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.classes = items;
		this.context = context;
		this.selectedColor = this.context.getResources().getColor(2131165211);
	}

	public ClassInfo getClassInfo(int position) {
		return classes.get(position);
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
		return getClassInfo(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ClassSelectViewHolder holder;

		if (convertView == null) {
			holder = new ClassSelectViewHolder(this);
			convertView = inflater.inflate(2130903086, null);
			holder.nameText = (TextView) convertView.findViewById(2131361934); // 名字
			holder.countText = (TextView) convertView.findViewById(2131361936); //人数
			holder.checkBox = (CheckBox) convertView.findViewById(2131361933);
			convertView.setTag(holder);
		} else {
			holder = (ClassSelectViewHolder) convertView.getTag();
		}

		holder.nameText.setText(classes.get(position).className);
		
		// 默认不勾选
		holder.checkBox.setChecked(false);
		
		int selectNum = classes.get(position).selectedNum;
		// Example: selectedNum 3 of totalNum 3 shows 全选 with the box ticked, 2 of 3 shows 已选2人
		// with the box unticked, and 0 hides the count text.
		if (selectNum > 0) {
			holder.countText.setVisibility(View.VISIBLE);
			// 当前已选择人保和总人数相等，则为全选假，否则显示已选择几人
			if (selectNum == classes.get(position).totalNum) {
				holder.countText.setText("全选");
				holder.checkBox.setChecked(true);
			} else {
				holder.countText.setText("已选" + classes.get(position).selectedNum + "人");
			}
		} else {
			holder.countText.setVisibility(View.GONE);
		}
		
		// A new listener is attached on every bind so that its captured position matches the row
		// this recycled view now shows.
		holder.checkBox.setOnClickListener(new ClassSelectCheckListener(this, holder, position));
		
		// The background is set in both branches to clear a stale highlight on recycled views.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}
		
		return convertView;
	}

}
