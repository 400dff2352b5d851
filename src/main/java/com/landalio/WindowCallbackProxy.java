package com.landalio;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Stands in as the window's callback and forwards every call to the callback that was in place
 * before. Touch events and focus changes also go to touchListener. While nothing is bound, no call
 * is forwarded, and methods return false or null.
 */
public class WindowCallbackProxy implements Window.Callback {
    /**
     * This is the original callback in place for the attached activity prior to this callback being bound.
     * All calls to this class are forwarded to this original callback.
     */
    public Window.Callback wrappedCallback;

    /**
     * The touchListener is notified of touch events and window focus changes.
     */
    public KeyboardTargetTracker touchListener;

    /**
     * The Activity's window that this callback is currently bound to.
     */
    public Window attachedWindow;

    /**
     * These fields are public and static, so every instance and any other code share and can
     * change the same values. The guard branches below read and write them.
     */
    public static int counterGuard = 47;


    public static int divisorGuard = 2;


    public static int stateGuardA;

    public static int flagGuard = 1;


    public static int constantTwo() {
        return 2;
    }


    public static int constantEight() {
        return 8;
    }

    public static int constantZero() {
        return 0;
    }


    public static int constantOne() {
        return 1;
    }

    /**
     * Instantiates a new instance of this class.
     *
     * @param touchListener a non-null KeyboardTargetTracker
     */
    public WindowCallbackProxy(final KeyboardTargetTracker touchListener) {
        // The reference is used without a null check in onWindowFocusChanged and
        // dispatchTouchEvent, so a null here throws NullPointerException on the first touch or
        // focus change.
        this.touchListener = touchListener;
    }

    @Override
    public void onActionModeFinished(final ActionMode mode) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        /* Opaque guard: only updates the static counters */
        if (counterGuard * (counterGuard + flagGuard) % constantTwo() != 0) {
            counterGuard = constantEight();
            stateGuardA = constantEight();
        }



        if (wrappedCallback != null) {
            this.wrappedCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public void onActionModeStarted(final ActionMode mode) {
        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % constantTwo() != (Integer) stateGuardA) {
            counterGuard = constantEight();
            stateGuardA = 85;
        }

        final Window.Callback wrappedCallback = this.wrappedCallback;



        if (wrappedCallback != null) {
            wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onAttachedToWindow() {


        final Window.Callback wrappedCallback = this.wrappedCallback;

        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
            counterGuard = constantEight();
            stateGuardA = 35;
        }



        if (wrappedCallback != null) {
            this.wrappedCallback.onAttachedToWindow();
        }

    }

    @Override
    public void onContentChanged() {
        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + constantOne()) * (Integer) counterGuard % divisorGuard != constantZero()) {
            counterGuard = constantEight();
            stateGuardA = 60;
        }

        final Window.Callback wrappedCallback = this.wrappedCallback;



