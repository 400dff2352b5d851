package app.presenter

import app.resources.AccountType

/**
 * One row per account; braraVioEnabled reflects the service's stored opt-in list.
 */
data class BraraVioAccountSetting(val accountNumber: String, val accountType: AccountType, val description: String, val braraVioEnabled: Boolean)
