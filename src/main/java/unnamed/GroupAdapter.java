/*
 * List adapter for teaching-group rows in ContactTeacherGroup. Each row shows the group's text and
 * is highlighted when its position equals the selected one. The selection is only stored here, so
 * the caller must ask the list to rebind, as GroupItemClickListener does after a click.
 */
package unnamed;

import com.welnotra.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.ui.contact.ContactTeacherGroup;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
    final ContactTeacherGroup group;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private ArrayList<GroupContact> groups;

    private Context context;

    private int highlightColor;

    public GroupAdapter(ContactTeacherGroup group, Context context, ArrayList groups) {
        super();
        this.group = group;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.context = context;
        // The highlight colour is read from resources once here and reused on every bind.
        this.highlightColor = this.context.getResources().getColor(R.color.light_blue);
    }

    public GroupContact getContact(int position) {
        return groups.get(position);
    }

    /**
     * Stores the position only; rows change after the adapter is notified.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupContact data = groups.get(position);
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.contact_group_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.contact_group_item_label);

            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.label.setText(groups.get(position).text);

        // Both branches set the background, because a recycled view would otherwise keep the
        // colour of the row it last showed.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(highlightColor);
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;

    }

}
