package app.image;

import app.imaging.ImageResult;

/**
 * Receives the image result when an image is set, cleared or updated.
 */
public interface ImageRequestListener {
    void onImageSet(ImageResult result);

    void onImageCleared(ImageResult result);

    void onImageUpdated(ImageResult result);
}
