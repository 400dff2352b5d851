/*
 * Renders one pay-to-alias payee row in the swipeable list and forwards delete, edit and select to
 * the listener. bind stores the payee after the base setup, so the handlers registered there act
 * on the current row.
 */
package app.form

import io.reactivex.subjects.BehaviorSubject
import android.view.View
import app.resources.DrawableIds
import app.ui.binding.MotionLayoutBinding
import app.util.bindHeaderAndSubHeader
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee

class AliasPayeeViewHolder(
    viewBinding: MotionLayoutBinding,
    swipeBehaviorSubject: BehaviorSubject<PayeeListAdapter.PayeeItem>,
    private val payeeListener: PayeeListAdapter.PayeeListener
) : BasePayeeViewHolder(viewBinding, swipeBehaviorSubject) {

    private val binding = viewBinding
    private lateinit var aliasPayee: ManageNppAliasPayee

    override fun bind(model: PayeeListAdapter.PayeeItem) {
        super.bind(model)

        aliasPayee = (model as AliasPayeeItem).payee

        // The header is the nickname, or the alias short name if the nickname is blank. The short
        // name is always the sub-header, so it can appear twice.
        val subtitle = aliasPayee.nickname.nullIfBlank() ?: aliasPayee.aliasShortName.nullIfBlank()
        val accountNumber = aliasPayee.aliasShortName.nullIfBlank()

        binding.subtitleText.bindHeaderAndSubHeader(binding.valueText, subtitle, accountNumber)

        binding.iconImage.setImageResource(DrawableIds.ic_payee_alias)
        // The alias identifier is the title, and unlike the account and BPAY rows, no content
        // description is set.
        binding.titleText.text = aliasPayee.aliasIdentifier
        binding.middlePanel.visibility = View.VISIBLE

        binding.bottomPanel.setOnClickListener(::onDeleteClicked)
        binding.middlePanel.setOnClickListener(::onEditClicked)
    }

    private fun onDeleteClicked(v: View) {
        payeeListener.onDelete(aliasPayee)
        closeSwipeLayout()
    }

    private fun onEditClicked(v: View) {
        payeeListener.onEdit(aliasPayee)
        closeSwipeLayout()
    }

    /**
     * A tap on a closed row selects this alias payee.
     */
    override fun onSwipeCompleted() {
        payeeListener.onSelect(aliasPayee)
    }
}
