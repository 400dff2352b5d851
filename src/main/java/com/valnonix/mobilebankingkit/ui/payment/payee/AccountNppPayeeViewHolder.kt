/*
 * Binds one NPP account payee row of the payee list to a MotionScreenBinding layout and passes its
 * taps on to the PayeeListener. Call bind before any click handler runs. It stores the payee that
 * onItemClick, the footer action and the body action all report. A footer tap reports a removal
 * and a body tap reports an edit. Both then call disableSwipe from PayeeViewHolder.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import android.view.View
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeListener
import app.ui.binding.MotionScreenBinding
import io.reactivex.subjects.BehaviorSubject
import app.resources.DrawableIds
import app.resources.ResourceIds
import text.str
import util.bindHeaderAndSubHeader
import app.util.nullIfBlank

class AccountNppPayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val payeeListener: PayeeListener,
    swipeBehaviorSubject: BehaviorSubject<PayeeItem>,
) : PayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    /**
     * This is replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountPayee: AccountNppPayee

    override fun bind(model: PayeeItem) {
        super.bind(model)

        // The cast throws ClassCastException if this holder is handed any PayeeItem other than
        // AccountNppPayeeViewModel.
        accountPayee = (model as AccountNppPayeeViewModel).payee

        val identifier = accountPayee.identifier.nullIfBlank()
        // A null or blank reference falls back to the identifier. With reference "  " and
        // identifier "X1", both header arguments become "X1".
        val payeeReference = accountPayee.reference?.nullIfBlank() ?: identifier

        bindHeaderAndSubHeader(
            viewBinding.badge,
            viewBinding.subtitle,
            payeeReference,
            identifier,
        )

        viewBinding.image.setImageResource(DrawableIds.icon_npp_payments)
        viewBinding.titleText.text = accountPayee.displayName
        // The spoken description comes from bsb and accountNumber, not from the visible
        // displayName.
        viewBinding.titleText.contentDescription = ResourceIds.payee_list_item_bsb_and_account_number_format.str(accountPayee.bsb, accountPayee.accountNumber)
        // Visibility is set on every bind, so this payee type always shows the body and its edit
        // action.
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
