/*
 * Binds one NPP alias payee row of the payee list and passes its taps on to the PayeeListener.
 * bind must run before any handler, because it sets the payee those handlers report. A footer tap
 * reports a removal and a body tap reports an edit, and both then disable swiping.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import android.view.View
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeListener
import app.ui.binding.MotionScreenBinding
import io.reactivex.subjects.BehaviorSubject
import app.resources.DrawableIds
import util.bindHeaderAndSubHeader
import app.util.nullIfBlank

class AliasNppPayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val payeeListener: PayeeListener,
    swipeBehaviorSubject: BehaviorSubject<PayeeItem>,
) : PayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    /**
     * This is replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountPayee: AliasNppPayee

    override fun bind(model: PayeeItem) {
        super.bind(model)

        // The cast throws ClassCastException if this holder is handed any PayeeItem other than
        // AliasNppPayeeViewModel.
        accountPayee = (model as AliasNppPayeeViewModel).payee

        val identifier = accountPayee.identifier.nullIfBlank()
        // A null or blank reference falls back to the identifier, so the badge still shows
        // something when only an identifier exists.
        val payeeReference = accountPayee.reference?.nullIfBlank() ?: identifier

        bindHeaderAndSubHeader(
            viewBinding.badge,
            viewBinding.subtitle,
            payeeReference,
            identifier,
        )

        viewBinding.image.setImageResource(DrawableIds.icon_npp_alias)
        // The title is the aliasIdentifier rather than a display name, and this holder sets no
        // content description.
        viewBinding.titleText.text = accountPayee.aliasIdentifier
        viewBinding.body.visibility = View.VISIBLE
        viewBinding.footer.setOnClickListener(::onPrimaryAction)
        viewBinding.body.setOnClickListener(::onSecondaryAction)
    }

    override fun onItemClick() = payeeListener.onPayeeClicked(accountPayee)

    private fun onPrimaryAction(view: View) {
        payeeListener.onPayeeRemoved(accountPayee)
        disableSwipe()
    }

    private fun onSecondaryAction(view: View) {
        payeeListener.onPayeeEdited(accountPayee)
        disableSwipe()
    }
}
