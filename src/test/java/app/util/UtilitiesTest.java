/*
 * Robolectric tests for app.util helpers: the cache's eviction order, the length-checking stream,
 * the recyclable stream's stored failure and reuse, the pools' recycling and released-state
 * checks, and the background executor.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import androidx.core.util.Pools;

import app.util.pool.FactoryPools;
import app.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsed() {
        List<String> evicted = new ArrayList<>();
        // The cache holds two entries, and the subclass records each evicted key.
        LruCache<String, String> cache = new LruCache<String, String>(2) {
            @Override
            public void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("a", "1");
        cache.put("b", "2");
        // Reading a marks it most recently used, so adding c pushes out b instead of a.
        cache.get("a");
        cache.put("c", "3");
        assertNull(cache.get("b"));
        assertEquals("1", cache.get("a"));
        assertEquals("b", evicted.get(0));
        // Replacing a returns the old value "1", and the size stays 2.
        assertEquals("1", cache.put("a", "9"));
        assertEquals(2, cache.size);
        // clear empties the cache, after which even the newest key c is gone.
        cache.clear();
        assertEquals(0, cache.size);
        assertNull(cache.get("c"));
    }

    @Test
    public void expectedLengthStreamThrowsOnEarlyEnd() throws IOException {
        // The stream expects exactly the 3 bytes it holds: one read returns 3, then the end gives
        // -1.
        InputStream whole = ExpectedLengthInputStream.wrap(new ByteArrayInputStream(new byte[3]), 3);
        assertEquals(3, whole.read(new byte[8]));
        assertEquals(-1, whole.read());
        // The stream expects 5 bytes but holds 3. available reports the expected 5, and once the 3
        // are read the next read throws, naming both counts.
        InputStream cut = ExpectedLengthInputStream.wrap(new ByteArrayInputStream(new byte[3]), 5);
        assertEquals(5, cut.available());
        cut.read(new byte[8]);
        try {
            cut.read();
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("expected: 5, but read: 3"));
        }
    }

    @Test
    public void recyclableStreamKeepsItsFailureUntilReleased() {
        IOException broken = new IOException("broken");
        // The wrapped stream throws on every read.
        RecyclableInputStream stream = RecyclableInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw broken;
            }
        });
        try {
            stream.read();
            fail();
        } catch (IOException expected) {
            // The failure is rethrown and also kept on the stream.
            assertSame(broken, stream.getException());
        }
        // release clears the kept failure and returns the instance to the pool, so the next obtain
        // hands back the same object.
        stream.release();
        assertNull(stream.getException());
        assertSame(stream, RecyclableInputStream.obtain(new ByteArrayInputStream(new byte[1])));
    }

    /**
     * Carries a StateVerifier so that the pool can mark the item released or in use.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.create();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsRecycleAndCatchUseAfterRelease() {
        // Verbose logging for the tag has to be on for the creation message to be recorded.
        ShadowLog.setLoggable("FactoryPools", Log.VERBOSE);
        // The pool holds up to two items and builds a new Item through the factory when it is
        // empty, logging "Created new".
        Pools.Pool<Item> pool = FactoryPools.createPool(2, Item::new);
        Item item = pool.acquire();
        assertTrue(ShadowLog.getLogsForTag("FactoryPools").get(0).msg.startsWith("Created new"));
        // After release the verifier throws "Already released"; acquiring again returns the same
        // item in a usable state.
        pool.release(item);
        try {
            item.getStateVerifier().throwIfRecycled();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Already released", expected.getMessage());
        }
        assertSame(item, pool.acquire());
        item.getStateVerifier().throwIfRecycled();
        // With the pool empty again, this acquire builds a fresh Item.
        assertNotSame(item, pool.acquire());

        Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        // The list pool hands back the same list object, and it comes back empty.
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());
    }

    @Test
    public void backgroundExecutorRunsOffTheCallingThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        // The task completes the future with the thread it runs on, and the test waits up to 5 s
        // for it.
        AppExecutors.backgroundExecutor().execute(() -> ran.complete(Thread.currentThread()));
        assertNotSame(Thread.currentThread(), ran.get(5, TimeUnit.SECONDS));
    }
}
