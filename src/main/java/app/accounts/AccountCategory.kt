package app.accounts

/**
 * The groups the accounts screen can show, each on its own tab: the member's accounts and their
 * insurance policies. [sortOrder] orders the groups; [tabIndex] is the tab that shows each.
 */
enum class AccountCategory(val tabIndex: Int, val sortOrder: Int) {
    Accounts(0, 0),
    Insurance(1, 1)
}
