/*
 * Binds one external payee row of the payee list and passes its taps on to the PayeeListener. bind
 * must run before any handler, because it sets the payee they report. The footer reports a removal
 * and the body an edit, and both then disable swiping. The body is hidden for this payee type.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import android.view.View
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeListener
import app.ui.binding.MotionScreenBinding
import io.reactivex.subjects.BehaviorSubject
import app.resources.DrawableIds
import app.resources.ResourceIds
import text.str
import util.bindHeaderAndSubHeader
import app.util.nullIfBlank

class ExternalPayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val payeeListener: PayeeListener,
    swipeBehaviorSubject: BehaviorSubject<PayeeItem>,
) : PayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    /**
     * This is replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payee: ExternalPayee

    override fun bind(model: PayeeItem) {
        super.bind(model)

        // The cast throws ClassCastException if this holder is handed any PayeeItem other than
        // ExternalPayeeViewModel.
        payee = (model as ExternalPayeeViewModel).payee

        val identifier = payee.identifier.nullIfBlank()
        // A null or blank reference falls back to the identifier. With a blank reference and
        // identifier "X1", both header arguments become "X1".
        val payeeReference = payee.reference?.nullIfBlank() ?: identifier

        bindHeaderAndSubHeader(
            viewBinding.badge,
            viewBinding.subtitle,
            payeeReference,
            identifier,
        )

        viewBinding.image.setImageResource(DrawableIds.icon_funds_transfer)

        viewBinding.titleText.text = payee.displayName
        // The spoken description comes from bsb and accountNumber, not from the visible
        // displayName.
        viewBinding.titleText.contentDescription = ResourceIds.payee_list_item_bsb_and_account_number_format.str(payee.bsb, payee.accountNumber)

        // The body is set to GONE on every bind. While it stays gone, the edit listener attached
        // to it below cannot be reached by a tap.
        viewBinding.body.visibility = View.GONE
        viewBinding.footer.setOnClickListener(::onPrimaryAction)
        viewBinding.body.setOnClickListener(::onSecondaryAction)
    }

    override fun onItemClick() = payeeListener.onPayeeClicked(payee)

    private fun onPrimaryAction(view: View) {
        payeeListener.onPayeeRemoved(payee)
        disableSwipe()
    }

    private fun onSecondaryAction(view: View) {
        payeeListener.onPayeeEdited(payee)
        disableSwipe()
    }
}
