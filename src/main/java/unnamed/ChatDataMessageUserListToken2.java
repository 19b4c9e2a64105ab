/*
 * Gson type token for ArrayList<MessageUser>, so a JSON array of users can be deserialized with
 * its element type; it also keeps the chat data.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welnotra.datainfo.ChatData;
import com.welnotra.datainfo.MessageUser;

import java.util.ArrayList;

public class ChatDataMessageUserListToken2 extends
        TypeToken<ArrayList<MessageUser>> {
    final ChatData chatData;

    public ChatDataMessageUserListToken2(ChatData chatData) {
        this.chatData = chatData;
    }
}
