package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

/** Loads an agreement's payment sources and switches it to the one the member picks. */
interface AccountPickerPresenter {
    fun init()

    fun updatePaymentSource(model: AccountSourceContract.ListItem)
}
