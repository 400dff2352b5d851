/*
 * Two-tier image cache in which every operation holds one lock: a size-aware primary Cache sits in
 * front of a secondary CacheStore. get tries primary and falls back to secondary; put, trimTo and
 * size touch only primary, while clear empties both. TieredCache itself never writes to secondary.
 */
package cache;

public final class TieredCache implements ImageCache {
    private final Cache primary;
    private final CacheStore secondary;
    /**
     * Single monitor for every operation, so a get never interleaves with a put, trim or clear.
     */
    private final Object lock = new Object();

    public TieredCache(Cache cache, CacheStore cacheStore) {
        this.primary = cache;
        this.secondary = cacheStore;
    }

    @Override
    public long size() {
        long size;
        synchronized (this.lock) {
            size = this.primary.size();
        }
        return size;
    }

    @Override
    public ImageCache.Result get(ImageCache.Key key) {
        ImageCache.Result result;
        synchronized (this.lock) {
            result = this.primary.get(key);
            if (result == null) {
                result = this.secondary.get(key);
            }
            // When the found image is incomplete, hasEntry queries both stores; its boolean result
            // is discarded here.
            if (result != null && !result.getImage().isComplete()) {
                hasEntry(key);
            }
        }
        return result;
    }

    public boolean hasEntry(ImageCache.Key key) {
        boolean found;
        synchronized (this.lock) {
            // Both stores are always queried, without short-circuiting.
            boolean inPrimary = this.primary.contains(key);
            boolean inSecondary = this.secondary.contains(key);
            found = inPrimary || inSecondary;
        }
        return found;
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.primary.clear();
            this.secondary.clear();
        }
    }

    @Override
    public void trimTo(long size) {
        synchronized (this.lock) {
            this.primary.trimTo(size);
        }
    }

    @Override
    public void put(ImageCache.Key key, ImageCache.Result result) {
        synchronized (this.lock) {
            long size = result.getImage().getByteCount();
            // Zero is accepted; a negative count such as -1 throws before anything is stored.
            if (size < 0) {
                throw new IllegalStateException("Image size must be non-negative: " + size);
            }
            this.primary.put(key, result.getImage(), result.getMetadata(), size);
        }
    }
}
