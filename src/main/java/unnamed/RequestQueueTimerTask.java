/*
 * TimerTask that, each time the timer fires, passes its stored queue to the static
 * TTURLRequestQueue.processQueue.
 */
package unnamed;

import com.welnotra.network.TTURLRequestQueue;

import java.util.TimerTask;

/**
 * タイマーからリクエストキューを処理させるタスク。
 */
public class RequestQueueTimerTask extends TimerTask {

    final TTURLRequestQueue queue;

    public RequestQueueTimerTask(TTURLRequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
         TTURLRequestQueue.processQueue(queue);
    }

}
