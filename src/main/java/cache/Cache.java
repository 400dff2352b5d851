/*
 * Size-aware image cache tier with keyed lookups and writes, plus clearing, a total size and
 * trimming down to a limit.
 */
package cache;

import image.ImageResult;

import java.util.Map;

public interface Cache {
    void clear();

    boolean contains(ImageCache.Key key);

    ImageCache.Result get(ImageCache.Key key);

    void put(ImageCache.Key key, ImageResult image, Map<String, ?> map, long size);

    long size();

    void trimTo(long size);
}
