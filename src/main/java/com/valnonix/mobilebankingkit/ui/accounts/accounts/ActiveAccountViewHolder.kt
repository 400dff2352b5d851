/*
 * Binds a standard account row with a swipe-out bottom sheet. Each bind drops the previous swipe
 * subscription and subscribes again to the shared swipe subject. The subject's emissions record
 * the latest swiped item in selectedType and collapse this row's sheet whenever another item, or
 * none, is swiped. The rest of bind fills in the name, the account number (with or without the
 * configured prefix), the colours and the icon. It also passes the item and its listeners to the
 * bottom sheet.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accounts

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.view.View
import androidx.core.content.ContextCompat
import app.account.actions.AccountType
import app.data.FeatureToggles
import app.resources.AccountType as AccountCategory
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.util.addDisposable
import app.util.setVisible
import com.valnonix.mobilebankingkit.BankingApplication
import app.ui.binding.AccountBottomSheetBinding
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.AccountViewHolder
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem
import io.reactivex.functions.Consumer

internal class ActiveAccountViewHolder(
    viewBinding: AccountBottomSheetBinding,
    private val swipeBehaviorSubject: BehaviorSubject<Pair<AccountItem?, Boolean>>,
    private val accountService: AccountService,
    private val configProvider: FeatureToggles,
    private val onPayClickListener: AccountViewHolder.OnCardClickListener,
    private val onAccountClickListener: (ListItem) -> Unit,
    private val onScheduledClickListener: (ListItem) -> Unit,
    private val onAlertsClickListener: (ListItem) -> Unit,
    private val onAccountInfoClickListener: (ListItem) -> Unit
) : AccountViewHolder(viewBinding) {

    private val binding = viewBinding

    /**
     * Holds only the swipe subscription of the current binding, cleared on every rebind and on
     * recycling so a reused holder does not react on behalf of its old item.
     */
    private var disposables = CompositeDisposable()
    /**
     * The item last reported by the swipe subject, or null after submitList emits (null, true).
     */
    private var selectedType: AccountItem? = null

    override fun bind(model: ListItem) {
        disposables.clear()

        if (model is AccountItem) {
            val account = model.account
            val bottomSheetBinding = binding

            // Keep the menu open only for the item that was swiped last
            if (model.isSelected && model == selectedType) {
                bottomSheetBinding.bottomSheet.resetToEnd()
            }
            else {
                bottomSheetBinding.bottomSheet.resetToStart()
            }

            // The BehaviorSubject replays its latest value at once on subscribing, so selectedType
            // is updated here and a sheet belonging to a different item collapses right away.
            disposables.addDisposable(
                swipeBehaviorSubject.subscribe(
                    Consumer { pair ->
                        val selected = pair.first
                        selectedType = selected

                        // AccountItem does not override equals, so this compares instances; a new
                        // list with new items for the same account counts as different.
                        if (model != selected) {
                            bottomSheetBinding.bottomSheet.collapseMotion()
                        }
                    })
            )

            itemView.setOnClickListener {
                onAccountClickListener(model)
            }

            binding.balanceText.text = account.name

            // When the prefix toggle is on, both the visible text and the accessibility
            // description include the configured prefix before the number.
            if (configProvider.isAccountNumberPrefixEnabled) {
                binding.titleText.text = itemView.context.getString(
                    ResourceIds.account_number_with_prefix,
                    configProvider.accountNumberPrefix,
                    account.accountNumber
                )
                binding.titleText.contentDescription = itemView.context.getString(
                    ResourceIds.account_number_with_prefix_description,
                    configProvider.accountNumberPrefix,
                    account.accountNumber
                )
            } else {
                binding.titleText.text = account.accountNumber
                binding.titleText.contentDescription = itemView.context.getString(
                    ResourceIds.account_number_description,
                    account.accountNumber
                )
            }

            binding.leftIcon.setImageResource(DrawableIds.account_card_indicator)
            binding.leftIcon.setVisible(true)

            binding.bottomSheet.bind(
                model,
                accountService,
                ServiceLocator.getDeviceRegistrationService(),
                configProvider,
                onPayClickListener,
                onScheduledClickListener,
                onAlertsClickListener,
                onAccountInfoClickListener,
                swipeBehaviorSubject
            )

            bindAccountIcon(itemView, account)

            // The colour set comes from the actions AccountType looked up by the category code;
            // accounts with no category use Savings colours.
            val accountType = account.accountType?.let { AccountType.fromCode(it.code) } ?: AccountType.Savings
            val backgroundTintColor = ContextCompat.getColor(itemView.context, accountType.actionBackgroundColor)
            val textColor = ContextCompat.getColor(itemView.context, accountType.textColor)

            binding.balanceText.setTextColor(backgroundTintColor)
            binding.titleText.setTextColor(textColor)
        }
    }

    override fun onRecycled() {
        disposables.clear()
    }

    private fun bindAccountIcon(view: View, model: AccountBasicData) {
        // The icon uses the resources AccountType; with no category, the default category string
        // resource is parsed as an integer code.
        val accountType =
            model.accountType ?: AccountCategory.fromCode(BankingApplication.getString(LayoutIds.default_account_category).toInt())

        // The resource id from getNameResId is read here as a colour for the row background.
        val backgroundColor = ContextCompat.getColor(view.context, accountType.getNameResId())

        binding.rightIcon.setImageResource(accountType.getIconResId())
        binding.contentLayout.setBackgroundColor(backgroundColor)
    }
}
