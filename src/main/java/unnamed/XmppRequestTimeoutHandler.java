/*
 * Android Handler that expires pending XMPP requests. A message whose what is 1 carries a request
 * id, and handling it removes that request and its timer from the cache, then notifies the cache's
 * listener of the timeout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.data.BaseData;
import com.welnotra.service.XmppRequestCache;

import java.util.Timer;

public class XmppRequestTimeoutHandler extends Handler {

    public XmppRequestTimeoutHandler(XmppRequestCache cache) {
        this.cache = cache;
    }

    final XmppRequestCache cache;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                final String requestId = (String) msg.obj;
                Timer timer; 
                BaseData requestData;
                // Both maps are changed under the shared cache lock, so a reply racing this
                // timeout cannot also take the request; if the reply removes it first, requestData
                // is null and no timeout is reported.
                synchronized (XmppRequestCache.getLock()) {
                    requestData = (BaseData) XmppRequestCache.getRequests(cache).remove(requestId);
                    timer = (Timer) XmppRequestCache.getTimers(cache).remove(requestId);
                }
                // Cancels the request's timer once its entry has been removed.
                if (timer != null) {
                    timer.cancel();
                }
                if (XmppRequestCache.getListener(cache) != null && requestData != null) {
                    XmppRequestCache.getListener(cache).OnTimeout(requestData);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
