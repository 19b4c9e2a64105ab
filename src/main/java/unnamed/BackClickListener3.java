/*
 * Click listener that forwards each click on its view to back() on the GroupChatTitleEditActivity
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.groupchat.GroupChatTitleEditActivity;

/**
 * 点击事件监听器，按钮事件—>返回
 */
public class BackClickListener3 implements View.OnClickListener {
    final GroupChatTitleEditActivity activity;

    public BackClickListener3(GroupChatTitleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }

}
