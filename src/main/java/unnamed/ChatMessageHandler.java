/*
 * Applies UI updates to ChatActivity based on message codes. Codes 0 to 3 finish load, refresh or
 * load-more actions on the pull-down list, and code 5 redraws the bubble list. Code 6 turns a
 * finished voice recording into a voice chat message. Unlisted codes, including 4, are ignored.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnotra.data.chat.ContentType;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.util.UIUtil;

public class ChatMessageHandler extends Handler {
    final ChatActivity activity;

    public ChatMessageHandler(ChatActivity paramChatActivity) {
        this.activity = paramChatActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        Uri uri;
        int i;
        switch (paramMessage.what) {
            case 0:
                ChatActivity.getPullDownView(this.activity).notifyDidLoad();
                break;
            // For refresh and load-more, the bubbles are redrawn before the pull-down view is told
            // that the action is done.
            case 1:
                ChatActivity.getBubbleAdapter(this.activity).notifyDataSetChanged();
                ChatActivity.getPullDownView(this.activity).notifyDidRefresh();
                break;
            case 2:
                ChatActivity.getBubbleAdapter(this.activity).notifyDataSetChanged();
                ChatActivity.getPullDownView(this.activity).notifyDidMore();
                break;
            case 3:
                ChatActivity.getPullDownView(this.activity).notifyDidRefresh();
                break;
            case 5:
                ChatActivity.getBubbleAdapter(this.activity).notifyDataSetChanged();
                break;
            case 6:
                String remoteUrl = paramMessage.getData().getString("msg_audio_remote_url");
                // The length is in milliseconds; a missing value reads as 0 and is treated as too
                // short.
                i = paramMessage.getData().getInt("msg_audio_length");
                // For a recording under one second, a toast asks the user to record again and
                // nothing is sent.
                if (i < 1000) {
                    UIUtil.showLongToast(this.activity, "录制的语音过短，请重新录音。");
                } else if (remoteUrl != null) {
                    ChatActivity.reportChatEvent(this.activity, ContentType.voice);
                    uri = Uri.parse(remoteUrl);
                    // Integer division gives whole seconds; for example, 3500 ms is sent as "3".
                    int j = i / 1000;
                    this.activity.sendChat(ChatActivity.getMessageType(this.activity), uri, ContentType.voice, "" + j);
                }
                Log.d("ChatActivity", "音频文件长度：" + i + "s");
                break;
            default:
                break;
        }
    }
}
