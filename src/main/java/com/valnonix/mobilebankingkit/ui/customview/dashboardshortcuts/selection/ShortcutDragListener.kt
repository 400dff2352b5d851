/*
 * Turns platform drag events into the two DragDropListener callbacks. The dragged shortcut's key
 * is taken from the clip label at drag start and kept in draggedKey. Exiting the view and dropping
 * both report a location, and the callbacks fire only once a key has been stored.
 */
package com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selection

import android.content.ClipDescription
import android.view.DragEvent
import android.view.View

class ShortcutDragListener(private val listener: DragDropListener) : View.OnDragListener {
    interface DragDropListener {
        fun onDragStarted(deepLinkKey: String)
        fun onDragLocation(x: Float, y: Float, deepLinkKey: String)
    }

    /**
     * Set when a plain-text drag starts and read on exit and drop.
     */
    private var draggedKey: String? = null

    override fun onDrag(view: View?, event: DragEvent?): Boolean {
        if (event == null)
            return false
        return when (event.action) {
            // Returning false here for a non-plain-text payload means the view gets no further
            // events for that drag.
            DragEvent.ACTION_DRAG_STARTED -> {
                // Check if you are handling a plain text payload
                event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN).also {
                    if (it) {
                        draggedKey = event.clipDescription.label.toString()
                        listener.onDragStarted(event.clipDescription.label.toString())
                        view?.invalidate()
                    }
                }
            }

            DragEvent.ACTION_DRAG_ENTERED -> true
            DragEvent.ACTION_DRAG_LOCATION -> true
            DragEvent.ACTION_DRAG_EXITED -> {
                draggedKey?.let {
                    // y is passed as -1 so the receiver treats the exit as outside any drop area,
                    // and any earlier placement is undone.
                    listener.onDragLocation(event.x, -1f, it)
                    view?.invalidate()
                }
                true
            }

            DragEvent.ACTION_DROP -> {
                draggedKey?.let {
                    // The drop's own coordinates let the receiver pick the target slot.
                    listener.onDragLocation(
                        event.x,
                        event.y,
                        it
                    )
                    view?.invalidate()
                }
                true
            }

            // Other events are not handled and return false.
            DragEvent.ACTION_DRAG_ENDED -> true
            else -> false
        }
    }
}
