/*
 * CacheStore that holds nothing: put and clear do nothing, get always returns null and contains
 * always false, so every lookup misses.
 */
package cache;

import image.ImageResult;

import java.util.Map;

public final class EmptyCache implements CacheStore {
    @Override
    public ImageCache.Result get(ImageCache.Key key) {
        return null;
    }

    @Override
    public boolean contains(ImageCache.Key key) {
        return false;
    }

    @Override
    public void put(ImageCache.Key key, ImageResult image, Map<String, ?> map, long size) {
    }

    @Override
    public void clear() {
    }
}
