/*
 * Tracks a drag-to-reorder gesture in a lazy list. onDragStart records the item under the pointer.
 * Each onDrag accumulates vertical movement and, when the dragged bounds pass a neighbour, calls
 * onMove with the old and new index. onDragInterrupted clears the gesture state. draggedItem keeps
 * the layout captured at the start, so offsets are measured from where the drag began, while
 * overIndex follows the item's current index.
 */
package altavex

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

internal class LazyListDragState(
    val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit
) {

    // Vertical distance dragged since the drag started
    private var offset by mutableFloatStateOf(0f)

    // Item that was under the pointer when the drag started
    private var draggedItem by mutableStateOf<LazyListItemInfo?>(null)

    /**
     * Current list index of the dragged item, or null when no drag is active.
     */
    var overIndex by mutableStateOf<Int?>(null)

    /**
     * Maps a list index to visible layout info. For example, with first visible index 5, index 7
     * reads slot 2. Returns null when the item is off screen.
     */
    private operator fun LazyListState.get(index: Int): LazyListItemInfo? {
        val visibleItems = layoutInfo.visibleItemsInfo

        return visibleItems.getOrNull(index - firstVisibleItemIndex)
    }

    /**
     * Inside this extension, offset is the item's own, because the extension receiver shadows the
     * class's drag offset.
     */
    private val LazyListItemInfo.offsetEnd: Int
        get() = offset + size

    private val draggingItem: LazyListItemInfo?
        get() {
            return overIndex?.let { lazyListState[it] }
        }

    private val draggingItemLayoutInfo: Pair<Int, Int>?
        get() {
            return draggedItem?.let {
                Pair(it.offset, it.offsetEnd)
            }
        }

    // How far the dragged item reaches past the viewport edge in the drag direction, or 0
    val overscrollOffset: Float
        get() {
            return draggedItem?.let {
                val start = it.offset + offset
                val end = it.offsetEnd + offset

                when {
                    offset > 0 -> {
                        (end - lazyListState.layoutInfo.viewportEndOffset)
                            .takeIf { diff -> diff > 0 }
                    }

                    this.offset < 0 -> {
                        (start - lazyListState.layoutInfo.viewportStartOffset)
                            .takeIf { diff -> diff < 0 }
                    }

                    else -> null
                }
            } ?: .0f
        }

    // Offset of the dragged item relative to the item currently at its index
    fun getTargetOffsetReturn(): Float? {
        // For example, an item that started at 100 and was dragged 60, with the item now at its
        // index at 150, gives 10.
        return overIndex
            ?.let { lazyListState[it] }
            ?.let { item -> (draggedItem?.offset ?: 0f).toFloat() + offset - item.offset }
    }

    fun onDrag(offset: Offset) {
        this.offset += offset.y

        val draggingItemLayoutInfo = draggingItemLayoutInfo

        if (draggingItemLayoutInfo != null) {
            val startOffset = draggingItemLayoutInfo.first + this.offset
            val endOffset = draggingItemLayoutInfo.second + this.offset
            val draggingItem = draggingItem ?: return

            // Candidates overlap the dragged span and exclude the item at overIndex. An item at
            // 100 sized 50 dragged 60 down spans 160..210, so a neighbour at 150..200 qualifies.
            val targetItem =
                lazyListState.layoutInfo.visibleItemsInfo.filter { item ->
                    !(item.offsetEnd < startOffset || item.offset > endOffset || draggingItem.index == item.index)
                }.find { item ->
                    val check = if (startOffset - draggingItem.offset < 0) {
                        item.offset > startOffset
                    } else {
                        item.offsetEnd < endOffset
                    }

                    check
                }

            if (targetItem != null) {
                val currentIndex = overIndex
                if (currentIndex != null) onMove.invoke(currentIndex, targetItem.index)

                overIndex = targetItem.index
            }
        }
    }

    fun onDragStart(offset: Offset) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { item -> offset.y.toInt() in item.offset..item.offsetEnd }
            ?.also {
                draggedItem = it
                overIndex = it.index
            }
    }

    fun onDragInterrupted() {
        draggedItem = null
        overIndex = null
        offset = .0f
    }

}
