/*
 * LRU map from keys to ExpiringCache entries, weighted by each entry's byte count. Whenever
 * LruCache drops an entry, by eviction, explicit removal or replacement, its old value is written
 * to the owner's backing store.
 */
package cache;

import androidx.collection.LruCache;

public final class EntryCache extends LruCache<ImageCache.Key, ExpiringCache.Entry> {
    final ExpiringCache owner;

    EntryCache(long maxWeight, ExpiringCache owner2) {
        // LruCache counts sizes as ints, so the long limit is narrowed here.
        super((int) maxWeight);
        this.owner = owner2;
    }

    @Override
    public void entryRemoved(boolean evicted, ImageCache.Key k, ExpiringCache.Entry oldValue, ExpiringCache.Entry newValue) {
        ExpiringCache.getBacking(this.owner).put(k, oldValue.getImage(), oldValue.getMetadata(), oldValue.getByteCount());
    }

    @Override
    public int sizeOf(ImageCache.Key key, ExpiringCache.Entry entry) {
        return (int) entry.getByteCount();
    }
}
