package features

import com.valnonix.mobilebankingkit.R

/**
 * The member pages that open in the authenticated web view (side menu, deep links and the
 * screens that link to them). Each has a switch in config.xml ([code], read through
 * FeatureToggles), its address ([urlRes]), its title ([titleRes]) and a menu icon ([icon]).
 */
enum class AccountModel(val code: Int, val urlRes: Int, val titleRes: Int, val icon: Int) {
    VIEW_ESTATEMENT(R.bool.config_web_view_estatement, R.string.config_web_view_estatement_url, R.string.config_web_view_estatement_title, android.R.drawable.ic_menu_view),
    ESTATEMENT(R.bool.config_web_estatement, R.string.config_web_estatement_url, R.string.config_web_estatement_title, android.R.drawable.ic_menu_agenda),
    CREATE_ACCOUNT(R.bool.config_web_create_account, R.string.config_web_create_account_url, R.string.config_web_create_account_title, android.R.drawable.ic_menu_add),
    CONTACT(R.bool.config_web_contact, R.string.config_web_contact_url, R.string.config_web_contact_title, android.R.drawable.ic_menu_call),
    PERSONAL(R.bool.config_web_personal, R.string.config_web_personal_url, R.string.config_web_personal_title, android.R.drawable.ic_menu_myplaces),
    TRANSACTION_LIMIT(R.bool.config_web_transaction_limit, R.string.config_web_transaction_limit_url, R.string.config_web_transaction_limit_title, android.R.drawable.ic_menu_manage),
    SESSION(R.bool.config_web_session, R.string.config_web_session_url, R.string.config_web_session_title, android.R.drawable.ic_menu_recent_history),
    UPDATE_ADDRESS(R.bool.config_web_update_address, R.string.config_web_update_address_url, R.string.config_web_update_address_title, android.R.drawable.ic_menu_edit),
    SECURE_INBOX(R.bool.config_web_secure_inbox, R.string.config_web_secure_inbox_url, R.string.config_web_secure_inbox_title, android.R.drawable.ic_dialog_email),
    SMART_BUDGET(R.bool.config_web_smart_budget, R.string.config_web_smart_budget_url, R.string.config_web_smart_budget_title, android.R.drawable.ic_menu_sort_by_size),
    OPEN_BANKING_SHARE_MANAGEMENT(R.bool.config_web_open_banking_share_management, R.string.config_web_open_banking_share_management_url, R.string.config_web_open_banking_share_management_title, android.R.drawable.ic_menu_share)
}
