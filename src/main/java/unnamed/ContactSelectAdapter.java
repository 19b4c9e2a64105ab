/*
 * Supplies the rows for choosing contacts in one class. Each row shows a check box bound to the
 * contact's isSelect flag, a terminal-type icon, a display name and an avatar, plus a letter
 * header at the first contact of each initial letter. The constructor builds the letter index kept
 * in the activity: a map from each letter to the first row that has it, and an array holding the
 * letter at those rows. Taps on the box or the row go to ItemCheckClickListener or
 * ItemRowClickListener, which write isSelect back and refresh the activity's select-all state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.TerminalType;
import com.welnotra.data.UserRole;
import com.welnotra.db.DBModel;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.contact.ClassContactSelectActivity;

import java.util.HashMap;
import java.util.List;

public class ContactSelectAdapter extends BaseAdapter {
	final ClassContactSelectActivity activity;
	public Context context;
	List<ContactViewData> items;

	private LayoutInflater	inflater;
	public ContactSelectAdapter(ClassContactSelectActivity activity, Context context, List items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// A fresh map and array replace any earlier index. The array has one slot per contact and
		// stays null except where a letter group begins.
		ClassContactSelectActivity.setLetterPositions(activity, new HashMap<String, Integer>());
		ClassContactSelectActivity.setLetters(activity, new String[items.size()]);
		// A group starts wherever a contact's letter differs from the previous one, and index 0 is
		// compared with a single space. Example: letters A, A, B give the map {A=0, B=2} and the
		// array [A, null, B]. If a letter comes back after a different one, put keeps the later
		// start.
		for (int i = 0; i < items.size(); i++) {
			String currentStr = ClassContactSelectActivity.getFirstLetterOf(activity, this.items.get(i).contactFirstLetter);
			String previewStr = (i - 1) >= 0 ? ClassContactSelectActivity.getFirstLetterOf(activity, this.items.get(i - 1).contactFirstLetter) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = ClassContactSelectActivity.getFirstLetterOf(activity, this.items.get(i).contactFirstLetter);
				ClassContactSelectActivity.getLetterPositions(activity).put(name, i);
				ClassContactSelectActivity.getLetters(activity)[i] = name;
			}
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ContactViewHolder2(this);
			convertView = inflater.inflate(2130903089, null);
			holder.nameText = (TextView) convertView.findViewById(2131361978);
			holder.avatar = (TTImageView) convertView.findViewById(2131361976);
			holder.letterLayout = (LinearLayout) convertView.findViewById(2131361970);
			holder.terminalIcon = (ImageView) convertView.findViewById(2131361977);
			holder.letterText = (TextView) convertView.findViewById(2131361971);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}

		// The check box is looked up on every bind rather than kept in the holder. It is made
		// visible and set from isSelect each time so that a recycled view shows this contact's
		// state.
		CheckBox box = (CheckBox) convertView.findViewById(2131361974);
		box.setVisibility(View.VISIBLE);
		box.setChecked(items.get(position).isSelect);
		// Listeners are created on every bind so that the captured position and box match the row
		// now shown.
		box.setOnClickListener(new ItemCheckClickListener(this, position, box));

		ContactViewData curViewData = items.get(position);
		if (curViewData.termType != null) {
			holder.terminalIcon.setVisibility(View.VISIBLE);
			// The android, iphone and pc codes each get their own raw image, and any other
			// non-null code gets a fallback image.
			if(curViewData.termType.equals(TerminalType.android.getCode())){
				Bitmap bmp=BitmapFactory.decodeStream(context.getResources().openRawResource(2130838144));
				holder.terminalIcon.setImageBitmap(bmp);
			} else if(curViewData.termType.equals(TerminalType.iphone.getCode())){
				Bitmap bmp=BitmapFactory.decodeStream(context.getResources().openRawResource(2130838145));
				holder.terminalIcon.setImageBitmap(bmp);
			} else if (curViewData.termType.equals(TerminalType.pc.getCode())){
				Bitmap bmp=BitmapFactory.decodeStream(context.getResources().openRawResource(2130838147));
				holder.terminalIcon.setImageBitmap(bmp);
			} else {
				Bitmap bmp=BitmapFactory.decodeStream(context.getResources().openRawResource(2130838146));
				holder.terminalIcon.setImageBitmap(bmp);
			}
		}

		String lastName = null;
		// For a userID that begins with the parent role code, the row is named after the student
		// found by targetId with 家长 appended. If that lookup gives null, or the id has another
		// prefix, the contact's own name is used.
		if (curViewData.userID.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode())))
			lastName = DBModel.fetchStudentName(curViewData.targetId);
		String contactBtnName = lastName == null ? curViewData.contactName : lastName + "家长";
		holder.nameText.setText(contactBtnName);

		// The bundled default picture is set first only when the cache has no data for the avatar
		// URL; setImageURL is called in either case.
		if (!TTURLCache.getSharedCache().hasDataForURL(curViewData.contactAvatar)) {
			Bitmap bmp = BitmapFactory.decodeStream(context.getResources().openRawResource(2130837793));
			holder.avatar.setImageBitmap(bmp);
		}
		holder.avatar.setImageURL(curViewData.contactAvatar);

		// This is the same first-letter comparison the constructor uses, so headers appear exactly
		// on the rows recorded as group starts.
		String currentStr = ClassContactSelectActivity.getFirstLetterOf(activity, items.get(position).contactFirstLetter);
		String previewStr = (position - 1) >= 0 ? ClassContactSelectActivity.getFirstLetterOf(activity, items.get(position - 1).contactFirstLetter) : " ";
		if (!previewStr.equals(currentStr)) {
			holder.letterLayout.setVisibility(View.VISIBLE);
			holder.letterText.setText(currentStr);
		} else {
			holder.letterLayout.setVisibility(View.GONE);
		}

		// A tap anywhere on the row toggles the box through ItemRowClickListener.
		convertView.setOnClickListener(new ItemRowClickListener(this, box, position));
		return convertView;
	}
}
