/*
 * Keeps the standard divider spacing from DividerItemDecoration for every item except the final
 * adapter position, which gets zero offsets so no divider space is left after the last entry.
 */
package app.ui.widgets

import android.graphics.Rect
import android.view.View

class NoLastDividerDecoration(
    context: android.content.Context,
    orientation: Int
) : androidx.recyclerview.widget.DividerItemDecoration(context, orientation) {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // we set offset to 0 for last item in the list
        if (position == state.itemCount - 1) {
            // setEmpty zeroes all four sides of the offset rectangle.
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
