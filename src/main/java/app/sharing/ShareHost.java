/*
 * Extends ImageRequestListener with the icon and View a share step reads.
 */
package app.sharing;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.image.ImageRequestListener;

public interface ShareHost extends ImageRequestListener {

   Drawable getIcon();

   View getView();
}
