package app.image;

import app.imaging.ImageResult;

/**
 * Static helpers pairing an ImageRequestListener with an ImageResult; no state is kept.
 */
public final class ImageListenerHelper {
    public static void attachListener(ImageRequestListener imageRequestListener, ImageResult result) {
    }

    public static void detachListener(ImageRequestListener imageRequestListener, ImageResult result) {
    }

    public static void notifyListener(ImageRequestListener imageRequestListener, ImageResult result) {
    }
}
