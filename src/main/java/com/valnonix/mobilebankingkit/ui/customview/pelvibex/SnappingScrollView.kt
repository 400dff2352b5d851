package com.valnonix.mobilebankingkit.ui.customview.pelvibex

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * A horizontal scroll view that comes to rest on whole pages: when a drag ends, it scrolls to the
 * page (a multiple of its own width) nearest to where it stands.
 */
class SnappingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && width > 0) {
            val page = (scrollX + width / 2) / width
            smoothScrollTo(page * width, 0)
        }
        return handled
    }
}
