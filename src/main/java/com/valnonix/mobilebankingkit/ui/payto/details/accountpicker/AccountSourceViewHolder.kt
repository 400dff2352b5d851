/*
 * Fills an account card in the picker with the description as title, the account number masked or
 * plain depending on a feature toggle, two balances ordered by account type, and a tick when the
 * row is selected. bind ignores rows that are not account rows, and clicks hand the bound row back
 * through clickedListener.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import android.view.View

import app.data.FeatureToggles
import app.ui.binding.DetailCardBinding
import app.util.formatCurrencySpanned
import app.util.setVisible
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.auth.StringUtils

import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementAccountSource

import listeners.SafeClickListener

class AccountSourceViewHolder(private val viewBinding: DetailCardBinding,
                              private val clickedListener: (viewModel: AccountSourceContract.ListItem) -> Unit
) : AccountSourceContract.BaseItemViewHolder(viewBinding) {

    override fun bind(viewModel: AccountSourceContract.ListItem) {
        if (viewModel is AccountListItem) {
            val source = viewModel.agreementAccountSource
            viewBinding.apply {
                title.text = source.description

                val featureToggles = FeatureToggles.getInstance()
                // With masking on, the number is formatted with the toggle's mask prefix, and
                // contentDescription gets its own spoken form so screen readers announce a
                // matching label.
                if (featureToggles.isMaskingEnabled) {
                    subtitle.text = StringUtils.format(
                        ResourceIds.maskedAccountNumber,
                        featureToggles.maskPrefix,
                        source.accountNumber
                    )
                    subtitle.contentDescription = StringUtils.format(
                        ResourceIds.maskedAccountNumberDescription,
                        featureToggles.maskPrefix,
                        source.accountNumber
                    )
                } else {
                    subtitle.text = source.accountNumber
                    subtitle.contentDescription = StringUtils.format(
                        ResourceIds.accountNumberDescription,
                        source.accountNumber
                    )
                }

                bindBalances(source)
                icon.setVisible(viewModel.selected)
            }

            // Set on every bind so a reused view reports the row it currently shows.
            itemView.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    clickedListener(viewModel)
                }
            })
        }
    }

    private fun bindBalances(source: AgreementAccountSource) {
        // A null balance leaves that slot without a formatted amount.
        val availableBalance = source.availableBalance?.let { amount ->
            amount.formatCurrencySpanned()
        }
        val currentBalance = source.currentBalance?.let { amount ->
            amount.formatCurrencySpanned()
        }
        // Rows with no account type fall back to the default type code from resources, so ordering
        // and visibility still resolve.
        val accountTypeCode = source.accountType?.code
            ?: BankingApplication.getIntResource(LayoutIds.defaultAccountType)

        // Types listed in idList show the current balance first and the available balance second;
        // any other type, for example, gets note "available" with availableBalance in label, then
        // date "current" with currentBalance in amount.
        if (FeatureToggles.getInstance().idList.contains(accountTypeCode)) {
            viewBinding.note.text = itemView.context.getString(ResourceIds.currentBalanceLabel)
            viewBinding.date.text = itemView.context.getString(ResourceIds.availableBalanceLabel)
            viewBinding.label.text = currentBalance
            viewBinding.amount.text = availableBalance
        } else {
            viewBinding.note.text = itemView.context.getString(ResourceIds.availableBalanceLabel)
            viewBinding.date.text = itemView.context.getString(ResourceIds.currentBalanceLabel)
            viewBinding.label.text = availableBalance
            viewBinding.amount.text = currentBalance
        }

        // Types in priorityIds show only the first balance pair; the date and amount views are
        // hidden.
        val visible = !FeatureToggles.getInstance().priorityIds.contains(accountTypeCode)
        viewBinding.date.setVisible(visible)
        viewBinding.amount.setVisible(visible)
    }
}
