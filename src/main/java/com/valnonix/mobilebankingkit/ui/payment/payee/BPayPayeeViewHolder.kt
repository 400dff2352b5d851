/*
 * Binds one BPay payee row of the payee list and passes its taps on to the PayeeListener. bind
 * must run before any handler, because it sets the payee they report. The title joins biller code
 * and CRN. A footer tap reports a removal and a body tap reports an edit, and both then disable
 * swiping.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import android.view.View
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeListener
import app.ui.binding.MotionScreenBinding
import io.reactivex.subjects.BehaviorSubject
import app.resources.DrawableIds
import app.resources.ResourceIds
import text.str
import util.bindHeaderAndSubHeader
import app.util.nullIfBlank

class BPayPayeeViewHolder(
    private val viewBinding: MotionScreenBinding,
    private val payeeListener: PayeeListener,
    swipeBehaviorSubject: BehaviorSubject<PayeeItem>,
) : PayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    /**
     * This is replaced on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bPayPayee: BPayPayee

    override fun bind(model: PayeeItem) {
        super.bind(model)

        // The cast throws ClassCastException if this holder is handed any PayeeItem other than
        // BPayPayeeViewModel.
        bPayPayee = (model as BPayPayeeViewModel).payee

        // Unlike the NPP holders, a blank reference is passed as null here, with no fallback to
        // the identifier.
        bindHeaderAndSubHeader(
            viewBinding.badge,
            viewBinding.subtitle,
            bPayPayee.reference?.nullIfBlank(),
            bPayPayee.identifier.nullIfBlank(),
        )

        viewBinding.image.setImageResource(DrawableIds.icon_bpay_payments)

        // Biller code, followed by the CRN when there is one
        val title = bPayPayee.billerCode + bPayPayee.billerCrn.takeUnless { it.isNullOrEmpty() }?.let { " | $it" }.orEmpty()
        // For example, billerCode "1234" with billerCrn "5678" gives "1234 | 5678". A null or
        // empty CRN gives just "1234", with no separator.
        viewBinding.titleText.text = title
        // A null CRN is passed as an empty string, so the format always gets two arguments.
        viewBinding.titleText.contentDescription = ResourceIds.payee_list_item_biller_code_and_crn_format.str(bPayPayee.billerCode, bPayPayee.billerCrn ?: "")
        viewBinding.body.visibility = View.VISIBLE
        viewBinding.footer.setOnClickListener(::onPrimaryAction)
        viewBinding.body.setOnClickListener(::onSecondaryAction)
    }

    override fun onItemClick() = payeeListener.onPayeeClicked(bPayPayee)

    private fun onPrimaryAction(view: View) {
        payeeListener.onPayeeRemoved(bPayPayee)
        disableSwipe()
    }

    private fun onSecondaryAction(view: View) {
        payeeListener.onPayeeEdited(bPayPayee)
        disableSwipe()
    }
}
