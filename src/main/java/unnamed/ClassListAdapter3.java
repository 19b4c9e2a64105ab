/*
 * Adapter for ChatRoom's class list: each row shows a class name, a checkbox and a selection
 * summary built from the ClassInfo counts. The row at selectedPosition gets a highlight
 * background. Rows are recycled through a ClassViewHolder2 kept in the view tag. Each bind
 * attaches a new ClassCheckClickListener, which reads classes and room from this adapter.
 */
package unnamed;

import com.welnotra.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.homepage.ChatRoom;

import java.util.List;

/**
 * 班级列表ListView的Adapter
 */
public class ClassListAdapter3 extends BaseAdapter {
    final ChatRoom room;

    /**
     * Package-visible so that ClassCheckClickListener can read a row's classId. The list passed to
     * the constructor is kept as is, not copied.
     */
    List<ClassInfo> classes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int highlightColor;

    /**
     * 构造方法，保存当前的ChatRoom实例
     */
    public ClassListAdapter3(ChatRoom room, Context context, List classList) {
        this.room = room;
        this.inflater = LayoutInflater.from(context);
        this.classes = classList;
        this.context = context;
        // Resolved once here so that getView does not look the colour up for every row.
        this.highlightColor = this.context.getResources().getColor(2131165211);
    }

    public ClassInfo getClassInfo(int index) {
        return classes.get(index);
    }

    /**
     * 选中行
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * 返回列表条目数量
     */
    @Override
    public int getCount() {
        return classes.size();
    }

    /*
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return getClassInfo(position);
    }

    /*
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder2 holder;
        if (convertView == null) {
            holder = new ClassViewHolder2(this);
            convertView = this.inflater.inflate(2130903075, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkboxItem);
            holder.nameText = (TextView) convertView.findViewById(R.id.classname);
            holder.statusText = (TextView) convertView.findViewById(R.id.content_1);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder2) convertView.getTag();
        }
        holder.nameText.setText((this.classes.get(position)).className);
        int num = classes.get(position).selectedNum;
        // Cleared first because a recycled row may still show the previous class's checked state.
        holder.checkBox.setChecked(false);
        if (num > 0) {
            holder.statusText.setVisibility(View.VISIBLE);
            // A full selection checks the box and shows "全选". A partial one shows the count:
            // selectedNum 3 of totalNum 10 gives "已选3人" with the box unchecked.
            if (num == classes.get(position).totalNum) {
                holder.statusText.setText("全选");
                holder.checkBox.setChecked(true);
            } else {
                holder.statusText.setText("已选" + classes.get(position).selectedNum + "人");
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.checkBox.setOnClickListener(new ClassCheckClickListener(this, holder, position));
        if (position == selectedPosition) {
            convertView.setBackgroundColor(highlightColor);
        } else {
            // Colour 0 is fully transparent, which removes a highlight left on a recycled view.
            convertView.setBackgroundColor(0);
        }
        return convertView;
    }

}
