/*
 * Pairs one outgoing BOSH request body with its later response. A thread blocks in awaitResponse
 * until another thread delivers the response through setResponse. Both methods hold the same lock,
 * and setResponse signals every waiter on the shared condition.
 */
package unnamed;

import asmack.com.kenai.jbosh.AbstractBody;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 存储一次bosh数据发送/接收的数据类
 */
public final class HttpExchange {

    private static final Logger LOGGER =
            Logger.getLogger(HttpExchange.class.getName());

    /**
     * 存储服务端响应的Body。
     */
    private BoshBodyProvider response;

    /**
     * 锁
     */
    private final Lock lock =
            new ReentrantLock();

    /**
     * 条件变量
     */
    private final Condition condition = lock.newCondition();

    /**
     * 存储发送出去的数据
     */
    private final AbstractBody body;

    /**
     * @param body 存储发送出去的数据。
     */
    public HttpExchange(AbstractBody body) {
        // Rejecting a null body here means getBody never returns null.
        if (body == null) {
            throw new IllegalArgumentException(
                    "Request body cannot be null");
        }
        this.body = body;
    }

    /**
     * @return 存储发送出去的数据。
     */
    public AbstractBody getBody() {
        return body;
    }

    /**
     * 设置服务端响应的Body。
     *
     * @param response 服务端响应的Body。
     */
    public void setResponse(BoshBodyProvider response) {
        lock.lock();
        try {
            // The response can be set only once. A second call throws IllegalStateException and
            // keeps the first response. A null argument is accepted but leaves awaitResponse
            // waiting.
            if (this.response != null) {
                throw new IllegalStateException(
                        "HTTPResponse was already set");
            }
            this.response = response;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 等待服务端响应
     *
     * @return 服务端响应的Body。
     */
    public BoshBodyProvider awaitResponse() {
        lock.lock();
        try {
            // The wait sits in a loop so that spurious wakeups and interrupts go back to waiting.
            // An interrupt is only logged at FINEST, so this call returns only after a non-null
            // response is set.
            while (response == null)
            {
                try {
                    condition.await();
                } catch (InterruptedException ex) {
                    LOGGER.log(Level.FINEST, "Interrupted", ex);
                }
            }
            return response;
        } finally {
            lock.unlock();
        }
    }
}
