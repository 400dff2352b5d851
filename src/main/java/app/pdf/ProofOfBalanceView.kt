package app.pdf

import android.view.View
import com.valnonix.mobilebankingkit.ui.accounts.proofofbalance.PdfInfoData

/**
 * The proof-of-balance screen as [ProofOfBalancePresenter] drives it: the letter's details, the
 * rendered letter and the download button.
 */
interface ProofOfBalanceView {
    fun showPdfPreview(pdfView: View, fileName: String)

    fun showLoading()

    fun hideLoading()

    fun showPdfInfo(pdfInfo: PdfInfoData)

    fun setDownloadEnabled(enabled: Boolean)
}
