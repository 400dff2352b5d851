/*
 * Keeps a set of the activities that are currently started by listening to application lifecycle
 * callbacks. An activity is added when it starts and removed when it stops or is destroyed, so
 * hasActivities reports whether any activity is in the started state. Every change to the set
 * happens under one lock. Nothing is tracked until register has been called with the application.
 */
package app.auth

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Helper to track started activities.
 */

object ActivityTracker {

    private val lock = Object()
    /**
     * Insertion-ordered set, so an activity that is started twice is stored only once.
     */
    private val activities = linkedSetOf<Activity>()

    val hasActivities: Boolean
        get() = activities.isNullOrEmpty().not()

    fun register(application: Application) {
        synchronized(lock) {
            // Unregistering first means a second call to register does not add the callbacks
            // twice.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            activities.clear()
        }
    }

    private val lifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                synchronized(lock) { activities.add(activity) }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                synchronized(lock) { activities.remove(activity) }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(lock) { activities.remove(activity) }
            }
        }
}
