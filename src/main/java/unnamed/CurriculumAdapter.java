/*
 * Adapter for curriculum cells; each cell's Curriculum status decides how it looks and what a tap
 * does. Status 0 shows a course label, or "+" when the course is empty; status 1 shows the add
 * container; any other status shows neither. A tap reaches handleClick through
 * CurriculumCellClickListener. On a status-0 cell it moves the cell to status 1 and redraws. On a
 * status-1 cell it stores the cell as the activity's selected curriculum and opens
 * CurriculumEditActivity for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.datainfo.Curriculum;
import com.welnotra.ui.eduassistant.CurriculumActivity;
import com.welnotra.ui.eduassistant.CurriculumEditActivity;

import java.util.List;

public class CurriculumAdapter extends BaseAdapter {

    /**
     * The colors are resolved once in the constructor. The self colors apply to cells whose isSelf
     * flag is set, and the empty colors are the default look.
     */
    private int selfBackgroundColor;
    private int selfTextColor;
    private int emptyBackgroundColor;

    private int emptyTextColor;
    /**
     * May be null, in which case getCount reports 0.
     */
    private List<Curriculum> curriculums = null;

    final CurriculumActivity activity;

    public CurriculumAdapter(CurriculumActivity activity,
            List _curriculums) {
        super();
        this.activity = activity;
        curriculums = _curriculums;

        selfBackgroundColor = activity.getResources().getColor(R.color.curriculum_self_color);
        selfTextColor = activity.getResources().getColor(R.color.listitem_title);
        emptyBackgroundColor = activity.getResources().getColor(R.color.schedule_header_backgroud);
        emptyTextColor = activity.getResources().getColor(R.color.curriculum_edit_text);
    }

    /**
     * Two-tap flow: the first tap on a status-0 cell raises it to 1 and re-renders it to show the
     * add container, and a second tap on that cell opens the editor. The status is changed in
     * place on the Curriculum object held by the list.
     */
    void handleClick(Curriculum curric) {
        switch (curric.status) {
        case 0: {
            curric.status++;
            notifyDataSetChanged();
            break;
        }
        case 1: {
            CurriculumActivity.setSelectedCurriculum(activity, curric);
            Intent intent = new Intent(activity, CurriculumEditActivity.class);
            activity.startActivityForResult(intent,
                    CurriculumActivity.getRequestCode());
            break;
        }
        default: {
            break;
        }
        }
    }

    /**
     * Returns null for a null or empty list; otherwise position must be in range, or List.get
     * throws.
     */
    public Curriculum getCurriculum(int position) {
        if (curriculums != null && curriculums.size() > 0) {
            return curriculums.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return curriculums != null ? curriculums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCurriculum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurriculumViewHolder holder = null;

        if (convertView == null) {
            holder = new CurriculumViewHolder(this);

            convertView = activity.getLayoutInflater().inflate(
                    R.layout.curriculum_item, null);
            holder.courseView = (TextView) convertView
                    .findViewById(R.id.curriculum_item_course_show);
            holder.addContainer = (ViewGroup) convertView
                    .findViewById(R.id.curriculum_item_add);

            convertView.setTag(holder);
        } else {
            holder = (CurriculumViewHolder) convertView.getTag();
        }

        // Both views are hidden first, so a recycled row shows only what the current status turns
        // on.
        holder.courseView.setVisibility(View.GONE);
        holder.addContainer.setVisibility(View.GONE);

        // Unlike getCurriculum, this reads the list directly and relies on it being non-null,
        // which holds whenever getCount returned more than zero.
        Curriculum curric = curriculums.get(position);
        switch (curric.status) {
        case 0: {
            holder.courseView.setVisibility(View.VISIBLE);
            // The empty colors are applied before the course check, so a "+" cell or a course
            // without isSelf keeps the default look, and self colors override them.
            holder.courseView.setBackgroundColor(emptyBackgroundColor);
            holder.courseView.setTextColor(emptyTextColor);
            if (curric.course != null && curric.course.length() != 0) {
                holder.courseView.setText(curric.course);
                if (curric.isSelf) {
                    holder.courseView.setBackgroundColor(selfBackgroundColor);
                    holder.courseView.setTextColor(selfTextColor);
                }
            } else {
                holder.courseView.setText("+");
            }
            break;
        }
        case 1: {
            holder.addContainer.setVisibility(View.VISIBLE);
            break;
        }
        default: {
            break;
        }
        }

        // A new listener is bound on each call, so a recycled view always acts on the cell now at
        // this position.
        View.OnClickListener onClickListener = new CurriculumCellClickListener(this, curric);
        convertView.setOnClickListener(onClickListener);

        return convertView;
    }

}
