package cache;

import image.ImageResult;

import java.util.Map;

/**
 * The two-tier image memory cache that TieredCache implements, with the key and the cached result
 * that Cache and CacheStore hold.
 */
public interface ImageCache {
    long size();

    Result get(Key key);

    void put(Key key, Result result);

    void trimTo(long size);

    void clear();

    /**
     * A cache key; implementations supply equals and hashCode.
     */
    interface Key {
    }

    /**
     * A cached image with its metadata.
     */
    final class Result {
        private final ImageResult image;
        private final Map<String, Object> metadata;

        public Result(ImageResult image, Map<String, Object> metadata) {
            this.image = image;
            this.metadata = metadata;
        }

        public ImageResult getImage() {
            return image;
        }

        public Map<String, Object> getMetadata() {
            return metadata;
        }
    }
}
