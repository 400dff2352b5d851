package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 *  A BottomSheet behavior that ignores touch and nested scroll events, so the sheet cannot be dragged.
 */
class LockedBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()

    /**
     * This constructor lets the behavior be declared in layout XML.
     */
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr)

    /**
     * Returning false refuses nested scrolls, so the sheet cannot be dragged by scrolling content.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        type: Int
    ) {
    }

    /**
     * Never intercepting or handling touches keeps drags from moving the sheet. State changes made
     * in code are not affected by these overrides.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    /**
     * False leaves the fling to the scrolling child instead of the sheet.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * The empty body leaves consumed untouched, so the scrolling child keeps the whole distance.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
    }

    companion object {
        /**
         * Helper method that returns the [LockedBottomSheetBehavior] associated with
         * the view.
         * @param view the bottom sheet view associated with this [LockedBottomSheetBehavior]
         * @param <V> a subclass of [View]
         * @return the [LockedBottomSheetBehavior] associated with the passed [view]
         */
        fun <V : View> findBehavior(view: V): LockedBottomSheetBehavior<V> {
            val layoutParams = view.layoutParams
            require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }

            val behavior = layoutParams.behavior
            require(behavior is LockedBottomSheetBehavior<*>) { "The view is not associated with LockedBottomSheetBehavior" }

            // The check above only confirms the raw class. V itself cannot be verified at runtime.
            @Suppress("UNCHECKED_CAST")
            return behavior as LockedBottomSheetBehavior<V>
        }
    }
}
