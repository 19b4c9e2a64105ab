/*
 * Gson type token for ArrayList<MessageUser>, letting a JSON array of users be deserialized with
 * its element type; it also keeps the group info passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welnotra.data.groupchat.GroupInfoData;
import com.welnotra.datainfo.MessageUser;

import java.util.ArrayList;

public class GroupInfoUserListToken extends
        TypeToken<ArrayList<MessageUser>> {
    final GroupInfoData groupInfo;

    public GroupInfoUserListToken(GroupInfoData groupInfo) {
        this.groupInfo = groupInfo;
    }
}
