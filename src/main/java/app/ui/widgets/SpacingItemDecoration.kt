package app.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that defaults to applying the spacing on the left side of each item,
 * with the edge spacing for the first item. A non-zero leftSideFirst applies the spacing
 * on the right side of each item instead.
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int = spacing,
    private val leftSideFirst: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // An item reported as NO_POSITION gets no offset.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            return
        }

        // Spacing values are dp and become pixels here, truncated by toInt: 3 dp at density 2.75
        // gives 8.25, so 8 px.
        val density = view.context.resources.displayMetrics.density
        // Only zero selects the left side; any other value uses the right.
        if (leftSideFirst == 0) {
            if (position == 0) {
                outRect.left = (edgeSpacing * density).toInt()
            } else {
                outRect.left = (spacing * density).toInt()
            }
        } else {
            if (position == 0) {
                outRect.right = (edgeSpacing * density).toInt()
            } else {
                outRect.right = (spacing * density).toInt()
            }
        }
    }
}
