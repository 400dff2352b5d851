package app.configchange

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat

/**
 * Transition options for the screens that open over the current one (the authenticated web view
 * and the help sheet): they fade in, and the screen behind fades out.
 */
object AuthWebViewHelper {
    fun create(activity: Activity): ActivityOptionsCompat =
        ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)

    fun callback(activity: Activity): ActivityOptionsCompat = create(activity)
}
