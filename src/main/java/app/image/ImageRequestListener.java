/*
 * Receives an Image for each of three events: set, cleared and updated.
 */
package app.image;

import coil3.Image;

public interface ImageRequestListener {
    void onImageSet(Image result);

    void onImageCleared(Image result);

    void onImageUpdated(Image result);
}
