/*
 * Renders one pay-to-account payee row in the swipeable list and routes its delete, edit and
 * select actions to the listener. bind runs the base swipe setup first, then stores the payee that
 * the click handlers and the tap callback read later.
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
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee

class AccountPayeeViewHolder(
    viewBinding: MotionLayoutBinding,
    swipeBehaviorSubject: BehaviorSubject<PayeeListAdapter.PayeeItem>,
    private val payeeListener: PayeeListAdapter.PayeeListener
) : BasePayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    private val binding = viewBinding
    private lateinit var accountPayee: ManageNppAccountPayee

    override fun bind(model: PayeeListAdapter.PayeeItem) {
        super.bind(model)

        accountPayee = (model as AccountPayeeItem).payee

        // The header is the nickname, or the account title if the nickname is blank. The
        // sub-header is always the account title, so with no nickname the title fills both places.
        val subtitle = accountPayee.nickname.nullIfBlank() ?: accountPayee.accountTitle.nullIfBlank()
        val accountNumber = accountPayee.accountTitle.nullIfBlank()

        binding.subtitleText.bindHeaderAndSubHeader(binding.valueText, subtitle, accountNumber)

        binding.iconImage.setImageResource(DrawableIds.ic_payee_account)
        // The title joins BSB and account number with " | ", and the content description gives
        // screen readers the same two values through a format resource.
        binding.titleText.text = "${accountPayee.bsb} | ${accountPayee.accountNumber}"
        binding.titleText.contentDescription = StringUtils.format(
            ResourceIds.account_payee_content_description,
            accountPayee.bsb,
            accountPayee.accountNumber
        )
        binding.middlePanel.visibility = View.VISIBLE

        // Handlers are set again on every bind so they act on the payee stored above. After a
        // delete or an edit, the row swipes closed.
        binding.bottomPanel.setOnClickListener(::onDeleteClicked)
        binding.middlePanel.setOnClickListener(::onEditClicked)
    }

    private fun onDeleteClicked(v: View) {
        payeeListener.onDelete(accountPayee)
        closeSwipeLayout()
    }

    private fun onEditClicked(v: View) {
        payeeListener.onEdit(accountPayee)
        closeSwipeLayout()
    }

    /**
     * The base holder calls this when a tap lands on a closed row, and it reports this payee as
     * selected.
     */
    override fun onSwipeCompleted() {
        payeeListener.onSelect(accountPayee)
    }
}
