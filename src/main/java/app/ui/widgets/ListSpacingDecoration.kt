/*
 * Adds vertical gaps between RecyclerView rows. Every row gets bottomSpacing below it, and only
 * adapter position 0 also gets topSpacing above it; topSpacing defaults to bottomSpacing when not
 * given.
 */
package app.ui.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSpacingDecoration(
    private val bottomSpacing: Int,
    private val topSpacing: Int = bottomSpacing
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps whatever offsets it already has.
        if (position != RecyclerView.NO_POSITION) {
            if (position == 0) {
                outRect.top = topSpacing
                outRect.bottom = bottomSpacing
            } else {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
