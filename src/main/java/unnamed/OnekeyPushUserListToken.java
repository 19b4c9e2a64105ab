/*
 * Gson type token that carries ArrayList<MessageUser>, so a JSON user array can be deserialized
 * with its element type; it keeps the push too.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welnotra.data.OnekeyPush;
import com.welnotra.datainfo.MessageUser;

import java.util.ArrayList;

public class OnekeyPushUserListToken extends
        TypeToken<ArrayList<MessageUser>> {
    final OnekeyPush onekeyPush;

    public OnekeyPushUserListToken(OnekeyPush onekeyPush) {
        this.onekeyPush = onekeyPush;
    }
}
