/*
 * Lets the user drag shortcuts from a four-column grid of available ones onto empty slots of an
 * embedded DashboardShortcutsNavigationView. Clicking a filled slot returns that shortcut to the
 * grid. Each available item's index field records its state. NO_POSITION means it can be dragged,
 * Int.MAX_VALUE means a drag is under way, and any other value is the slot it was dropped into.
 * ShortcutDragListener, attached to the content view, reports drag start and location by
 * deepLinkKey, and each handler resubmits a mapped copy of the list. Placement and removal are
 * each reported to AnalyticsTracker.
 */
package com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selection

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import analytics.AnalyticsTracker
import app.dashboard.DashboardAdapter
import app.dashboard.DashboardShortcut
import dashboard.ShortcutIcon
import app.resources.ResourceIds
import app.ui.binding.DashboardShortcutsBinding

class DashboardShortcutsSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ShortcutDragListener.DragDropListener {
    private val binding = DashboardShortcutsBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    private var adapter: DashboardAdapter

    init {
        addView(binding.root)
        // The adapter callback's Boolean result is the result of starting the drag.
        adapter = DashboardAdapter { v, shortcut ->
            startShortcutDrag(v, shortcut)
        }
        binding.shortcutList.layoutManager = GridLayoutManager(context, 4)
        binding.shortcutList.adapter = adapter
        val dragListener = ShortcutDragListener(this)
        binding.content.setOnDragListener(dragListener)

    }

    private fun startShortcutDrag(
        view: View,
        shortcut: DashboardShortcut
    ): Boolean {
        // Only items not already placed or being dragged can start a drag; every other item
        // returns false. The clip label carries the deepLinkKey, which ShortcutDragListener reads
        // back as the dragged key.
        return if (shortcut.index == NO_POSITION) {
            val data = ClipData(
                shortcut.deepLinkKey,
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                ClipData.Item(shortcut.deepLinkKey)
            )

            // startDragAndDrop exists from API 24; older devices use startDrag with the same
            // arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(
                    data,
                    View.DragShadowBuilder(view),
                    null,
                    0
                )
            } else {
                view.startDrag(
                    data,
                    View.DragShadowBuilder(view),
                    null,
                    0
                )
            }
        } else
            false
    }

    private fun moveToSelected(
        view: DashboardShortcutsSelectionView,
        shortcut: DashboardShortcut
    ) {
        // A blank key marks an empty slot, so clicking one does nothing.
        if (!shortcut.deepLinkKey.isBlank()) {
            view.setAvailableShortcuts(
                view.adapter.getItems().map {
                    if (it.deepLinkKey == shortcut.deepLinkKey) {
                        view.showLimitMessage(view.context.getString(it.label))
                        // Resetting index to NO_POSITION makes the item draggable again.
                        it.copy(index = NO_POSITION)
                    } else
                        it
                }
            )
            view.binding.navigationView.updateShortcuts(
                view.binding.navigationView.dashboardShortcuts.map {
                    if (it.deepLinkKey == shortcut.deepLinkKey) {
                        // The slot keeps the clicked shortcut's other fields but gets an empty
                        // deepLinkKey, which lets findDropIndex pick it for a later drop.
                        shortcut.copy(label = ResourceIds.shortcutPlaceholderLabel, icon = ShortcutIcon.PLACE_HOLDER, deepLinkKey = "")
                    } else
                        it
                }
            )
        }
    }

    private fun showAlreadyAddedMessage(message: String) {
        AnalyticsTracker.instance.trackEvent(
            context.getString(ResourceIds.shortcutMessageTitle),
            context.getString(ResourceIds.shortcutAddedMessage, message),
            null
        )
    }

    private fun showLimitMessage(message: String) {
        AnalyticsTracker.instance.trackEvent(
            context.getString(ResourceIds.shortcutMessageTitle),
            context.getString(ResourceIds.shortcutRemovedMessage, message),
            null
        )
    }

    /**
     * A drop counts only when y is below the navigation view's top. The exit event passes -1,
     * which fails this test whenever top is zero or more. The dragged item's index becomes the
     * filled slot, or NO_POSITION when nothing was filled, which returns it to a draggable state.
     */
    override fun onDragLocation(x: Float, y: Float, deepLinkKey: String) {
        val droppedItem = adapter.getItems().firstOrNull { it.deepLinkKey == deepLinkKey }

        val index = if (droppedItem != null && binding.navigationView.top < y)
            binding.navigationView.findDropIndex(x, droppedItem)
        else
            NO_POSITION

        setAvailableShortcuts(
            adapter.getItems().map {
                if (it.deepLinkKey == deepLinkKey) {
                    if (index != NO_POSITION)
                        // The event is tracked only when a slot was actually filled.
                        showAlreadyAddedMessage(context.getString(it.label))
                    it.copy(index = index)
                } else
                    it
            }
        )
    }

    override fun onDragStarted(deepLinkKey: String) {
        setAvailableShortcuts(
            adapter.getItems().map {
                if (it.deepLinkKey == deepLinkKey) {
                    // Int.MAX_VALUE differs from NO_POSITION, so startShortcutDrag refuses this
                    // item while it is in flight.
                    it.copy(index = Int.MAX_VALUE)
                } else
                    it
            }
        )
    }

    val selectedShortcuts get() = binding.navigationView.dashboardShortcuts

    fun setAvailableShortcuts(shortcuts: List<DashboardShortcut>) {
        adapter.submitList(shortcuts)
    }

    fun setCurrentShortcuts(shortcuts: List<DashboardShortcut>) {
        // Only the click callback is given, so filled slots use the default long-click callback,
        // which returns false.
        binding.navigationView.setShortcuts(shortcuts, onClicked = { moveToSelected(this, it) })
    }
}
