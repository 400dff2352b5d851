/*
 * Single-method callback that implementers use to receive a resume notification.
 */
package app.ui.lifecycle;

public interface LifecycleCallback {
    
    void onLifecycleResume();
}
