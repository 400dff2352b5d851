package braravio

/** The quick-balance setup view that [BraraVioPresenter] drives. */
interface BraraVioView2 {
    fun showAccounts()
    fun openSetup()
}
