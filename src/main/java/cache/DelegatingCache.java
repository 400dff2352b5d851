/*
 * Cache that passes each put straight to the wrapped CacheStore and keeps nothing itself. Reads
 * report a miss, size reports zero, and trimTo and clear do nothing, so stored entries are
 * reachable only through the store.
 */
package cache;

import image.ImageResult;

import java.util.Map;

public final class DelegatingCache implements Cache {
    private final CacheStore cache;

    public DelegatingCache(CacheStore cacheStore) {
        this.cache = cacheStore;
    }

    @Override
    public ImageCache.Result get(ImageCache.Key key) {
        return null;
    }

    @Override
    public boolean contains(ImageCache.Key key) {
        return false;
    }

    @Override
    public void trimTo(long size) {
    }

    @Override
    public long size() {
        return 0L;
    }

    @Override
    public void clear() {
    }

    @Override
    public void put(ImageCache.Key key, ImageResult image, Map<String, ?> map, long size) {
        this.cache.put(key, image, map, size);
    }
}
