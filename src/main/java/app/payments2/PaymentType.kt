package app.payments2

/**
 * Where a scheduled transfer goes: another account of the member's, an account at this
 * institution, an account at another bank or a BPAY biller; or a direct debit that another party
 * takes from the account. The wire value is the constant name.
 */
enum class PaymentType {
    MEMBERSHIP,
    INSTITUTION,
    EXTERNAL,
    BPAY,
    DIRECT_DEBIT
}
