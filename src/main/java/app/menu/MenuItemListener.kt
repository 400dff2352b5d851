package app.menu

import android.view.MotionEvent
import android.view.View

/**
 * Receives the events of a dashboard quick action's view, together with the action it shows.
 */
interface MenuItemListener {

    fun onClick(item: MenuItem2, view: View)

    /** True when the long click was consumed. */
    fun onLongClick(item: MenuItem2, view: View): Boolean

    /** True when the touch was consumed. */
    fun onTouch(item: MenuItem2, view: View, event: MotionEvent): Boolean
}
