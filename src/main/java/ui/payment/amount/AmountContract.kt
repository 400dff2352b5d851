package ui.payment.amount

/**
 * The amount step's presenter, as its view calls it.
 */
interface AmountContract {
    fun getAmount(): Double

    /** Hands the amount on when it is valid, otherwise shows why not. */
    fun validateAmount()

    fun onAmountChanged(amount: Double)
}
