/*
 * Gson type token for ArrayList<MessageUser>, letting a JSON array of users be deserialized with
 * its element type; it also keeps the quit-group data.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.MessageUser;

import java.util.ArrayList;

public class QuitGroupUserListToken extends
        TypeToken<ArrayList<MessageUser>> {
    final QuitGroupData quitGroup;

    public QuitGroupUserListToken(QuitGroupData quitGroup) {
        this.quitGroup = quitGroup;
    }
}
