/*
 * Shows a single row of shortcut slots and lets a drag fill an empty slot at a given x position.
 * Two boolean flags are read from styled attributes at construction and passed to each adapter
 * that setShortcuts creates. setShortcuts must run first with a non-empty list, because the
 * adapter is assigned only there. dashboardShortcuts, findDropIndex and updateShortcuts all read
 * or write that adapter. Only slots whose deepLinkKey is empty can receive a drop; findDropIndex
 * copies the dragged shortcut into such a slot and resubmits the list.
 */
package com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selected

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.dashboard.DashboardAdapter
import app.dashboard.DashboardShortcut
import app.resources.AttrResources
import app.ui.binding.RecyclerListBinding

class DashboardShortcutsNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = RecyclerListBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    /**
     * Assigned only by setShortcuts with a non-empty list, so any earlier access throws.
     */
    private lateinit var adapter: DashboardAdapter
    private var showTitle = false
    private var showIcons = false

    init {
        addView(binding.root)
        // Both flags default to false when the attribute is absent; the TypedArray is recycled
        // right after reading.
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            AttrResources.DashboardShortcutsNavigationView,
            0,
            0
        )
        showTitle = attributes.getBoolean(AttrResources.DashboardShortcutsNavigationView_showTitle, false)
        showIcons = attributes.getBoolean(AttrResources.DashboardShortcutsNavigationView_showIcons, false)
        attributes.recycle()
    }

    val dashboardShortcuts get() = adapter.getItems()

    /**
     * Returns the adapter position of the empty slot whose bound view spans x, or -1 if there is
     * none. Bounds are inclusive, and a later match overwrites an earlier one. For example, if
     * slot 1 is empty and its view spans 100 to 200, x = 150 gives 1. Slot 1 then takes the
     * shortcut's label, icon and deepLinkKey and keeps its other fields. A null shortcut only
     * reports the index and leaves the list unchanged.
     */
    fun findDropIndex(x: Float, shortcut: DashboardShortcut?): Int {
        var index = -1
        var i = 0
        while (i < adapter.itemCount) {
            if (adapter.getShortcut(i).deepLinkKey.isEmpty()) {
                // Positions without a bound view holder are skipped, so they can never be chosen.
                val holder = binding.recyclerView.findViewHolderForAdapterPosition(i)
                if (holder != null) {
                    val item = holder.itemView
                    if (item != null && item.left <= x && item.right >= x)
                        index = i
                }
            }
            i++
        }

        if (index != -1 && shortcut != null) {
            val tmp = adapter.getItems().mapIndexed { i, it ->
                if (i == index)
                    it.copy(
                        label = shortcut.label,
                        icon = shortcut.icon,
                        deepLinkKey = shortcut.deepLinkKey
                    )
                else
                    it
            }
            adapter.submitList(tmp)
        }
        return index
    }

    fun setShortcuts(shortcuts: List<DashboardShortcut>, onClicked: (DashboardShortcut) -> Unit = {}, onLongClicked: (View, DashboardShortcut) -> Boolean = { _, _ -> false }) {
        // An empty list only hides the grid; the previous adapter, if any, is kept.
        if (shortcuts.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
        } else {
            adapter = DashboardAdapter(onClicked, onLongClicked)
            adapter.setCompact(showTitle)
            adapter.setRipple(showIcons)
            binding.recyclerView.adapter = adapter
            // The span count equals the item count, so every shortcut fits in one row. For
            // example, 4 shortcuts give 4 columns.
            binding.recyclerView.layoutManager = GridLayoutManager(context, shortcuts.size)
            // Forcing left-to-right keeps the on-screen order equal to the adapter order, which
            // the x-range test in findDropIndex relies on.
            binding.recyclerView.layoutDirection = LAYOUT_DIRECTION_LTR
            adapter.submitList(shortcuts)
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun updateShortcuts(shortcuts: List<DashboardShortcut>) {
        adapter.submitList(shortcuts)
    }
}
