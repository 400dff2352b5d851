/*
 * Simpler image store tier with get, put, contains and clear, but no size or trimming.
 */
package cache;

import image.ImageResult;

import java.util.Map;

public interface CacheStore {
    ImageCache.Result get(ImageCache.Key key);

    void put(ImageCache.Key key, ImageResult image, Map<String, ?> map, long size);

    void clear();

    boolean contains(ImageCache.Key key);
}
