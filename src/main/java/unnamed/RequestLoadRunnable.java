/*
 * Runnable that wraps one TTURLRequest so its load can be handed to another thread; run passes it
 * to the static TTURLRequestQueue.load.
 */
package unnamed;

import com.welnotra.network.TTURLRequest;
import com.welnotra.network.TTURLRequestQueue;

/**
 * 在队列的加载线程中加载一个请求
 */
public class RequestLoadRunnable implements Runnable {

    final TTURLRequest request;

    public RequestLoadRunnable(TTURLRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        TTURLRequestQueue.load(request);
    }

}
