package app.auth

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

/**
 * Helpers for showing a field's state.
 */
object ViewUtils {
    /**
     * Shows the string [messageId] as the field's error and shakes the field once, so the error
     * is noticed.
     */
    fun setErrorMessage(view: TextView, messageId: Int) {
        view.error = view.context.getString(messageId)
        view.startAnimation(TranslateAnimation(0f, 12f, 0f, 0f).apply {
            duration = 50
            repeatMode = Animation.REVERSE
            repeatCount = 5
        })
    }
}
