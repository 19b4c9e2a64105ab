/*
 * Feeds the selectable contact list of ContactListViewSelectWithFilterActivity. The constructor
 * scans the items once to record where each section letter starts, and stores the map and the
 * letter array on the activity for the letter bar. getView binds each row from the same item list
 * and reuses a ContactViewHolder4 kept in the view's tag. Every bind attaches a fresh
 * CheckBoxClickListener and RowClickListener carrying the current position, so both write
 * selection straight into items. Section headers in getView follow the constructor's
 * previous-letter comparison, so a header shows exactly at the positions stored in the index.
 */
package unnamed;

import com.welnotra.R;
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
import com.welnotra.data.UserRole.UserType;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

import java.util.HashMap;
import java.util.List;

public class ContactFilterAdapter extends BaseAdapter {

    /**
     * Owning activity: the section index and letter array live on it, and the click listeners
     * reach it through this field.
     */
    final ContactListViewSelectWithFilterActivity activity;
    
    private LayoutInflater inflater;

    /**
     * Shared with the click listeners, which set isSelect on its elements; its positions are the
     * row positions the section index refers to.
     */
    List<ContactViewData> items;

    public Context context;

    /**
     * Builds the section index (first letter to position) used by the letter bar.
     */
    public ContactFilterAdapter(ContactListViewSelectWithFilterActivity activity, Context context, List<ContactViewData> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // A fresh map, and an array as long as the list, replace whatever the activity held, so
        // the index describes only this list.
        ContactListViewSelectWithFilterActivity.setSectionIndexMap(activity, new HashMap<String, Integer>());
        ContactListViewSelectWithFilterActivity.setSectionLetters(activity, new String[items.size()]);
        // Position i starts a section when its section letter differs from the previous item's;
        // the first item is compared with a single space. For letters A, A, B the map becomes
        // {A=0, B=2} and the array [A, null, B]. Positions inside a section stay null.
        for (int i = 0; i < items.size(); i++) {
            String currentStr = ContactListViewSelectWithFilterActivity.sectionLetterOf(activity,
                    items.get(i).contactFirstLetter);
            String previewStr = (i - 1) >= 0 ? ContactListViewSelectWithFilterActivity.sectionLetterOf(activity,
                    items.get(i - 1).contactFirstLetter)
                    : " ";
            if (!previewStr.equals(currentStr)) {
                String name = ContactListViewSelectWithFilterActivity.sectionLetterOf(activity,
                        items.get(i).contactFirstLetter);
                // put keeps the last start seen, so if the list is not grouped by letter (A, B, A)
                // the map points A at 2.
                ContactListViewSelectWithFilterActivity.getSectionIndexMap(activity).put(name, i);
                ContactListViewSelectWithFilterActivity.getSectionLetters(activity)[i] = name;
            }
        }
        this.context = context;
    }

    private void bindRoleIcon(ContactViewHolder4 host, ContactViewData data) {
        // Hidden first because a recycled row keeps the previous row's state. It is then shown for
        // the three teacher codes, with a bitmap chosen for head and substitute teachers.
        host.roleIcon.setVisibility(View.GONE);

        if (data.contactType == UserType.teacher.getCode()
                || data.contactType == UserRole.headTeacher.getCode()
                || data.contactType == UserRole.substituteTeacher.getCode()) {
            host.roleIcon.setVisibility(View.VISIBLE);
            if (data.contactType == UserRole.headTeacher.getCode()) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.headteacher_identify_icon));
                host.roleIcon.setImageBitmap(icon);
            }
            else if (data.contactType == UserRole.substituteTeacher.getCode()) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.subteacher_identify_icon));
                host.roleIcon.setImageBitmap(icon);
            }
        }
        else {
            host.roleIcon.setVisibility(View.GONE);
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder4 holder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in the
        // tag gives the child views without further lookups.
        if (convertView == null) {
            holder = new ContactViewHolder4(this);
            convertView = this.inflater.inflate(R.layout.contact_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.contactName);
            holder.studentText = (TextView) convertView.findViewById(R.id.studentName);
            holder.avatarImage = (TTImageView) convertView.findViewById(R.id.contactAvatar);
            holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.contactFirstLetter);
            holder.letterText = (TextView) convertView.findViewById(R.id.letterText);
            convertView.setTag(holder);

            holder.terminalIcon = (ImageView) convertView.findViewById(R.id.terminalIcon);

            holder.roleIcon = (ImageView) convertView.findViewById(R.id.roleIcon);
        }
        else {
            holder = (ContactViewHolder4) convertView.getTag();
        }

        // The checkbox is looked up on every bind rather than kept in the holder. Its state comes
        // from the item, and a new listener replaces the old one so a recycled row writes to its
        // new position.
        CheckBox cb = (CheckBox) convertView.findViewById(R.id.group_user_select_check);
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(items.get(position).isSelect);
        cb.setOnClickListener(new CheckBoxClickListener(this, position,cb));
        ContactViewData data = items.get(position);
        // The terminal icon is chosen by comparing termType with each TerminalType code; any other
        // code hides it.
        if (data.termType != null) {
            holder.terminalIcon.setVisibility(View.VISIBLE);
            if (data.termType.equals(TerminalType.android.getCode())) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.ic_android));
                holder.terminalIcon.setImageBitmap(icon);
            }
            else if (data.termType.equals(TerminalType.iphone.getCode())) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.ic_iphone));
                holder.terminalIcon.setImageBitmap(icon);
            }
            else if (data.termType.equals(TerminalType.pc.getCode())) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.ic_pc));
                holder.terminalIcon.setImageBitmap(icon);
            }
            else if (data.termType.equals(TerminalType.sms.getCode())) {
                Bitmap icon =
                        BitmapFactory.decodeStream(context.getResources().openRawResource(
                                R.drawable.ic_sms));
                holder.terminalIcon.setImageBitmap(icon);
            } else {
                holder.terminalIcon.setVisibility(View.GONE);
            }
        }

        // bind view data
        holder.nameText.setText(data.contactName);
        // When the shared URL cache has no data for the avatar URL, the default image is set
        // first; setImageURL is called in either case.
        if (!TTURLCache.getSharedCache().hasDataForURL(data.contactAvatar)) {
            Bitmap icon =
                    BitmapFactory.decodeStream(context.getResources().openRawResource(
                            R.drawable.img_default));
            holder.avatarImage.setImageBitmap(icon);
        }
        holder.avatarImage.setImageURL(data.contactAvatar);
        // Hidden first, then shown only when there is a student name, so a recycled row does not
        // carry over the previous row's student line.
        holder.studentText.setVisibility(View.GONE);
        if (data.studentName != null) {
            holder.studentText.setVisibility(View.VISIBLE);
            holder.studentText.setText(data.studentName);
        }
        
        bindRoleIcon(holder,data);

        // ===============================================================================
        // show first letter
        // ===============================================================================
        String currentStr = ContactListViewSelectWithFilterActivity.sectionLetterOf(activity,
                items.get(position).contactFirstLetter);
        // Same rule as the constructor: a header shows when this item's section letter differs
        // from the previous one, so headers sit at the positions stored in the section map.
        String previewStr =
                (position - 1) >= 0 ? ContactListViewSelectWithFilterActivity.sectionLetterOf(activity,
                        items.get(position - 1).contactFirstLetter)
                        : " ";
        if (!previewStr.equals(currentStr)) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterText.setText(currentStr);
        }
        else {
            holder.letterLayout.setVisibility(View.GONE);
        }

        // The whole row also toggles selection, using the position of this bind.
        convertView.setOnClickListener(new RowClickListener(this,position));

        return convertView;
    }

   

}
