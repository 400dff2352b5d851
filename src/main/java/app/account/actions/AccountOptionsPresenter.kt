/*
 * Pushes one account's details, action colors, icon and up to three action options into an
 * AccountCardView2; which icon is set depends on the die-cut toggle.
 */
package app.account.actions

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService

class AccountOptionsPresenter(
    private val view: AccountCardView2
) {

    fun bind(
        account: AccountBasicData,
        configProvider: FeatureToggles,
        accountService: AccountService
    ) {
        view.showAccountDetails(account, configProvider)

        val accountType = accountService.toActionType(account.accountType)

        // update card action background color
        view.setAccountCardActionBackgroundColor(/* color = */ accountType.actionBackgroundColor)

        // Only one of the two icons is set per bind: the die-cut icon when the toggle is on, the
        // gripper icon otherwise.
        if (configProvider.isDieCutEnabled()) {
            view.setAccountDieCutIcon(/* icon = */ accountType.dieCutIcon)
        } else {
            view.setAccountGripperIcon(/* icon = */ accountType.style.icons.gripperIcon)
        }

        val canPay = accountService.isSelectableAccount(account)

        // Drop options the account can't use and show at most three
        val options = accountType.options
            .filter { option ->
                when {
                    (option.type == AccountOptionType.PAY && canPay.not()) -> false
                    (option.type == AccountOptionType.MY_PAYID
                        && accountService.isEligibleForPayId(account).not()) -> false
                    else -> true
                }
            }
            .take(3)

        // Filtering runs before take(3), so a dropped option lets a later one move up: with PAY,
        // INFO, SHARE and a non-selectable account the slots get INFO and SHARE, and refresh runs
        // in place of the third. An empty list calls hideOptions, showOptions and refresh in that
        // order.
        val first = options.getOrNull(0)
        if (first != null) {
            view.setFirstOption(first)
        } else {
            view.hideOptions()
        }

        val second = options.getOrNull(1)
        if (second != null) {
            view.setSecondOption(second)
        } else {
            view.showOptions()
        }

        val third = options.getOrNull(2)
        if (third != null) {
            view.setThirdOption(third)
        } else {
            view.refresh()
        }
    }
}
