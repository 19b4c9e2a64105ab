/*
 * Keeps pending requests keyed by message ID and starts a 30-second daemon timer for each one. A
 * reply is matched through checkRequestIsTimeOut, which removes the entry and cancels its timer;
 * if the timer fires first, TimeoutTask posts the ID to timeoutHandler. Both maps are guarded by
 * the static lock, which the static accessors expose to outside code along with the maps and the
 * listener.
 */
package com.welnotra.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnotra.data.BaseData;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.XmppRequestTimeoutHandler;

/**
 * xmpp 请求缓存，用于处理请求超时
 */
public class XmppRequestCache {
    final public static String TAG = "XmppRequestCache";
    private HashMap<String, BaseData> requests = new HashMap<String, BaseData>();
    private HashMap<String, Timer> timers = new HashMap<String, Timer>();
    /**
     * Static, so one lock guards the maps of every cache instance; callers using getRequests or
     * getTimers can synchronize on it through getLock.
     */
    private static final Object lock = new Object();
    private RequestLinstener requestListener;

    Handler timeoutHandler = new XmppRequestTimeoutHandler(this);

    public static Object getLock() {
        return lock;
    }

    public static HashMap getRequests(XmppRequestCache cache) {
        return cache.requests;
    }

    public static HashMap getTimers(XmppRequestCache cache) {
        return cache.timers;
    }

    public static RequestLinstener getListener(XmppRequestCache cache) {
        return cache.requestListener;
    }

    private static class TimeoutTask extends TimerTask {
        final XmppRequestCache cache;
        private String msgId;

        public TimeoutTask(XmppRequestCache theCache, String msg) {
            cache = theCache;
            msgId = msg;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the ID is passed to the Handler as a
            // message with what set to 1.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = msgId;
            Log.d(TAG, "request [" + msgId + "] has been time out.");
            cache.timeoutHandler.sendMessage(msg);
        }
    }

    public static interface RequestLinstener {
        void OnTimeout(BaseData data);
    }

    public void addRequest(BaseData request) {
        // Daemon timer, so a pending timeout does not keep the process alive; its task fires once
        // after 30000 ms.
        final Timer timer = new Timer(true);
        timer.schedule(new TimeoutTask(this, request.getMsgID()), 30000L);
        Log.d(TAG, "add request [" + request.getMsgID() + "] to cache wait timeout on 30000 ms.");
        synchronized (lock) {
            requests.put(request.getMsgID(), request);
            timers.put(request.getMsgID(), timer);
        }
    }

    public BaseData checkRequestIsTimeOut(String request) {
        BaseData r = null;
        Timer t = null;
        synchronized (lock) {
            if (requests.containsKey(request)) {
                r = requests.remove(request);
                t = timers.remove(request);
                Log.d(TAG, "request [" + request + "] has been remove from cache : " + r);
            }
        }
        // Cancelled outside the lock; a null t means the ID was unknown or already removed, and
        // the method then returns null.
        if (t != null)
            t.cancel();
        return r;
    }

    public RequestLinstener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestLinstener requestListener) {
        this.requestListener = requestListener;
    }
}
