/*
 * Bottom sheet view with a title, a close icon and a vertical list of selectable items. Building
 * it inflates its layout into itself, finds the locked bottom-sheet behavior on the container,
 * starts hidden and reads the optional title attribute. setAdapter must be called before setList,
 * because setList does nothing without an adapter. expand and hide only switch the behavior's
 * state between expanded and hidden.
 */
package com.valnonix.mobilebankingkit.ui.bottomsheetselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.RecyclerItemBinding
import resources.R
import app.util.setBottomSystemBarPadding
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior

/**
 * Bottom Sheet menu component having header and a list of selectable items
 */
class BottomSheetSelector
/**
 * Also generates a two-argument constructor with defStyle 0, which matches the signature used when
 * inflating the view from XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    abstract class SelectorViewHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bindItem(vm: BottomSheetSelection, onClick: ((model: BottomSheetSelection) -> Unit)?)
    }

    // Adapters work on the BottomSheetSelection interface, and the diff callback is passed
    // straight to ListAdapter.
    abstract class BaseSelectorAdapter<VM : BottomSheetSelection, VH : SelectorViewHolder>(
        onItemClick: ((item: BottomSheetSelection) -> Unit)?,
        callback: DiffUtil.ItemCallback<BottomSheetSelection>
    ) : ListAdapter<BottomSheetSelection, SelectorViewHolder>(callback)

    interface BottomSheetSelection {
        fun setSelected(selected: Boolean)
        fun isSelected(): Boolean
    }

    private var adapter: BaseSelectorAdapter<BottomSheetSelection, SelectorViewHolder>? = null
    // The layout is inflated without attaching it and then added with addView, so its root becomes
    // a child of this layout.
    private val viewBinding: RecyclerItemBinding =
        RecyclerItemBinding.inflate(LayoutInflater.from(context), this, false).apply {
            addView(root)

            container.setBottomSystemBarPadding()

            itemsList.setTopBottomInsetPadding()
        }
    // This must stay below viewBinding, because property initializers run in order and the
    // behavior is looked up on the inflated container.
    private val bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(viewBinding.container)

    init {
        // This runs after both properties are set, so every new selector starts in the hidden
        // state.
        hide()

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BottomSheetSelector,
            0, 0
        ).apply {
            val title = getString(R.styleable.BottomSheetSelector_title)
            // The attribute is null when it is not set in XML, and then the layout's own title
            // text is kept.
            if (title != null) {
                viewBinding.titleText.text = title
            }
            // recycle releases the TypedArray after its one read.
            recycle()
        }

        viewBinding.itemsList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        viewBinding.iconImage.setOnClickListener {
            onHideClicked()
        }
    }

    private fun onHideClicked() {
        hide()
    }

    fun isExpanded(): Boolean {
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hide this component instance.
     */
    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Show this menu.
     */
    fun expand() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // A null adapter clears the list's adapter, and later setList calls are then ignored.
    fun setAdapter(adapter: BaseSelectorAdapter<BottomSheetSelection, SelectorViewHolder>?) {
        this.adapter = adapter
        viewBinding.itemsList.adapter = adapter
    }

    fun setList(accountsViewModel: List<BottomSheetSelection>) {
        val adapter = this.adapter

        // With no adapter set, the list is dropped without error.
        if (adapter != null) {
            adapter.submitList(accountsViewModel)
        }
    }
}
