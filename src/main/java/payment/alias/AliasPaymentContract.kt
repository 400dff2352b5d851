package payment.alias

/**
 * What the PayID validation screen asks of its presenter.
 */
interface AliasPaymentContract {
    fun init()

    fun submit()

    fun onPayeeSaveToggled()
}
