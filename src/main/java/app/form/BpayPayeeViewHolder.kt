/*
 * Renders one BPAY payee row in the swipeable list and forwards delete, edit and select to the
 * listener. bind runs the base swipe setup, then stores the payee that the handlers and the tap
 * callback use.
 */
package app.form

import io.reactivex.subjects.BehaviorSubject
import android.view.View
import app.auth.StringUtils
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.ui.binding.MotionLayoutBinding
import app.util.bindHeaderAndSubHeader
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee

class BpayPayeeViewHolder(
    viewBinding: MotionLayoutBinding,
    swipeBehaviorSubject: BehaviorSubject<PayeeListAdapter.PayeeItem>,
    private val payeeListener: PayeeListAdapter.PayeeListener
) : BasePayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    private val binding = viewBinding
    private lateinit var bPayPayee: ManageBPayPayee

    override fun bind(model: PayeeListAdapter.PayeeItem) {
        super.bind(model)

        bPayPayee = (model as BpayPayeeItem).payee

        // The header is the description, or the biller name if the description is blank.
        val subtitle = bPayPayee.description.nullIfBlank() ?: bPayPayee.billerName.nullIfBlank()

        // The biller name goes in the sub-header only when a description exists, so it is never
        // shown twice. For example, a description of "Rent" gives header Rent with the biller name
        // below it, while a blank description leaves the biller name as the header alone.
        val accountNumber = if (bPayPayee.description.nullIfBlank() == null) {
            null
        } else {
            bPayPayee.billerName.nullIfBlank()
        }

        binding.subtitleText.bindHeaderAndSubHeader(binding.valueText, subtitle, accountNumber)

        binding.iconImage.setImageResource(DrawableIds.ic_payee_bpay)
        // The title joins biller code and customer reference with " | ", and the content
        // description gives the same values through a format resource.
        binding.titleText.text = "${bPayPayee.billerCode} | ${bPayPayee.customerReference}"
        binding.titleText.contentDescription = StringUtils.format(
            ResourceIds.bpay_payee_content_description,
            bPayPayee.billerCode,
            bPayPayee.customerReference
        )
        binding.middlePanel.visibility = View.VISIBLE

        // Delete and edit each notify the listener, then swipe the row closed.
        binding.bottomPanel.setOnClickListener(::onDeleteClicked)
        binding.middlePanel.setOnClickListener(::onEditClicked)
    }

    private fun onDeleteClicked(v: View) {
        payeeListener.onDelete(bPayPayee)
        closeSwipeLayout()
    }

    private fun onEditClicked(v: View) {
        payeeListener.onEdit(bPayPayee)
        closeSwipeLayout()
    }

    /**
     * A tap on a closed row selects this BPAY payee.
     */
    override fun onSwipeCompleted() {
        payeeListener.onSelect(bPayPayee)
    }
}
