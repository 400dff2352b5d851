/*
 * Bounded in-memory tier over a CacheStore, weighted by byte count. Whatever leaves the EntryCache
 * through eviction, removal, replacement, trimming or clearing is handed to backing by
 * EntryCache.entryRemoved. get reads only the in-memory entries, never backing.
 */
package cache;

import image.ImageResult;

import java.util.Map;

public final class ExpiringCache implements Cache {
    private final CacheStore backing;
    private final EntryCache entries;

    public ExpiringCache(long maxSize, CacheStore cacheStore) {
        this.backing = cacheStore;
        this.entries = new EntryCache(maxSize, this);
    }

    public static final CacheStore getBacking(ExpiringCache expiringCache) {
        return expiringCache.backing;
    }

    @Override
    public ImageCache.Result get(ImageCache.Key key) {
        Entry entry = this.entries.get(key);
        if (entry != null) {
            return new ImageCache.Result(entry.getImage(), entry.getMetadata());
        }
        return null;
    }

    @Override
    public boolean contains(ImageCache.Key key) {
        return this.entries.remove(key) != null;
    }

    @Override
    public void trimTo(long size) {
        // Evicts least recently used entries until total weight is at most size; each one goes to
        // backing.
        this.entries.trimToSize((int) size);
    }

    @Override
    public long size() {
        // LruCache.size() is the summed weight, so this is bytes held, not the entry count.
        return this.entries.size();
    }

    @Override
    public void clear() {
        // evictAll runs each entry through entryRemoved, so clearing moves entries to backing
        // rather than discarding them.
        this.entries.evictAll();
    }

    @Override
    public void put(ImageCache.Key key, ImageResult image, Map<String, ?> map, long size) {
        // An entry heavier than the whole limit is never kept here. Any older entry under the key
        // is dropped and the new one goes to backing; with a limit of 100, size = 150 goes to
        // backing.
        if (size > maxSize()) {
            this.entries.remove(key);
            this.backing.put(key, image, map, size);
        } else {
            // A put that pushes the total over the limit evicts the oldest entries: with limit 100
            // holding 60 then 30, putting 40 gives 130 and evicts the 60.
            this.entries.put(key, new Entry(image, map, size));
        }
    }

    public long maxSize() {
        return this.entries.maxSize();
    }

    static final class Entry {
        private final ImageResult image;
        private final Map<String, Object> metadata;
        private final long byteCount;

        public Entry(ImageResult image, Map<String, ?> map, long size) {
            this.image = image;
            this.metadata = (Map<String, Object>) map;
            this.byteCount = size;
        }

        public final ImageResult getImage() {
            return this.image;
        }

        public final Map<String, Object> getMetadata() {
            return this.metadata;
        }

        public final long getByteCount() {
            return this.byteCount;
        }
    }
}
