/*
 * Feeds selectable contact rows to the OfficeInfo list, grouped under letter headers. The
 * constructor walks the list once and stores in the page a map from each section letter to the
 * index where its run starts, plus an array holding that letter at those indexes;
 * LetterTouchListener4 reads both to jump the list. getView binds rows through a ViewHolder2 kept
 * in the view's tag and attaches listeners that write isSelect back into the shared contacts list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.data.ContactViewData;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.homepage.OfficeInfo;

import java.util.HashMap;
import java.util.List;

public class ContactListAdapter2 extends BaseAdapter {

	public ContactListAdapter2(final OfficeInfo officeInfo, Context content, List list) {
		super();
		this.officeInfo = officeInfo;
		this.inflater = LayoutInflater.from(content);
		this.contacts = list;

		// Both structures are replaced, not cleared, so building a new adapter discards the old
		// sections; the array has one slot per contact and only section starts are filled, the
		// rest stay null.
		OfficeInfo.setSectionIndexMapOf(officeInfo, new HashMap<String, Integer>());
		OfficeInfo.setSectionsOf(officeInfo, new String[list.size()]);
		// For letters A, A, B the loop puts A→0 and B→2 and leaves sections as [A, null, B]; a
		// letter that returns after another run is overwritten with the later start index.
		for (int i = 0; i < list.size(); i++) {
			String currentStr = OfficeInfo.getSectionLetterOf(officeInfo, ((ContactViewData) list.get(i)).contactFirstLetter);
			// The first row is compared against a single space, so index 0 starts a section unless
			// its own letter is a space.
			String previewStr = (i - 1) >= 0 ? OfficeInfo.getSectionLetterOf(officeInfo, ((ContactViewData) list.get(i - 1)).contactFirstLetter) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = OfficeInfo.getSectionLetterOf(officeInfo, ((ContactViewData) list.get(i)).contactFirstLetter);
				OfficeInfo.getSectionIndexMapOf(officeInfo).put(name, i);
				OfficeInfo.getSectionsOf(officeInfo)[i] = name;
			}
		}
		this.context = content;
	}

	/**
	 * 适配器大小
	 * @return 适配器大小
	 */
	@Override
	public int getCount() {
		return contacts.size();
	}

	/**
	 * 获得下标对应的联系人信息
	 * @param position 下标
	 * @return 联系人信息
	 */
	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	/**
	 * 获得下标
	 * @param position 下标
	 * @return 联系人下标
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得下标对应视图
	 * @param position 下标
	 * @param convertView 视图
	 * @param parent 上层视图
	 * @return 视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder;
		// A view is inflated and its widgets looked up only when convertView is null; otherwise
		// the holder in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder2(ContactListAdapter2.this);
			convertView = inflater.inflate(R.layout.office_info_selector_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.OfficeInfoSelectorNameView);
			holder.avatarView = (TTImageView) convertView.findViewById(R.id.OfficeInfoSelectorAvatar);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.OfficeInfoSelectorCheckBox);
			holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.OfficeInfoSelectorLetterLayout);
			holder.letterView = (TextView) convertView.findViewById(R.id.OfficeInfoSelectorTextViewLetterView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Every widget is reset on each bind, because a recycled view still shows the row it held
		// before.
		holder.checkBox.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked(contacts.get(position).isSelect);
		// A fresh listener is attached each bind so it carries this row's position, not the
		// recycled view's old one.
		holder.checkBox.setOnClickListener(new ItemCheckListener(ContactListAdapter2.this, position, holder));

		if (contacts.get(position).contactAvatar != null&& contacts.get(position).contactAvatar.length() > 0){
			holder.avatarView.setImageURL(contacts.get(position).contactAvatar);
		} else {
			holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_64_avatar_default));
		}
		holder.nameView.setText((contacts.get(position).contactName));

		// 获取当前项对应的字母
		String currentStr = OfficeInfo.getSectionLetterOf(officeInfo, contacts.get(position).contactFirstLetter);
		// Same rule as the constructor: the header shows only on the first row of each letter run
		// and is GONE elsewhere.
		String previewStr = (position - 1) >= 0 ? OfficeInfo.getSectionLetterOf(officeInfo, contacts.get(position - 1).contactFirstLetter) : " ";
		if (!previewStr.equals(currentStr)) {
			holder.letterLayout.setVisibility(View.VISIBLE);
			holder.letterView.setText(currentStr);
		} else {
			holder.letterLayout.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new RowClickListener2(ContactListAdapter2.this, position));
		return convertView;
	}

	/**
	 * 缓存页面
	 */
	final OfficeInfo officeInfo;

	/**
	 * 上下文环境
	 */
	public Context context;

	/**
	 * 加载页面用
	 */
	private LayoutInflater inflater;

	/**
	 * 联系人列表
	 */
	List<ContactViewData> contacts = null;
}
