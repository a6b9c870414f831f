/*
 * Size-bounded cache whose map keeps access order, so iteration starts at the least recently used
 * entry. Each entry weighs getSize, which is 1 by default, so maxSize then counts entries. put and
 * trimToSize drop entries from the least recent end until the total fits, reporting each drop
 * through onItemEvicted.
 */
package app.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    public final Map<T, Entry<Y>> cache = new LinkedHashMap<>(100, 0.75f, true);
    public long maxSize;
    public long size;

    public LruCache(long size) {
        maxSize = size;
    }

    public synchronized Y get(T key) {
        Entry<Y> entry = cache.get(key);
        return entry != null ? entry.value : null;
    }

    public synchronized Y put(T key, Y item) {
        final int itemSize = getSize(item);
        // An item at least as large as the whole cache is reported as evicted at once and is never
        // stored.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        if (item != null) {
            size += itemSize;
        }

        Entry<Y> entry = item == null ? null : new Entry<>(item, itemSize);
        final Entry<Y> old = cache.put(key, entry);
        if (old != null) {
            size -= old.size;
            // Replacing a key with an equal value subtracts the old size but does not report an
            // eviction.
            if (!old.value.equals(item)) {
                onItemEvicted(key, old.value);
            }
        }
        // Example with maxSize 3: put a, b and c, get a, then put d; the size reaches 4, so b, now
        // the least recent, is removed.
        evict();
        return old != null ? old.value : null;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized Y remove(T key) {
        Entry<Y> entry;
        entry = cache.remove(key);
        if (entry == null) {
            return null;
        }
        // remove does not call onItemEvicted.
        size -= entry.size;
        return entry.value;
    }

    public void clear() {
        trimToSize(0);
    }

    public synchronized void trimToSize(long size) {
        Map.Entry<T, Entry<Y>> last;
        Iterator<Map.Entry<T, Entry<Y>>> cacheIterator;
        while (this.size > size) {
            cacheIterator = cache.entrySet().iterator();
            last = cacheIterator.next();
            final Entry<Y> toRemove = last.getValue();
            this.size -= toRemove.size;
            final T key = last.getKey();
            cacheIterator.remove();
            onItemEvicted(key, toRemove.value);
        }
    }

    public final void evict() {
        trimToSize(maxSize);
    }

    public int getSize(Y item) {
        return 1;
    }

    public void onItemEvicted(T key, Y item) {
        // optional override
    }

    public static final class Entry<Y> {
        public final Y value;
        public final int size;
        public Entry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
