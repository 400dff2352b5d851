/*
 * Keeps a view's drawable in step with image-load callbacks and with the lifecycle, so that the
 * drawable animates only between onStart and onStop. Each of the three listener callbacks goes
 * through setImage. setImage stops the old drawable if it animates, hands the new one to
 * setDrawable, then calls updateAnimationState. The started flag is the only shared state: onStart
 * sets it and onStop clears it. updateAnimationState reads the drawable back through getIcon, so
 * getIcon has to return what setDrawable last received, or a new drawable never gets started.
 */
package app.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import coil3.Image;
import coil3.Image_androidKt;
import app.sharing.ShareHost;

public abstract class AnimatableImageHolder<T extends View> implements ViewImageTarget<T>, ShareHost, DefaultLifecycleObserver {
    /**
     * False until the first onStart, so a drawable set before then is stopped rather than started.
     */
    private boolean started;

    @Override // app.sharing.ShareHost
    public abstract Drawable getIcon();

    /**
     * Receives null when setImage is given a null Image.
     */
    public abstract void setDrawable(Drawable drawable);

    /**
     * Only onStart and onStop affect animation; this and the other pass-through callbacks just
     * defer to the interface defaults.
     */
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStart(LifecycleOwner owner) {
        // Set before updateAnimationState so the current drawable is started rather than stopped.
        this.started = true;
        updateAnimationState();
    }

    @Override // app.image.ImageRequestListener
    public void onImageSet(Image result) {
        setImage(result);
    }

    /**
     * All three callbacks take the same path, so a null result here leaves the view with no
     * drawable.
     */
    @Override // app.image.ImageRequestListener
    public void onImageCleared(Image result) {
        setImage(result);
    }

    @Override // app.image.ImageRequestListener
    public void onImageUpdated(Image result) {
        setImage(result);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    // Starts or stops the current drawable's animation to follow the started state.
    protected final void updateAnimationState() {
        Animatable animatable;
        Drawable iconDrawable = getIcon();
        Animatable animatableIconDrawable = null;
        // A drawable that is not Animatable is left untouched in either state.
        if ((iconDrawable instanceof Animatable ? (Animatable) iconDrawable : null) != null) {
            if (this.started) {
                animatableIconDrawable = (Animatable) iconDrawable;
                animatableIconDrawable.start();
            } else {
                animatable = (Animatable) iconDrawable;
                animatable.stop();
            }
        }
    }

    protected final void setImage(Image result) {
        Object animatableCandidate;
        // The conversion uses the view's resources, so getView must not return null once results
        // start arriving.
        Drawable newIcon = result == null ? null : Image_androidKt.asDrawable(result, getView().getResources());
        Drawable currentIcon = getIcon();
        Animatable animatableCurrentIcon = null;
        if (currentIcon instanceof Animatable) {
            animatableCandidate = currentIcon;
        } else {
            animatableCandidate = null;
        }
        // Stopping the outgoing drawable first keeps its animation from running after it has been
        // replaced.
        if (animatableCandidate != null) {
            animatableCurrentIcon = (Animatable) animatableCandidate;
            animatableCurrentIcon.stop();
        }
        // The new drawable is then matched to started; for example, an animated image that arrives
        // after onStop stays stopped.
        setDrawable(newIcon);
        updateAnimationState();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public void onStop(LifecycleOwner owner) {
        // Cleared first so that updateAnimationState stops the drawable rather than starting it.
        this.started = false;
        updateAnimationState();
    }
}
