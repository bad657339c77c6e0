package com.telnedex.boingowifi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache bounded by the total of sizeOf units, not by the number of entries; the least recently
 * used entries are evicted first.
 */
public class LRUCache<K, V> {
    private final LinkedHashMap<K, V> mMap;

    private int mSize;
    private int mMissCount;
    private int mHitCount;
    private int mAccessCount;
    private int mPutCount;
    private int mEvictCount;

    private final int mCapacity;

    /**
     * sets the capacity of the LRU cache in units measured by {@code #sizeOf}
     * @param capacity maximum size of the cache
     */
    public LRUCache(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        mCapacity = capacity;
        // Access order keeps the least recently used entry first in iteration, and trimToSize
        // evicts from there.
        mMap = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    public final synchronized V get(K key) {
        if (key == null) {
            throw new IllegalArgumentException("key == null");
        }
        V value;
        mAccessCount++;
        value = mMap.get(key);
        if (value == null) {
            mMissCount++;
            // A miss is counted even when create returns null and nothing is cached.
            value = create(key);
            if (value == null) {
                return null;
            }
            mMap.put(key, value);
            mPutCount++;
            mSize += safeSizeOf(key, value);
            // The new entry is the most recent, so it goes last; it is evicted only if its size
            // alone exceeds the capacity, yet it is still returned.
            trimToSize(mCapacity);
        } else {
            mHitCount++;
        }
        return value;
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final synchronized V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        mPutCount++;
        // The new size is added and the replaced one subtracted, so replacing a key with unit
        // sizes leaves mSize unchanged.
        mSize += safeSizeOf(key, value);
        previous = mMap.put(key, value);
        if (previous != null) {
            mSize -= safeSizeOf(key, previous);
        }

        trimToSize(mCapacity);
        return previous;
    }

    /**
     * @param maxSize
     *            the maximum size of the cache before returning. May be -1 to
     *            evict even 0-sized elements.
     */
    private void trimToSize(int maxSize) {
        // With capacity 3 and unit sizes, a fourth put makes mSize 4, and one eldest entry is
        // evicted to bring it back to 3.
        while (mSize > maxSize && !mMap.isEmpty()) {
            Map.Entry<K, V> toEvict = mMap.entrySet().iterator().next();
            if (toEvict == null) {
                break;
            }
            K key = toEvict.getKey();
            // Entries removed here go through evict, so mEvictCount counts them; a direct evict
            // call does not trigger entryEvicted.
            V value = evict(key);

            entryEvicted(key, value);
        }
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public synchronized V evict(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        previous = mMap.remove(key);
        if (previous != null) {
            mEvictCount++;
            mSize -= safeSizeOf(key, previous);
        }
        return previous;
    }

    /**
     * Called for entries that have reached the tail of the least recently used
     * queue and are ready to be removed. The default implementation does
     * nothing.
     */
    protected void entryEvicted(K key, V value) {}

    public final synchronized void evictAll() {
        // -1 makes 0 > -1 true, so the loop runs until the map is empty.
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    /**
     * The maximum size, in {@code #sizeOf} units, that this cache should hold.
     * If more is in use, older entries are trimmed to satisfy this.
     */
    public final synchronized int maxSize() {
        return mCapacity;
    }

    /**
     * The current size, in {@code #sizeOf} units, of the cached values.
    */
    public final synchronized int size() {
        return mSize;
    }

    /**
     * A hook to allow a subclass to represent the size of an entry in a
     * custom unit. The default implementation treats each entry as 1 unit.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    private int safeSizeOf(K key, V value) {
        // sizeOf must return the same value for an entry throughout its time in the cache, since
        // that value is subtracted again on removal; zero is allowed.
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }

    /**
     * A value for {@code key} if one cannot otherwise be found in the cache.
     * If a value is returned by this method, the cache is updated accordingly.
     */
    protected V create(K key) {
        return null;
    }

    /**
     * returns how many times the cache was asked for a value
     */
    public int getAccessCount() {
        return mAccessCount;
    }
    /**
     * returns how many times a requested value wasn't cached
     */
    public int getMissCount() {
        return mMissCount;
    }
    /**
     * returns the number of times the cache was able to provide a cached value
     */
    public int getHitCount() {
        return mHitCount;
    }
    /**
     * returns how many values have been added to the cache
     */
    public int getPutCount() {
        return mPutCount;
    }
    /**
     * returns the number of entries that have been evicted
     */
    public int getEvictCount() {
        return mEvictCount;
    }
    /**
     * returns the number of entries
     */
    public int getSize() {
        // Counts entries, while size() returns sizeOf units.
        return mMap.size();
    }
}
