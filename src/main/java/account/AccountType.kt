package account

/**
 * Which account a payment step picks: the account a payment is paid from, or either side of a
 * transfer between the member's own accounts.
 */
enum class AccountType {
    PAY_FROM,
    TRANSFER_FROM,
    TRANSFER_TO
}
