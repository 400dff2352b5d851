/*
 * Drives the e-statement screen, turning service calls into view updates. start, downloadStatement
 * and registerClicked each turn loading on and run their service work in a coroutine on the
 * injected context. Each logs any exception, shows a load error and turns loading off in finally.
 * When e-statements are off, start shows a registration link or a prompt filled from whichever
 * contact e-mails are non-blank. registerClicked registers the chosen address type, then lists
 * statements through the same helper as start.
 */
package app.ui.fentetix

import app.data.FeatureToggles
import app.estatement.EStatement
import crypto.FileNameGenerator
import app.logging.Logger
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.service.FenteTixService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class FenteTixPresenter(
  private val view: FenteTixView,
  private val coroutineContext: CoroutineContext,
  private val configProvider: FeatureToggles,
  private val fenteTixService: FenteTixService
) : FenteTixContract {

  override fun start() {

    view.setLoading(true)
    CoroutineScope(coroutineContext).launch {
      try {
        val estatementDetails = fenteTixService.getEStatementRegistrationData()

        // Statements are only loaded when e-statements are enabled; otherwise the contact e-mails are shown.
        if (estatementDetails.isEstatementEnabled) {

          showStatements(fenteTixService.getFenteTix())
        } else if (estatementDetails.homeEmailAddress.nullIfBlank() == null &&
            estatementDetails.businessEmailAddress.nullIfBlank() == null) {

          view.showRegisterLink()
        } else if (estatementDetails.homeEmailAddress.nullIfBlank() == null) {

          // Only the business address is present: the registration prompt offers it, selected.
          view.showRegisterPrompt()
          // The terms appear only when the hasContactOnMessage toggle is on, here and in the two
          // branches below.
          if (configProvider.hasContactOnMessage) view.showRegisterTerms()
          view.showWorkEmail(estatementDetails.businessEmailAddress)
          view.setBusinessSelected(true)
        } else if (estatementDetails.businessEmailAddress.nullIfBlank() == null) {

          view.showRegisterPrompt()
          if (configProvider.hasContactOnMessage) view.showRegisterTerms()
          view.showHomeEmail(estatementDetails.homeEmailAddress)
          view.setHomeSelected(true)
        } else {

          // Both addresses have text, so both are listed and home starts selected.
          view.showRegisterPrompt()
          if (configProvider.hasContactOnMessage) view.showRegisterTerms()
          view.showHomeEmail(estatementDetails.homeEmailAddress)
          view.showWorkEmail(estatementDetails.businessEmailAddress)
          view.setHomeSelected(true)
        }
      } catch (e: Exception) {
        Logger.error(e)
        view.showLoadError()
      } finally {
        view.setLoading(false)
      }
    }
  }

  override fun downloadStatement(eStatement: EStatement) {

    view.setLoading(true)
    CoroutineScope(coroutineContext).launch {
      try {
        val responseBody: ResponseBody = fenteTixService.downloadStatement(eStatement.statementID)
        // The download uses statementID, while the saved file name comes from documentID.
        val fileName: String = FileNameGenerator().generate(eStatement.documentID)
        val location = view.saveStatementPdf(responseBody.byteStream(), fileName)
        // A null location means nothing was saved to open; loading is still cleared in finally.
        location?.let { view.openPdf(it) }
      } catch (e: Exception) {
        Logger.error(e)
        view.showLoadError()
      } finally {
        view.setLoading(false)
      }
    }
  }

  override fun onBack() {
    view.callSupport()
  }

  /**
   * The home and business addresses are always selected opposite to each other.
   */
  override fun showDownloading() {
    view.setHomeSelected(true)
    view.setBusinessSelected(false)
  }

  override fun hideDownloading() {
    view.setHomeSelected(false)
    view.setBusinessSelected(true)
  }

  override fun registerClicked() {
    view.setLoading(true)
    CoroutineScope(coroutineContext).launch {
      try {
        // The ordinal of the selected type is what gets sent, so reordering that enum's constants
        // changes the value the service receives.
        val cycleType = view.getSelectedEmailType().ordinal
        fenteTixService.registerFenteTix(cycleType)

        showStatements(fenteTixService.getFenteTix())
      } catch (e: Exception) {
        Logger.error(e)
        view.showLoadError()
      } finally {
        view.setLoading(false)
      }
    }
  }

  private fun showStatements(statements: List<EStatement>?) {
    view.hideRegisterContainer()
    when {
      // The register container is hidden in both cases. A null or empty list still gets the manage
      // item, but no list and no search item.
      statements.isNullOrEmpty() -> view.showManageMenuItem()
      else -> {
        view.showStatements(statements)
        view.showManageMenuItem()
        view.showSearchMenuItem()
      }
    }
  }

}
