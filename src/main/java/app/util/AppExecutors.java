package app.util;

import java.util.concurrent.Executor;

public final class AppExecutors {

    /**
     * Runs the command immediately on whichever thread calls execute; no thread switch happens.
     */
    public static final Executor MAIN_THREAD_EXECUTOR =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
    public static final Executor BACKGROUND_EXECUTOR =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Every command goes through Util.post.
                    Util.post(command);
                }
            };

    /** An executor that runs work synchronously on the calling thread. */
    public static Executor mainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    /** An executor that hands work to {@link Util#post(Runnable)}. */
    public static Executor backgroundExecutor() {
        return BACKGROUND_EXECUTOR;
    }
}
