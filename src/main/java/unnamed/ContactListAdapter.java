/*
 * Backs the contact list and groups rows by section letter. The constructor walks the list once.
 * At each index whose section letter differs from the previous row's, it records letter to index
 * in the activity's section index map and stores the letter at that index of a section-letters
 * array. getView recycles rows through ContactViewHolder3 and fills the terminal icon, name,
 * avatar and child name. It shows the letter header only where a new section begins, hides the
 * action icon for class id "0001", and highlights the selected position. Sections form one run
 * each only when contacts arrive ordered by letter; a letter that reappears later overwrites its
 * map entry with the later index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.TerminalType;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.contact.ContactListViewActivity;

import java.util.HashMap;
import java.util.List;

/***
 * 联系人列表适配器，按首字母分组显示
 */

public class ContactListAdapter extends BaseAdapter {
    final ContactListViewActivity activity;

    private List<ContactViewData> contacts = null;
    private LayoutInflater inflater = null;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int highlightColor = 0;
    public Context context = null;
	
	public ContactListAdapter(ContactListViewActivity contactlistviewactivity, Context context, List contacts){
        activity=contactlistviewactivity;
		inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		
		ContactListViewActivity.setSectionIndexMap(activity, new HashMap<String, Integer>());
		// The array is as long as the list, and only section-start indices get a letter; the other
		// slots stay null.
		ContactListViewActivity.setSectionLetters(activity, new String[contacts.size()]);
		for (int i = 0; i < contacts.size(); i++) {
			//得到属性字母
			String currentStr = ContactListViewActivity.sectionLetterOf(activity, this.contacts.get(i).contactFirstLetter);
			//上一个字母
			String previewStr = (i - 1) >= 0 ? ContactListViewActivity.sectionLetterOf(activity, this.contacts.get(i - 1).contactFirstLetter) : " ";
			if (!previewStr.equals(currentStr)) {
				//得到第几个属性字母
				String name = ContactListViewActivity.sectionLetterOf(activity, this.contacts.get(i).contactFirstLetter);
				ContactListViewActivity.getSectionIndexMap(activity).put(name, i);
				ContactListViewActivity.getSectionLetters(activity)[i] = name;
			}
		}
        this.context = context;
        // The highlight color is read once here rather than on every bind.
        highlightColor = this.context.getResources().getColor(R.color.high_light);
	}

    public void setSelectedPosition(int pos) {  
    	selectedPosition = pos;
    }
	
	@Override
	public int getCount() {		
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ContactViewHolder3 holder = null;
		// A new row is inflated only when there is no recycled view. Its child views are looked up
		// once and kept in the tag for reuse.
		if(convertView == null){
			holder = new ContactViewHolder3(this);
			convertView = inflater.inflate(R.layout.item_contact_info3, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.item_contact_name);
			holder.childNameText = (TextView)convertView.findViewById(R.id.item_contact_child);
			holder.avatarView = (TTImageView)convertView.findViewById(R.id.item_contact_photo);
			holder.letterHeader = (LinearLayout)convertView.findViewById(R.id.item_contact_alpha_head);
			holder.terminalIcon = (ImageView)convertView.findViewById(R.id.item_contact_terminal_icon);
			holder.letterText = (TextView)convertView.findViewById(R.id.item_contact_alpha_text);
			holder.actionIcon = (ImageView)convertView.findViewById(R.id.item_contact_action);
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder3) convertView.getTag();
		}
		
		ContactViewData data = contacts.get(position);
		
		// Each of the four known terminal codes shows its raw image, and an unknown code hides the
		// icon. A null type only logs, leaving the icon's visibility and image as they were before
		// this bind.
		if(data.termType != null){
			holder.terminalIcon.setVisibility(View.VISIBLE);
			if(data.termType.equals(TerminalType.android.getCode())){
				Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.android_01));
				holder.terminalIcon.setImageBitmap(bitmap);
			}else if(data.termType.equals(TerminalType.iphone.getCode())){
				Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.iphone_01));
				holder.terminalIcon.setImageBitmap(bitmap);
			}else if(data.termType.equals(TerminalType.pc.getCode())){
				Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.mac_ios_01));
				holder.terminalIcon.setImageBitmap(bitmap);
			}else if(data.termType.equals(TerminalType.sms.getCode())){
				Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.sms_01));
				holder.terminalIcon.setImageBitmap(bitmap);
			}else {
				holder.terminalIcon.setVisibility(View.GONE);
			}
		}else{
			Log.e("ContactListAdapter","terminal_type is null!");
		}
		
		// A contact with a student name is shown as that student's name plus the parent suffix
		// instead of the contact's own name.
		if(data.studentName == null) holder.nameText.setText(data.contactName);
		else holder.nameText.setText(data.studentName+"家长");
		
		//头像未缓存时先显示默认头像
		if(!TTURLCache.getSharedCache().hasDataForURL(data.contactAvatar)){
			Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.default_avatar));
			holder.avatarView.setImageBitmap(bitmap);
		}
		holder.avatarView.setImageURL(data.contactAvatar);
		
		// The view is reset to GONE before the conditional because recycled rows may still show a
		// previous child name.
		holder.childNameText.setVisibility(View.GONE);
 		if(data.studentName != null) {
 			holder.childNameText.setVisibility(View.VISIBLE);
 			holder.childNameText.setText("小孩:" + data.studentName);
 		}
 		
 		//计算首字母
 		String currentStr =ContactListViewActivity.sectionLetterOf(activity, contacts.get(position).contactFirstLetter);
 		String previewStr = (position - 1) >= 0 ? ContactListViewActivity.sectionLetterOf(activity, contacts.get(position - 1).contactFirstLetter) : " ";
		if (!previewStr.equals(currentStr)) {
			holder.letterHeader.setVisibility(View.VISIBLE);
			holder.letterText.setText(currentStr);
		} else {
			holder.letterHeader.setVisibility(View.GONE);
		}
		
		// For class id "0001" the action icon is hidden. Otherwise its visibility is not set here.
		if(ContactListViewActivity.getClassId(activity).equals("0001")) holder.actionIcon.setVisibility(View.GONE);
		
		
		// Every non-selected row is explicitly set transparent so a recycled view does not keep an
		// old highlight.
		if (position == selectedPosition) {
			
			convertView.setBackgroundColor(highlightColor);
			
        } else {
        	
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        	
        }
		
		return convertView;
	}
}
