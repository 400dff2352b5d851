/*
 * Declares callbacks for five lifecycle events plus a string message.
 */
package app.listener2;

public interface LifecycleListener
{
    void onMessage(String message);
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onCreate();
}
