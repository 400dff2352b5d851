/*
 * Binds one institution payee row of the payee list and passes its taps on to the PayeeListener.
 * bind must run before any handler, because it sets the payee they report. The footer reports a
 * removal and the body an edit, and both then disable swiping. The body is hidden on each bind.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import android.view.View
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeListener
import app.ui.binding.MotionScreenBinding
import io.reactivex.subjects.BehaviorSubject
import app.resources.DrawableIds
import app.resources.ResourceIds
import text.str
import util.bindHeaderAndSubHeader
import app.util.nullIfBlank

class InstitutionPayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val payeeListener: PayeeListener,
    swipeBehaviorSubject: BehaviorSubject<PayeeItem>
) : PayeeViewHolder(
    viewBinding, swipeBehaviorSubject
) {

    /**
     * This is replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payee: InstitutionPayee

    override fun bind(model: PayeeItem) {
        super.bind(model)

        // The cast throws ClassCastException if this holder is handed any PayeeItem other than
        // InstitutionPayeeViewModel.
        payee = (model as InstitutionPayeeViewModel).payee

        // A blank reference is passed as null here, with no fallback to the identifier.
        bindHeaderAndSubHeader(
            viewBinding.badge,
            viewBinding.subtitle,
            payee.reference?.nullIfBlank(),
            payee.identifier.nullIfBlank(),
        )

        viewBinding.image.setImageResource(DrawableIds.icon_internal_payments)
        viewBinding.titleText.text = payee.displayName
        // The spoken description uses only the account number, not the visible displayName.
        viewBinding.titleText.contentDescription = ResourceIds.payee_list_item_account_number_format.str(payee.accountNumber)
        // While the body is GONE, its edit listener below cannot be reached by a tap.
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
