/*
 * Shows a list of ContactType values in a bottom sheet that starts hidden and is opened with
 * expand. The presenter loads the types and hands them back through showAliasTypes into the
 * adapter. A tap on a row goes to presenter.onAliasTypeSelected. The presenter can close the sheet
 * through close, which, like the header icon, sets the behavior state to hidden.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.type

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alias.AliasAdapter
import app.alias.AliasPresenter
import app.alias.AliasView
import app.alias.DefaultAliasPresenter
import app.resources.ResourceIds
import app.status2.ContactType
import app.ui.binding.RecyclerListBinding4
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AliasTypeBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : CoordinatorLayout(context, attrs, defStyleAttr), AliasView {

    /**
     * Inflated without attaching, so the init block can add the root itself with addView.
     */
    private val viewBinding = RecyclerListBinding4.inflate(LayoutInflater.from(context), this, false)

    private val bottomSheetBehavior: LockedBottomSheetBehavior<View>

    var presenter: AliasPresenter

    private val aliasTypeAdapter: AliasAdapter

    override var updateAliasTypeListener: ((ContactType) -> Unit)? = null

    init {
        addView(viewBinding.root)
        ViewInsets.setTopSystemBarPadding(viewBinding.filterRow)
        ViewInsets.setBottomSystemBarPadding(viewBinding.recyclerView)
        // The behavior is looked up on the inner container, so the state changes in hide and
        // expand move that container rather than this layout.
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior(viewBinding.container)
        hide()
        viewBinding.header.label.text = context.getString(ResourceIds.aliasTypeTitle)
        viewBinding.header.icon.setOnClickListener({ hide() })
        presenter = DefaultAliasPresenter(this)
        // The callback reads presenter only when a row is tapped, so a presenter assigned later
        // through the public var is the one that receives the selection.
        aliasTypeAdapter = AliasAdapter({ aliasType -> presenter.onAliasTypeSelected(aliasType) })
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.adapter = aliasTypeAdapter
        // Runs last because the presenter answers through showAliasTypes, which needs
        // aliasTypeAdapter to exist and be attached to the list.
        presenter.loadAliasTypes()
    }

    override fun showAliasTypes(aliasTypes: List<ContactType>) {
        aliasTypeAdapter.submitList(aliasTypes)
    }

    override fun close() = hide()

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun expand() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
