/*
 * Ties an ImageRequestListener to the view it fills, exposed through getView.
 */
package app.image;

import android.view.View;

public interface ViewImageTarget<T extends View> extends ImageRequestListener {
    T getView();
}
