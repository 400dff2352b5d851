package app.auth

import android.animation.Animator
import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * Opens and closes the overlays that reveal over a screen (quick balance, quick transfer, pay
 * options): the overlay fades in or out from its anchor, and accessibility focus moves to
 * [focusView] (or the anchor when it is null) so a screen reader follows the change.
 */
object AccessibilityUtils {

    private const val DURATION_MS = 250L

    /** Shows [revealView] over [parent], starting from ([centerX], [centerY]) of [anchor]. */
    @JvmStatic
    @JvmOverloads
    fun showReveal(
        centerX: Int,
        centerY: Int,
        anchor: View,
        revealView: View,
        parent: View,
        focusView: View?,
        listener: Animator.AnimatorListener? = null
    ) {
        revealView.pivotX = (anchor.x + centerX) - revealView.x
        revealView.pivotY = (anchor.y + centerY) - revealView.y
        revealView.alpha = 0f
        revealView.visibility = View.VISIBLE
        revealView.animate().alpha(1f).setDuration(DURATION_MS).setListener(listener).start()
        (focusView ?: anchor).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /** Hides [revealView] again and hands accessibility focus back to [focusView] or [anchor]. */
    @JvmStatic
    @JvmOverloads
    fun dismissReveal(
        centerX: Int,
        centerY: Int,
        anchor: View,
        revealView: View,
        parent: View,
        focusView: View?,
        listener: Animator.AnimatorListener? = null
    ) {
        revealView.animate().alpha(0f).setDuration(DURATION_MS).setListener(listener)
            .withEndAction { revealView.visibility = View.GONE }.start()
        parent.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        (focusView ?: anchor).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
