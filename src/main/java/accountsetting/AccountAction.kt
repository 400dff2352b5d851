package accountsetting

import com.valnonix.mobilebankingkit.R

/**
 * The actions the account settings menu can offer, each with its position setting (read through
 * FeatureToggles.getPriority) and its label; the presenter copies one in with its click action.
 */
enum class AccountAction(val accountSetting: AccountSetting) {
    ACCOUNT_SHARE(AccountSetting(R.integer.account_setting_share_position, R.string.account_setting_share)),
    ACCOUNT_INFO(AccountSetting(R.integer.account_setting_info_position, R.string.account_setting_info)),
    ACCOUNT_EXPORT(AccountSetting(R.integer.account_setting_export_position, R.string.account_setting_export)),
    ACCOUNT_MY_PAYID(AccountSetting(R.integer.account_setting_my_payid_position, R.string.account_setting_my_payid)),
    ACCOUNT_RENAME(AccountSetting(R.integer.account_setting_rename_position, R.string.account_setting_rename)),
    ACCOUNT_PROOF_OF_BALANCE(AccountSetting(R.integer.account_setting_proof_of_balance_position, R.string.account_setting_proof_of_balance))
}
