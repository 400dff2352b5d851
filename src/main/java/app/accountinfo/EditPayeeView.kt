package app.accountinfo

/**
 * The edit-payee-name screen as FavouriteAccountPresenter drives it.
 */
interface EditPayeeView {
    fun setSaveEnabled(enabled: Boolean)

    fun showLoading(loading: Boolean)

    fun showError(message: String)

    fun onFavouriteSaved()
}
