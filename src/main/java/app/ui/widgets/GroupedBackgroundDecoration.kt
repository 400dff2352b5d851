package app.ui.widgets

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

/**
 * @property fillColor none base fill color to be insert at the vertical inset sections
 * @property startInsets top vertical inset for first item in the list
 * @property midInsets vertical inset for items between first and last of the list
 * @property endInsets vertical inset for last items in the list
 */
class GroupedBackgroundDecoration(
    private val fillColor: Int,
    private val startInsets : Int,
    private val midInsets : Int,
    private val endInsets : Int
) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

    /**
     * Fill colour covers the whole view; backgroundColor sits on top, inset by the given amounts,
     * so fill shows in the inset strips. insetStart is the top inset.
     */
    private fun createLayerDrawable(backgroundColor: Int,fillColor: Int,insetLeft: Int,insetStart: Int,insetRight: Int,insetBottom: Int): LayerDrawable {
        // Both slots start as the fill colour; slot 1 is replaced next.
        val layers = Array<Drawable>(2) {
            ColorDrawable(fillColor)
        }
        layers[1] = ColorDrawable(backgroundColor)
        return LayerDrawable(layers).apply {
            // Insets go in unscaled, so they are pixels.
            setLayerInset(
                1,
                insetLeft,
                insetStart,
                insetRight,
                insetBottom
            )
        }
    }

    /**
     * outRect is left untouched, so gaps are drawn inside each view's background rather than added
     * as spacing.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State) {

        //get position of current item in the decorator
        val position = parent.getChildAdapterPosition(view)

        // An item with NO_POSITION keeps its current background.
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return

        //check if background is a layer drawable, get the background color from the last
        //layer. Otherwise, use the view's own color background, defaulting to white
        val backgroundColor = when(val background = view.background){
            is LayerDrawable -> {
                (background.getDrawable(background.numberOfLayers-1) as? ColorDrawable)?.color ?: Color.WHITE
            }
            is ColorDrawable -> background.color
            else -> Color.WHITE
        }


        val totalItemCount = state.itemCount

        when (position) {
            // Position 0 is matched first, so a single-item list gets the first-item layout and
            // never endInsets.
            0 -> {

                //first item in the group. insert vertical inset
                val newBackground = createLayerDrawable(
                    backgroundColor,
                    fillColor,
                    0,
                    startInsets,
                    0,
                    midInsets
                )
                // The last layer holds backgroundColor, so a later pass on the same view reads the
                // same colour back, not the fill.
                view.background = newBackground
            }

            // With 5 items, position 4 gets only a bottom inset of endInsets.
            totalItemCount-1 -> {

                //last item in the group. vertical inset at bottom side
                val newBackground = createLayerDrawable(
                    backgroundColor,
                    fillColor,
                    0,
                    0,
                    0,
                    endInsets
                )
                view.background = newBackground
            }

            else -> {

                //set default item at center of the group
                val newBackground = createLayerDrawable(
                    backgroundColor,
                    fillColor,
                    0,
                    0,
                    0,
                    midInsets
                )
                // Middle items have only a bottom inset, so each gap between items is midInsets
                // tall.
                view.background = newBackground
            }

        }
    }
}
