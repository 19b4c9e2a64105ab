/*
 * Runnable that sends one JSON message through MobclickAgent, choosing the static call by the
 * message's "type" field: "update", "online_config" or anything else. Calls of the last kind hold
 * a lock shared by all senders, so only one of them runs at a time.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.mobclick.android.MobclickAgent;

import org.json.JSONObject;

public final class MobclickMessageSender implements Runnable {
    private static final Object sendLock;
    private MobclickAgent agent;
    private Context context;
    private JSONObject message;

    static {
        sendLock = new Object();
    }

    public MobclickMessageSender(MobclickAgent mobclickAgent, Context ctx, JSONObject m) {
        this.agent = MobclickAgent.a();
        this.context = ctx;
        this.message = m;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // A missing "type" key makes getString throw JSONException, which the catch below logs
            // like any other send error.
            if (this.message.getString("type").equals("update")) {
                MobclickAgent.a(this.agent, this.context, this.message);
            } else if (this.message.getString("type").equals("online_config")) {
                MobclickAgent.b(this.agent, this.context, this.message);
            } else {
                synchronized (sendLock) {
                    MobclickAgent.c(this.agent, this.context, this.message);
                }
            }
        } catch (Exception e) {
            Log.e("MobclickAgent", "Exception occurred when sending message.");
            e.printStackTrace();
        }
    }
}
