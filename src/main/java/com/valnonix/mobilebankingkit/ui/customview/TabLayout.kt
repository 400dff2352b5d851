/*
 * Shows a row of text tabs as a RecyclerView whose grid has one column per tab, with one tab
 * selected at a time. Theme attributes supply the text appearance and an optional divider
 * drawable. addTab appends to the shared tabs list, which the adapter both submits and reads for
 * its count. Tapping an unselected tab re-marks selection across that list, rebinds every row,
 * then runs that tab's callback.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.AttrResources
import app.ui.binding.FrameBinding
import app.ui.widgets.NoLastDividerDecoration

class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The view holder, the adapter and addTab all use this one list, and submitList is handed this
     * same instance each time.
     */
    private val tabs = mutableListOf<Tab>()
    private val textAppearance: Int
    private val adapter: TabAdapter

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, AttrResources.TabLayout, 0, 0)
        // -1 marks an absent attribute, and onCreateViewHolder then falls back to a plain
        // TextView; the divider below uses the same marker.
        textAppearance = typedArray.getResourceId(AttrResources.TabLayout_tabTextAppearance, -1)
        val tabDivider = typedArray.getResourceId(AttrResources.TabLayout_tabDivider, -1)
        typedArray.recycle()
        adapter = TabAdapter()
        setAdapter(adapter)
        val divider = if (tabDivider != -1) {
            ContextCompat.getDrawable(context, tabDivider)
        } else {
            null
        }
        divider?.let { drawable ->
            val dividerItemDecoration = NoLastDividerDecoration(context, DividerItemDecoration.HORIZONTAL)
            dividerItemDecoration.setDrawable(drawable)
            addItemDecoration(dividerItemDecoration)
        }
    }

    fun addTab(label: String, onChanged: () -> Unit) {
        // Only the first tab added starts selected, and its onChanged is not run for that initial
        // selection.
        tabs.add(Tab(label, onChanged, tabs.isEmpty()))
        adapter.submitList(tabs)
        // The span count equals the tab count so every tab shares one row: for example, three tabs
        // give three equal columns.
        layoutManager = GridLayoutManager(context, tabs.size)
    }

    private inner class TabViewHolder(
        private val binding: FrameBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Tab) {
            val textView = itemView.findViewWithTag<TextView>(TAG_TABTEXTVIEW)
            textView.text = item.label
            textView.isSelected = item.isSelected

            textView.setOnClickListener {
                // Selection is matched by label, so two tabs with the same label would both become
                // selected.
                if (!item.isSelected) {
                    tabs.forEach { tab ->
                        tab.isSelected = tab.label == item.label
                    }
                    // Because tabs is the very list already submitted, ListAdapter sees no new
                    // list here, so notifyDataSetChanged below is what rebinds every row with the
                    // new isSelected values.
                    adapter.submitList(tabs)
                    adapter.notifyDataSetChanged()
                    item.onChanged.invoke()
                }
            }
        }
    }

    private inner class TabAdapter: ListAdapter<Tab, TabViewHolder>(TabDiffCallback()) {
        private val inflater = LayoutInflater.from(context)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = FrameBinding.inflate(inflater, parent, false)
            // Each row gets a TextView added into the inflated container, tagged so that bind can
            // find it again with findViewWithTag.
            val view = if (textAppearance != -1) {
                TextView(context, null, 0, textAppearance)
            } else {
                TextView(context)
            }
            view.tag = TAG_TABTEXTVIEW
            binding.container.addView(view)
            invalidate()
            return TabViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    private data class Tab(
        val label: String,
        val onChanged: () -> Unit,
        var isSelected: Boolean
    )

    private class TabDiffCallback: DiffUtil.ItemCallback<Tab>() {
        override fun areItemsTheSame(oldItem: Tab, newItem: Tab): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Tab, newItem: Tab): Boolean = oldItem == newItem
    }

    companion object {
        private const val TAG_TABTEXTVIEW = "tabTextViewTag"
    }
}
