/*
 * Sets custom enter and exit animations for activity transitions, with the API chosen by SDK
 * level. On API 34 and later, opening and closing are registered separately. Older releases use
 * the deprecated pending-transition call, so both helpers behave the same there. The object
 * forwards to the extensions as static methods.
 */
package app.util

import android.app.Activity
import android.os.Build

@Suppress("deprecation")
fun Activity.overrideOpenTransition(enterAnim: Int, exitAnim: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            enterAnim, exitAnim)
    else
        overridePendingTransition(enterAnim, exitAnim)

@Suppress("deprecation")
fun Activity.overrideCloseTransition(enterAnim: Int, exitAnim: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            enterAnim, exitAnim)
    else
        overridePendingTransition(enterAnim, exitAnim)

/** The transition helpers above, for callers that name them through the file. */
object ActivityTransitions {
    @JvmStatic
    fun overrideOpenTransition(activity: Activity, enterAnim: Int, exitAnim: Int) = activity.overrideOpenTransition(enterAnim, exitAnim)

    @JvmStatic
    fun overrideCloseTransition(activity: Activity, enterAnim: Int, exitAnim: Int) = activity.overrideCloseTransition(enterAnim, exitAnim)
}
