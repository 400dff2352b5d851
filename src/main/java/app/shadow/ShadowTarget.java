/*
 * Declares the view hooks a shadow needs: setting a background drawable, setting padding, and
 * reporting whether shadows are enabled.
 */
package app.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowTarget {
    void setBackground(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);

    boolean isShadowEnabled();
}
