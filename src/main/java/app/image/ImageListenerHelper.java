/*
 * Static entry points that each take an ImageRequestListener together with an Image; none returns
 * a value.
 */
package app.image;

import coil3.Image;

public final class ImageListenerHelper {
    public static void attachListener(ImageRequestListener imageRequestListener, Image result) {
    }

    public static void detachListener(ImageRequestListener imageRequestListener, Image result) {
    }

    public static void notifyListener(ImageRequestListener imageRequestListener, Image result) {
    }
}
