package app.cards.reportlost

/**
 * What the report lost or stolen screen asks of ReportLostStolenPresenter.
 */
interface ReportLostStolenContract {
    fun updateStatus(lost: Boolean, stolen: Boolean)

    fun onCancel()

    fun onReportClick()
}
