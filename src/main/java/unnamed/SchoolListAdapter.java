/*
 * List adapter for ContactSchoolListSelectActivity that shows each school's name with a checkbox
 * reflecting its isSelect flag. Each bind attaches new listeners to both the checkbox and the
 * whole row, carrying the holder and the current position. Either kind of click updates the item
 * in schools and triggers a save of the selection.
 */
package unnamed;

import com.welnotra.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.data.SendSchoolInfo;
import com.welnotra.ui.contact.ContactSchoolListSelectActivity;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

    final ContactSchoolListSelectActivity activity;
    
    private LayoutInflater inflater;

    /**
     * Shared with the click listeners, which set isSelect on its elements.
     */
    List<SendSchoolInfo> schools;

    private Context context;

    public SchoolListAdapter(ContactSchoolListSelectActivity activity,Context context, List schools) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.schools = schools;
        this.context = context;
    }

    public int getCount() {
        return schools.size();
    }

    public Object getItem(int position) {
        return schools.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SendSchoolInfo data = schools.get(position);
        SchoolViewHolder holder;
        // Child views are found once per inflated row and reused through the tag afterwards.
        if (convertView == null) {
            holder = new SchoolViewHolder(this);
            convertView = inflater.inflate(R.layout.contact_school_item, null);
            
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.school_select_check);
            holder.schoolName = (TextView)convertView.findViewById(2131361934);
            holder.icon = (ImageView)convertView.findViewById(2131361935);
            holder.extraText = (TextView)convertView.findViewById(R.id.extra_info);
            
            convertView.setTag(holder);
        }
        else {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        
        holder.schoolName.setText(data.schoolName);
        // The icon and extra text are hidden on every bind, so these rows show only the name and
        // checkbox.
        holder.icon.setVisibility(View.GONE);
        holder.extraText.setVisibility(View.GONE);
        // The checked state is taken from the item on every bind, since a recycled row's checkbox
        // still shows its previous school.
        holder.checkBox.setChecked(schools.get(position).isSelect);
        holder.checkBox.setOnClickListener(new SchoolCheckClickListener(this,holder,position));
        convertView.setOnClickListener(new SchoolRowClickListener(this, holder,position));
        return convertView;
    
    }

}
