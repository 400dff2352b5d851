package braravio

/** What the quick-balance setup view tells [BraraVioPresenter]. */
interface BraraVioContract {
    fun onBalanceChanged(enabled: Boolean)
    fun onSetupSelected()
}
