/*
 * Reacts to a class row's checkbox by selecting or clearing every contact of that class in
 * ChatRoom. For the "0001" row, when the teacher-group flag is on, it selects or clears every
 * teacher group instead.
 */
package unnamed;

import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.activitystack.AppCache;
import com.welnotra.ui.homepage.ChatRoom;

/**
 * 复选框的CheckBox点击监听器，就是勾一下，选中或不选的效果的
 */
class ClassCheckClickListener implements View.OnClickListener {
    final ClassListAdapter3 adapter;
    private final ClassViewHolder2 holder;
    /**
     * Row index captured when getView bound this listener; each bind makes a new listener, so
     * recycled rows get the current index.
     */
    private final int position;

    ClassCheckClickListener(ClassListAdapter3 adapter, ClassViewHolder2 viewHolder, int index) {
        this.adapter = adapter;
        holder = viewHolder;
        position = index;
    }

    /**
     * 选中或不选择
     */
    @Override
    public void onClick(View v) {
        // Android toggles a CheckBox before calling its click listener, so isChecked is already
        // the new state.
        if (holder.checkBox.isChecked()) {
            if (WelnotraApplication.F_TACHER_GROUP && adapter.classes.get((position)).classId.equals("0001")) {
                ChatRoom.selectAllTeacherGroups(adapter.room, true, AppCache.groupTree);
            } else {
                // Only ordinary class rows get the "全选" label here; the teacher-group row keeps
                // whatever getView set.
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("全选");
                ChatRoom.selectAllInClass(adapter.room, position, Boolean.valueOf(true));
            }
        } else {
            if (WelnotraApplication.F_TACHER_GROUP && adapter.classes.get((position)).classId.equals("0001")) {
                ChatRoom.selectAllTeacherGroups(adapter.room, false, AppCache.groupTree);
            } else {
                holder.statusText.setVisibility(View.GONE);
                ChatRoom.selectAllInClass(adapter.room, position, Boolean.valueOf(false));
            }

        }
    }
}
