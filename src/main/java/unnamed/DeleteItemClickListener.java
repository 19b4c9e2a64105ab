/*
 * Click handler fixed to one row position that passes the adapter and that position to the
 * adapter's static deleteMember helper.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.module.GroupChatViewAdapter;

public class DeleteItemClickListener implements View.OnClickListener {

    final GroupChatViewAdapter adapter;
    private final int position;

    public DeleteItemClickListener(GroupChatViewAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        GroupChatViewAdapter.deleteMember(adapter, position);
    }
}
