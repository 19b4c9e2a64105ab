/*
 * List adapter that shows each session as one row whose title the chat room session activity
 * builds. Rows are reused through a view holder stored as the row's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.data.SessionManagerData;
import com.welnotra.ui.contact.ChatRoomSessionActivity;

import java.util.List;

public class SessionListAdapter extends BaseAdapter {
    final ChatRoomSessionActivity activity;

    private List<SessionManagerData> sessions = null;

    public SessionListAdapter(ChatRoomSessionActivity chatRoomSessionActivity, List list) {
        this.activity = chatRoomSessionActivity;
        this.sessions = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return this.sessions != null ? this.sessions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.sessions != null ? this.sessions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an item's id changes when the list order changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its title view looked up only when no recycled view is given.
        // Recycled rows get their holder back from the tag, which saves repeated view lookups.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = this.activity.getLayoutInflater().inflate(2130903077, (ViewGroup) null);
            holder.titleView = (TextView) convertView.findViewById(2131361940);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(this.activity.creatDefaultGroupChatTitle(this.sessions.get(position)));
        return convertView;
    }
}
