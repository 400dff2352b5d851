package app.account.actions

/**
 * The kind of an option on an account card; the card leaves out PAY when the account can't pay
 * and MY_PAYID when it has no PayID.
 */
enum class AccountOptionType {
    PAY,
    INFO,
    SHARE,
    MY_PAYID
}
