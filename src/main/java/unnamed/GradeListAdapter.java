/*
 * Lists grades with one checkbox each. Rows are recycled through GradeViewHolder; each shows the
 * grade name, hides the icon and hint, and mirrors the grade's isSelect in its checkbox. Every
 * bind attaches fresh checkbox and row listeners bound to the current position, so a recycled view
 * always acts on the grade it now shows. Both listeners write isSelect into the grades list and
 * then save through the activity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.data.SendGradeInfo;
import com.welnotra.ui.contact.ContactGradeListSelectActivity;

import java.util.List;

public class GradeListAdapter extends BaseAdapter {
    final ContactGradeListSelectActivity activity;

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Package-private so the row and checkbox listeners can write selections straight into it.
     */
    List<SendGradeInfo> grades = null;
	
	public GradeListAdapter(ContactGradeListSelectActivity gradelistselectactivity, Context context, List grades){
        activity=gradelistselectactivity;
		inflater = LayoutInflater.from(context);
		this.grades = grades;
		this.context = context;
	}

	@Override
	public int getCount() {
		return grades.size();
	}

	@Override
	public Object getItem(int position) {
		return grades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeViewHolder holder = null;
		if(convertView == null){
			holder = new GradeViewHolder(this);
			convertView = inflater.inflate(R.layout.item_grade_list_student_check, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_grade_list_student_check);
			holder.nameText = (TextView)convertView.findViewById(R.id.item_grade_list_student_name);
			holder.iconView = (ImageView)convertView.findViewById(R.id.item_grade_list_student_icon);
			holder.hintText = (TextView)convertView.findViewById(R.id.item_grade_list_student_read_finish);
			convertView.setTag(holder);
		}else{
			holder = (GradeViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(grades.get(position).gradeName);
		holder.iconView.setVisibility(View.GONE);
		holder.hintText.setVisibility(View.GONE);
		// setChecked does not fire an OnClickListener, so binding a row never triggers a save.
		holder.checkBox.setChecked(grades.get(position).isSelect);
		// Listeners are replaced on each bind because position changes when the view is recycled.
		holder.checkBox.setOnClickListener(new GradeCheckBoxClickListener(this, holder, position));
        convertView.setOnClickListener(new GradeRowClickListener(this, holder, position));
		
		return convertView;
	}

}
