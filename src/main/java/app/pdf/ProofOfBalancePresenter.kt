/*
 * Loads the member's address and the basic account whose number matches accountId, merges both
 * into pdfInfoData and passes the result to the view. showPdf and close only forward to the view.
 * pdfInfoData is replaced by each successful load, so the view's info reflects the account only
 * after preparePdf has run.
 */
package app.pdf

import android.content.Context
import android.view.View
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.MemberService
import com.valnonix.mobilebankingkit.ui.accounts.proofofbalance.PdfInfoData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProofOfBalancePresenter(
    private val context: Context,
    val view: ProofOfBalanceView,
    private val coroutineContext: CoroutineContext,
    private val resourceProvider: TitleProvider,
    private val accountId: String?,
    private var pdfInfoData: PdfInfoData,
    val memberService: MemberService,

    val accountService: AccountService,
) {
    
    fun showPdf(pdfView: View) {
        view.showPdfPreview(pdfView, resourceProvider.getPdfFileName())
    }

    fun preparePdf() {
        preparePdfCreateData(accountId)
    }

    fun close() {
        view.hideLoading()
    }

    fun preparePdfCreateData(accountId: String?) {
        view.setDownloadEnabled(true)

        // Each call starts its own scope, so repeated calls run separate loads, and each one
        // overwrites pdfInfoData when it finishes.
        CoroutineScope(coroutineContext).launch {
            try {
                val address = memberService.memberAddress()
                accountService.clearBasicAccountsCache()
                val accounts = accountService.coAccountsBasicData()
                // This is null when accountId is null or no account number matches, and that null
                // is stored as the account.
                val proofAccount = accounts.firstOrNull { it.accountNumber == accountId }
                pdfInfoData = pdfInfoData.copy(
                    memberAddress = address,
                    account = proofAccount
                )
                view.setDownloadEnabled(false)
                view.showPdfInfo(pdfInfoData)
            } catch (e: Exception) {
                view.setDownloadEnabled(false)
                view.showLoading()
            }
        }
    }
}
