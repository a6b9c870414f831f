/*
 * Records whether a pooled object has been released. throwIfRecycled throws IllegalStateException
 * while the flag is set, and create returns a DefaultStateVerifier.
 */
package app.util.pool;

/** Helps debug objects that have life cycles by detecting improper use. */
public abstract class StateVerifier {
    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    /** 检查是否已经被释放. */
    public abstract void throwIfRecycled();

    /** 设置释放状态. */
    public abstract void setRecycled(boolean isRecycled);

    public StateVerifier() {
    }

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a flag set by one thread is seen by another thread that checks it.
         */
        public volatile boolean isReleased;

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }
    }
}
