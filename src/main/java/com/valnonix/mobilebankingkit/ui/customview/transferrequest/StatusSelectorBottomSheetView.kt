/*
 * Shows a bottom sheet that lists every transfer request status and reports the one the user taps.
 * The init block adds the inflated layout, takes the locked sheet behavior from the content view,
 * starts the sheet hidden, applies an optional title, and wires the list and close button. Callers
 * open it with selectStatus and get picks through setOnItemClickListener.
 */
package com.valnonix.mobilebankingkit.ui.customview.transferrequest

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.AttrResources
import app.ui.binding.ListWithSectionBinding
import app.util.setBottomInsetPadding
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import statusfilter.StatusAdapter

class StatusSelectorBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val binding =
        ListWithSectionBinding.inflate(LayoutInflater.from(context), this, false)

    private var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    private var itemClickListener: ((TransferRequestStatus) -> Unit)? = null
    private var adapter: StatusAdapter

    init {
        // The layout is inflated without attaching so it can be added here, before the inset
        // padding and behavior lookup that need it in place.
        addView(binding.root)
        binding.actionBar.setTopBottomInsetPadding()
        binding.recyclerView.setBottomInsetPadding()

        // The layout must attach a LockedBottomSheetBehavior to the content view, or this lookup
        // has nothing to return.
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(binding.content)
        hide()

        val ta: TypedArray =
            context.theme.obtainStyledAttributes(
                attrs, AttrResources.StatusSelectorBottomSheetView, 0, 0
            )

        // A missing title attribute gives null, which leaves the layout's own title text
        // unchanged.
        ta.getString(AttrResources.StatusSelectorBottomSheetView_sbsv_title)?.let {
            binding.sectionBinding.title.text = it
        }
        ta.recycle()

        // Each tap hides the sheet before the listener runs; with no listener set, a tap only
        // closes the sheet.
        adapter = StatusAdapter(TransferRequestStatus.all(), context) {
            hide()
            itemClickListener?.invoke(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        binding.sectionBinding.closeButton.setOnClickListener {
            hide()
        }
    }

    // region class interface

    fun isExpanded(): Boolean {
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }
    fun selectStatus(status: TransferRequestStatus?) {
        adapter.setSelectedStatus(status)
        // Every row is rebound after the selection changes, and only then is the sheet expanded.
        adapter.notifyDataSetChanged()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun setOnItemClickListener(clickListener: (TransferRequestStatus) -> Unit) {
        itemClickListener = clickListener
    }

    // endregion
}
