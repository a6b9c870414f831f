package app.util.pool;

import androidx.core.util.Pools;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    public static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Builds the pool with a SynchronizedPool of the given size and a resetter that does nothing.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(
            int size, Factory<T> factory) {
        return createPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(
            Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    /**
     * @see #createSizedListPool(int)
     * @param <T> The type of object that will be stored in the list.
     * @return A pool that can generate new lists or provide previously used lists.
     */
    public static <T> Pools.Pool<List<T>> createListPool() {
        // 20 is handed to the SynchronizedPool constructor.
        return createSizedListPool(
                20
        );
    }

    /**
     * Returns a pool that can be used to obtain lists. Released lists are cleared before they are
     * handed back to the underlying pool.
     *
     * @param initialSize The size passed to the underlying pool.
     * @param <T> The type of object that will be stored in the list.
     * @return A pool that can generate new lists or provide previously used lists.
     */
    public static <T> Pools.Pool<List<T>> createSizedListPool(
            int initialSize) {
        return createPool(
                new Pools.SynchronizedPool<List<T>>(initialSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Lists are emptied on release, so a reused list always starts with no
                        // elements.
                        object.clear();
                    }
                });
    }

    public static <T> Pools.Pool<T> createPool(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolImpl<T>(pool, factory, resetter);
    }

    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds because this resetter never touches its argument.
        return (Resetter<T>) NOOP_RESETTER;
    }

    /**
     * Pool that creates a new instance from the given factory when the wrapped pool has none
     * cached, and resets instances before handing them back to the wrapped pool.
     */
    public static final class PoolImpl<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public final Pools.Pool<T> pool;

        public PoolImpl(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A fresh instance comes from the factory only when the wrapped pool yields null.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    String message = "Created new " + result.getClass();
                    Log.v(TAG, message);
                }
            }
            // Every instance handed out, new or reused, is marked not recycled before it is
            // returned.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The instance is marked recycled before it is reset and pooled, so a later
            // throwIfRecycled() by a holder of a stale reference throws. Instances that are not
            // Poolable skip this check.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
            }
            resetter.reset(instance);
            // The wrapped pool's result is passed through unchanged.
            return pool.release(instance);
        }
    }

    /**
     * An object that can be kept in a pool and exposes a {@link StateVerifier}.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} used to verify that
         * objects aren't used after being returned to a pool.
         */
        StateVerifier getStateVerifier();
    }

    /**
     * Resets internal state to enable re-using instances without exposing details of their internal
     * state to clients.
     *
     * @param <T> The type whose state reset implementations will help to reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Creates a new instance like a {@link java.lang.reflect.Constructor}.
     *
     * @param <T> The type that can be created.
     */
    public interface Factory<T> {
        T create();
    }
}
