/*
 * List adapter for teacher contacts, which it expects to arrive grouped by first letter. The
 * constructor scans the list once and stores, in the member's letter index map and sections array,
 * the position where each section letter first appears; the alphabet side bar reads these to jump
 * to a letter. getView fills a recycled ContactViewHolder5 row with the terminal icon, name,
 * avatar and an optional student name. It shows a letter header only where the section letter
 * differs from the previous row's, and paints the row at selectedPosition with the highlight
 * color.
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
import com.welnotra.ui.contact.ContactTeacherMember;

import java.util.HashMap;
import java.util.List;

public class ContactTeacherAdapter extends BaseAdapter {
	/**
	 * Owns the shared letter index map, the sections array and the toSectionLetter conversion used
	 * here.
	 */
	final ContactTeacherMember teacherMember;
	private List<ContactViewData> contacts;
	private LayoutInflater inflater;
	public Context context;
	/**
	 * -1 means no row is highlighted; any index outside 0..count-1 has the same effect.
	 */
	private int selectedPosition = -1;
	private int highlightColor;
	
	public void setSelectedPosition(int pos){
		selectedPosition = pos;
	}
	
	/**
	 * The raw list is kept by reference and must hold ContactViewData; any other element type
	 * fails with a ClassCastException when its fields are read.
	 */
	public ContactTeacherAdapter(ContactTeacherMember teacherMember, Context context, List _contacts){
		this.teacherMember = teacherMember;
		inflater = LayoutInflater.from(context);
		contacts = _contacts;
		// Both structures are replaced here, so building a new adapter discards the index data
		// from any earlier one.
		ContactTeacherMember.setLetterIndexMap(teacherMember, new HashMap<String, Integer>());
		// One slot per contact. Only the first row of each letter gets a value and the other slots
		// stay null, so the array is indexed by list position, not by section number.
		ContactTeacherMember.setSections(teacherMember, new String[contacts.size()]);
		// Record the first position of every section letter
		for(int i=0; i<contacts.size(); i++) {
			
			// Example: letters A, A, B give the map {A=0, B=2} and sections [A, null, B]. If a
			// letter repeats out of order, as in A, B, A, put overwrites it and the map keeps A=2.
			String curHeaderLetter = ContactTeacherMember.toSectionLetter(teacherMember, contacts.get(i).contactFirstLetter);
			// Position 0 is compared against a single space, so the first row starts a section
			// unless its own letter is a space.
			String prevHeaderLetter = i - 1 >= 0
										? ContactTeacherMember.toSectionLetter(teacherMember, contacts.get(i-1).contactFirstLetter)
										: " ";
					
			if(!prevHeaderLetter.equals(curHeaderLetter)) {
				
				String pinyin = ContactTeacherMember.toSectionLetter(teacherMember, contacts.get(i).contactFirstLetter);
				ContactTeacherMember.getLetterIndexMap(teacherMember).put(pinyin, i);
				ContactTeacherMember.getSections(teacherMember)[i] = pinyin;
			}
		}
		
		this.context = context;
		// Resolved once here rather than on every row bind.
		highlightColor = this.context.getResources().getColor(R.color.listitem_highlight_green);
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
		// View-holder recycling: a new row inflates the layout and caches its child lookups in the
		// tag, and a recycled row reuses the cached holder.
		ContactViewHolder5 holder = null;
         
		if(convertView == null){
       	
			holder = new ContactViewHolder5(this);
        
			convertView = inflater.inflate(R.layout.contact_teacher_listitem, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_teacher_item_name);
			holder.studentNameView = (TextView) convertView.findViewById(R.id.contact_teacher_item_student_name);
			holder.avatarView = (TTImageView) convertView.findViewById(R.id.contact_teacher_item_avatar);
			holder.letterHeader = (LinearLayout) convertView.findViewById(R.id.contact_teacher_listitem_header);
			holder.terminalIcon = (ImageView) convertView.findViewById(R.id.contact_teacher_item_terminal);
			holder.letterView = (TextView) convertView.findViewById(R.id.contact_teacher_listitem_letter);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.teacher_contact_badge);
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder5) convertView.getTag();
		}
         
		ContactViewData data = contacts.get(position);
		
		// termType is matched against each TerminalType code in turn, and an unrecognised code
		// hides the icon.
		if(data.termType != null){
			holder.terminalIcon.setVisibility(View.VISIBLE);
			if(data.termType.equals(TerminalType.android.getCode())){
				// Each matching branch decodes a new bitmap from the raw resource on every bind.
				Bitmap mBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.img_android));
				holder.terminalIcon.setImageBitmap(mBitmap);
			}else if(data.termType.equals(TerminalType.iphone.getCode())){
				Bitmap mBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.img_apple));
				holder.terminalIcon.setImageBitmap(mBitmap);
			}else if(data.termType.equals(TerminalType.pc.getCode())){
				Bitmap mBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.img_pc));
				holder.terminalIcon.setImageBitmap(mBitmap);
			}else if(data.termType.equals(TerminalType.sms.getCode())){
				Bitmap mBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.img_sms));
				holder.terminalIcon.setImageBitmap(mBitmap);
			}else{
				holder.terminalIcon.setVisibility(View.GONE);
			}
		}else{
			Log.e("zhangsan", "terminal_type is null!");
		}
		
		holder.nameView.setText(data.contactName);
		
		// The loading placeholder is set only when the shared cache has no data for this URL;
		// setImageURL then supplies the real avatar.
		if(!TTURLCache.getSharedCache().hasDataForURL(data.contactAvatar)){
			Bitmap mBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.img_loading_avatar_loading));
			holder.avatarView.setImageBitmap(mBitmap);
		}
		
		holder.avatarView.setImageURL(data.contactAvatar);
		// Hidden first so that a recycled row which showed a student name does not keep it when
		// this contact has none.
		holder.studentNameView.setVisibility(View.GONE);
		if(data.studentName != null){
			holder.studentNameView.setVisibility(View.VISIBLE);
			holder.studentNameView.setText(data.studentName);
		}
         
		// This is the same comparison the constructor makes, so while the list is unchanged,
		// headers appear exactly at the positions stored in the letter index map.
		String curHeaderLetter = ContactTeacherMember.toSectionLetter(teacherMember, contacts.get(position).contactFirstLetter);
		String prevHeaderLetter = position - 1 >= 0
									? ContactTeacherMember.toSectionLetter(teacherMember, contacts.get(position-1).contactFirstLetter)
									: " ";
         
		if(!prevHeaderLetter.equals(curHeaderLetter)){
			holder.letterHeader.setVisibility(View.VISIBLE);
			holder.letterView.setText(curHeaderLetter);
		}else{
			holder.letterHeader.setVisibility(View.GONE);
		}
		
		// The badge is hidden for every row in this adapter.
		holder.badgeView.setVisibility(View.GONE);
		
		// The background is set on every bind, because a recycled view would otherwise keep the
		// previous row's color.
		if(position == selectedPosition){
			convertView.setBackgroundColor(highlightColor);
		}else{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
