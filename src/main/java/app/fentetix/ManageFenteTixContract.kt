package app.fentetix

/** What the manage eStatements screen asks of its presenter. */
interface ManageFenteTixContract {

    fun init()

    /** The contact button of the no-e-mail state. */
    fun onBack()

    fun showHomeAccount()

    fun showBusinessAccount()

    fun onUpdateClicked()
}
