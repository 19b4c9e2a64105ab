/*
 * Uploads a chat attachment off the UI thread and then sends the chat message. After a successful
 * upload, it rewrites the message's text content as JSON holding the remote URL, plus either the
 * image width and height or the voice length. It then stores that content in the chat's table and
 * sends the message over the activity's connection. A failure in the upload or the send marks the
 * message as failed in the activity.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.utils.MessageUtils;

import org.json.JSONObject;

import java.io.File;

public class ChatImageSendThread extends Thread {
    final ChatActivity activity;
    private final ChatData data;
    private final File file;
    private final Uri uri;

    public ChatImageSendThread(ChatActivity paramChatActivity, File paramFile, ChatData paramChatData,
                               Uri paramUri) {
        this.activity = paramChatActivity;
        this.file = paramFile;
        this.data = paramChatData;
        this.uri = paramUri;
    }

    @Override
    public void run() {
        // A Looper is prepared before the upload and looped at the end until it is quit, so this
        // thread ends afterwards.
        Looper.prepare();
try{
        String fileRemoteUrl = ChatActivity.uploadFile(this.activity, this.file);
        // An empty URL from uploadFile counts as a failed upload, so the message is marked failed.
        if (!fileRemoteUrl.equals("")) {
            if (this.data.contentClient.textType == ContentType.image.getCode()) {
                // The local image is decoded so that its width and height can go into the JSON
                // content.
                Bitmap bitmap = ImageUtil.decodeImageFormLocalFileNoCompress(this.activity, this.uri);
                // An image that cannot be decoded ends the thread here, without saving, sending or
                // marking the message failed.
                if (null == bitmap)
                    return;
                this.data.contentClient.textContent = MessageUtils.imageContentToJsonString(fileRemoteUrl, bitmap.getWidth(), bitmap.getHeight());
            } else if (this.data.contentClient.textType == ContentType.voice.getCode()) {
                JSONObject jsonContent = MessageUtils.stringContentToJsonObject(this.data.contentClient.textContent);
                // The voice length comes from the JSON already in the text content, and defaults
                // to "0" when it is absent.
                String length = jsonContent.optString("length", "0");
                this.data.contentClient.textContent = MessageUtils.voiceContentToJsonString(fileRemoteUrl, length);
            }
            // The table name joins the user's target id with the peer's; for example, ids 12 and
            // 34 give "chat_12_TO_34".
            String chatTable = "chat_" + WelnotraApplication.getTargetId() + "_TO_" + ChatActivity.getTargetId(this.activity);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("text_content", this.data.contentClient.textContent);
            try {
                // A failure while saving the content is only logged, and the send still goes
                // ahead.
                WelnotraApplication.mCacheData.getmWelnotraSessionDao().updateStatus(this.data.getMsgID(), localContentValues, chatTable);
            } catch (Exception localException3) {
                localException3.printStackTrace();
            }
            try {
                ChatActivity.getSendModule(this.activity).sendMessageToServer(ChatActivity.getServiceConnection(this.activity).getmConnection(), this.data);
            } catch (Exception localException2) {
                Log.e("UI", "send chat error.", localException2);
                // A send failure is logged and marks the message as failed.
                ChatActivity.markMessageFailed(this.activity, this.data.id, ChatActivity.getTargetId(this.activity));
            }
        } else {
            ChatActivity.markMessageFailed(this.activity, this.data.id, ChatActivity.getTargetId(this.activity));
        }
    } catch (Exception localException1) {
        // Exceptions thrown elsewhere, such as during the upload or the JSON handling, also mark
        // the message as failed.
        ChatActivity.markMessageFailed(this.activity, this.data.id, ChatActivity.getTargetId(this.activity));
    }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
