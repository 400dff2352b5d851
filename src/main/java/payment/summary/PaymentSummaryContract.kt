package payment.summary

/**
 * The payment receipt's presenter, as its screen calls it.
 */
interface PaymentSummaryContract {
    fun bindView()

    /** Leaving the receipt: home with the alternate layout, otherwise just closing. */
    fun onViewShown()

    fun getPayeeLabel(): String

    fun shareReceipt()

    fun openPayeeAccount()

    /** Makes another payment of the same kind. */
    fun handlePaymentTypeAction()
}
