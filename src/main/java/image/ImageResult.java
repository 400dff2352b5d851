package image;

/**
 * An image as the memory caches in package cache hold it: its size in bytes, and whether it is
 * complete (TieredCache.get checks the entry again for an incomplete one).
 */
public interface ImageResult {
    long getByteCount();

    boolean isComplete();
}
