package listeners

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a second tap arriving within [interval] milliseconds of the last
 * one it passed on, so that a double tap cannot open a screen or send a request twice.
 */
abstract class SafeClickListener(private val interval: Long = 1000L) : View.OnClickListener {
    private var lastClickTime = -interval

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}
