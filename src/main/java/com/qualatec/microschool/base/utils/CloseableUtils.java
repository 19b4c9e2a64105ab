/*
 * Closes streams and shuts down thread pools without letting failures escape. close passes each
 * argument to closeQuietly, which skips nulls and swallows IOException. shutdown stops each
 * non-null executor in turn and logs it at debug level.
 */
package com.qualatec.microschool.base.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流工具类
 */
public class CloseableUtils {

    private static final Logger logger = LoggerFactory.getLogger(CloseableUtils.class);

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * 关闭所有流对象
     *
     * @param closeables 要关闭的流
     */
    public static void close(Closeable... closeables) {
        // A stream whose close fails is skipped silently, so the remaining streams are still
        // closed.
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    /**
     * 关闭所有 executorId 中的线程池
     *
     * @param executorIds 要关闭的线程池
     */
    public static void shutdown(ExecutorService... executorIds) {
        for (ExecutorService executorService : executorIds) {
            if (executorService != null) {
                executorService.shutdown();
                try {
                    // Waits up to 6000 ms per pool for queued tasks to finish before shutdownNow
                    // interrupts the rest; pools are handled one after another, so three slow
                    // pools can block for about 18 s.
                    executorService.awaitTermination(6000L, TimeUnit.MILLISECONDS);
                    executorService.shutdownNow();
                } catch (Exception ignored) {
                }
                if (!executorService.isShutdown()) {
                    executorService.shutdownNow();
                }
                logger.debug("关闭线程池：{} OK...", executorService);
            }
        }
    }
}