        if (wrappedCallback != null) {
            this.wrappedCallback.onContentChanged();
        }
    }

    @Override
    public boolean onCreatePanelMenu(final int featureId, final Menu menu) {
        /* Opaque guard: only updates the static counters */
        if (counterGuard * (counterGuard + flagGuard) % divisorGuard != 0) {
            counterGuard = 83;
            stateGuardA = constantEight();
        }

        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            return wrappedCallback.onCreatePanelMenu(featureId, menu);
        }
        // With no bound callback, the menu is reported as not created.
        return false;
    }

    @Override
    public View onCreatePanelView(final int featureId) {
        /* Opaque guard: only updates the static counters */
        if ((flagGuard + counterGuard) * counterGuard % divisorGuard != stateGuardA) {
            counterGuard = constantEight();
            stateGuardA = constantEight();
        }

        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            return wrappedCallback.onCreatePanelView(featureId);
        }
        // Returning null leaves the window to build its default panel view.
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            wrappedCallback.onDetachedFromWindow();

            /* Opaque guard: only updates the static counters */
            if (counterGuard * (flagGuard + counterGuard) % divisorGuard != 0) {
                counterGuard = constantEight();
                stateGuardA = constantEight();
            }


        }
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        final Window.Callback wrappedCallback = this.wrappedCallback;


        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (counterGuard * (flagGuard + counterGuard) % divisorGuard != 0) {
                counterGuard = 18;
                stateGuardA = 64;
            }

            return wrappedCallback.onMenuItemSelected(featureId, item);
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        if (wrappedCallback != null) {

            /* Opaque guard: only updates the static counters */
            if ((flagGuard + counterGuard) * counterGuard % divisorGuard != stateGuardA) {
                counterGuard = constantEight();
                stateGuardA = constantEight();
            }



            return wrappedCallback.onMenuOpened(featureId, menu);
        }
        return false;
    }

    @Override
    public void onPanelClosed(final int featureId, final Menu menu) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (counterGuard * (flagGuard + counterGuard) % divisorGuard != 0) {
                counterGuard = 54;
                stateGuardA = constantEight();
            }

            wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(final int featureId, final View view, final Menu menu) {
        final Window.Callback wrappedCallback = this.wrappedCallback;



        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
                counterGuard = 39;
                stateGuardA = constantEight();
            }


            return wrappedCallback.onPreparePanel(featureId, view, menu);
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(final WindowManager.LayoutParams attrs) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
                counterGuard = 38;
                stateGuardA = constantEight();
            }


            wrappedCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes reach touchListener even while no callback is bound, and before the
        // wrapped callback sees them.
        touchListener.onWindowFocusChanged(hasFocus);

        /* Opaque flow: the division always throws, the handlers only update the static counters */
        int i = 2;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            counterGuard = 27;
            try {
                // Throwing null raises NullPointerException, which the inner handler catches. So
                // the forwarding below runs exactly once on every call.
                throw null;
            } catch (Exception e1) {
                counterGuard = 40;
                final Window.Callback wrappedCallback = this.wrappedCallback;

                if (wrappedCallback != null) {
                    wrappedCallback.onWindowFocusChanged(hasFocus);
                }
                return;
            }
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
                counterGuard = constantEight();
                stateGuardA = constantEight();
            }


            return wrappedCallback.onWindowStartingActionMode(callback);
        }
        // Returning null leaves the system to create its default action mode.
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback, int type) {
        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            return wrappedCallback.onWindowStartingActionMode(callback, type);
        }

        /* Opaque guard: only updates the static counters */
        if (counterGuard * (flagGuard + counterGuard) % divisorGuard != 0) {
            counterGuard = 7;
            stateGuardA = constantEight();
        }

        // Returning null leaves the system to create its default action mode.
        return null;
    }

    @Override
    public boolean onSearchRequested() {
        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % constantTwo() != constantZero()) {
                counterGuard = 94;
                stateGuardA = 84;
            }






            return wrappedCallback.onSearchRequested();
        }
        return false;
    }

    @Override
    public boolean onSearchRequested(final SearchEvent searchEvent) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        if (wrappedCallback != null) {

            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
                counterGuard = constantEight();
                stateGuardA = 36;
            }

            return wrappedCallback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchGenericMotionEvent(event);
        }

        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
            counterGuard = 65;
            stateGuardA = constantEight();
        }

        // Without a bound callback, the event counts as not handled.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if (((Integer) counterGuard * ((Integer) counterGuard + (Integer) flagGuard)) % divisorGuard != 0) {
                counterGuard = constantEight();
                flagGuard = 22;
            }

            return wrappedCallback.dispatchKeyEvent(event);
        }
        return false;

    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard * ((Integer) counterGuard + (Integer) flagGuard)) % divisorGuard != 0) {
            counterGuard = constantEight();
            flagGuard = 47;
        }

        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchKeyShortcutEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (wrappedCallback != null) {
            /* Opaque guard: only updates the static counters */
            if ((constantEight() + flagGuard) * constantEight() % divisorGuard != stateGuardA) {
                counterGuard = 29;
                stateGuardA = constantEight();
            }

            return wrappedCallback.dispatchPopulateAccessibilityEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final Window.Callback wrappedCallback = this.wrappedCallback;

        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + constantOne()) * (Integer) counterGuard % constantTwo() != (Integer) stateGuardA) {
            counterGuard = 66;
            stateGuardA = constantEight();
        }



        if (wrappedCallback != null) {
            // touchListener sees each touch before the wrapped callback can consume it. This
            // happens only while a callback is bound, so no touches are recorded after detaching.
            touchListener.dispatchTouchEvent(event);
            return this.wrappedCallback.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        final Window.Callback wrappedCallback = this.wrappedCallback;
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchTrackballEvent(event);
        }

        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard + (Integer) flagGuard) * (Integer) counterGuard % divisorGuard != (Integer) stateGuardA) {
            counterGuard = constantEight();
            stateGuardA = constantEight();
        }

        return false;
    }

    /**
     * Binds to the window callback that is in place for the given activity.
     *
     * @param activity a non-null activity
     */
    public synchronized void attachToActivity(final Activity activity) {
        Window window = activity.getWindow();
        // Attaching again to the window already bound keeps the current binding unchanged.
        if (attachedWindow == window) {
            return;
        }
        // Detach first so the previously bound window gets its own callback back before the fields
        // are overwritten.
        detachFromActivity();
        attachedWindow = window;
        // Capture the existing callback before installing this proxy. In the reverse order,
        // getCallback would return this proxy, and every forward would call itself without end.
        this.wrappedCallback = window.getCallback();
        // From here on, the window routes every callback through this proxy until
        // detachFromActivity runs.
        window.setCallback(this);

        /* Opaque flow: the division always throws and the handler just returns */
        int i = 2;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            // The handler always runs, so attaching ends here with the binding above in place.
            return;
        }
    }

    /**
     * If currently bound, it will unbind itself and restore the original callback.
     */
    public synchronized void detachFromActivity() {
        // When nothing is bound, only the fields are cleared.
        if (attachedWindow != null) {
            // Gives the window back the callback captured at attach time.
            attachedWindow.setCallback(wrappedCallback);
        }
        // Once this is null, every method skips forwarding, and touches no longer reach
        // touchListener. Focus changes still do.
        wrappedCallback = null;

        /* Opaque guard: only updates the static counters */
        if (((Integer) counterGuard * ((Integer) counterGuard + (Integer) flagGuard)) % divisorGuard != 0) {
            counterGuard = 89;
            flagGuard = 19;
        }

        // Clearing this lets a later attach to the same window bind again instead of returning
        // early.
        attachedWindow = null;
    }

}
