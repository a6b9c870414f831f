/*
 * Holds one shared cached thread pool, which reuses idle threads and makes new ones as needed, and
 * a queue factory. In createQueue the size is only the initial capacity.
 */
package app.util;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    /** Runs the work on a background thread. */
    public static void post(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
