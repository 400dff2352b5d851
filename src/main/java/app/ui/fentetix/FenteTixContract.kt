package app.ui.fentetix

import app.estatement.EStatement

/** What the eStatements screen asks of its presenter. */
interface FenteTixContract {

    fun start()

    fun downloadStatement(eStatement: EStatement)

    fun onBack()

    fun showDownloading()

    fun hideDownloading()

    fun registerClicked()
}
