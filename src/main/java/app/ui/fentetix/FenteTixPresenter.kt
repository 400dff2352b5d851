package app.ui.fentetix

import app.data.FeatureToggles
import app.estatement.EStatement
import app.files.FileNameGenerator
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
        val estatementDetails = fenteTixService.getEstatementDetail()

        // Statements are only loaded when e-statements are enabled; otherwise the contact e-mails are shown.
        if (estatementDetails.isEstatementEnabled) {

          showStatements(fenteTixService.getFenteTix())
        } else if (estatementDetails.homeEmailAddress.nullIfBlank() == null &&
            estatementDetails.businessEmailAddress.nullIfBlank() == null) {

          view.showNoContactInfo()
        } else if (estatementDetails.homeEmailAddress.nullIfBlank() == null) {

          // Only the business address is present. Fields are cleared first so a stale home address
          // from an earlier load is not left showing, and the spinner is shown instead of the
          // panel.
          view.clearContactFields()
          if (configProvider.hasContactOnMessage) view.showContactSeparator()
          view.setBusinessEmail(estatementDetails.businessEmailAddress)
          view.setSpinnerVisible(true)
        } else if (estatementDetails.businessEmailAddress.nullIfBlank() == null) {

          view.clearContactFields()
          if (configProvider.hasContactOnMessage) view.showContactSeparator()
          view.setHomeEmail(estatementDetails.homeEmailAddress)
          view.setPanelVisible(true)
        } else {

          view.clearContactFields()
          if (configProvider.hasContactOnMessage) view.showContactSeparator()
          view.setHomeEmail(estatementDetails.homeEmailAddress)
          view.setBusinessEmail(estatementDetails.businessEmailAddress)
          view.setPanelVisible(true)
        }
      } catch (e: Exception) {
        Logger.logError(e)
        view.showError(e)
      } finally {
        // Runs on success and on failure, so the loading indicator is always turned off.
        view.setLoading(false)
      }
    }
  }

  override fun downloadStatement(eStatement: EStatement) {

    view.setLoading(true)
    CoroutineScope(coroutineContext).launch {
      try {
        val responseBody: ResponseBody = fenteTixService.downloadStatement(eStatement.statementID)
        // The file name comes from documentID, while the download itself is keyed by statementID.
        val fileName: String = FileNameGenerator().generate(eStatement.documentID)
        val location = view.saveStatement(responseBody.byteStream(), fileName)
        view.showDownloadComplete(location)
      } catch (e: Exception) {
        Logger.logError(e)
        view.showError(e)
      } finally {
        view.setLoading(false)
      }
    }
  }

  override fun onBack() {
    view.navigateBack()
  }

  /**
   * The panel and spinner visibilities are always set opposite to each other.
   */
  override fun showDownloading() {
    view.setPanelVisible(true)
    view.setSpinnerVisible(false)
  }

  override fun hideDownloading() {
    view.setPanelVisible(false)
    view.setSpinnerVisible(true)
  }

  override fun registerClicked() {
    view.setLoading(true)
    CoroutineScope(coroutineContext).launch {
      try {
        val cycleType = view.getSelectedCycle().id
        fenteTixService.updateCycleType(cycleType)

        // Runs after the cycle update completes, so the reloaded list reflects the newly selected
        // cycle.
        showStatements(fenteTixService.getFenteTix())
      } catch (e: Exception) {
        Logger.logError(e)
        view.showError(e)
      } finally {
        view.setLoading(false)
      }
    }
  }

  private fun showStatements(statements: List<EStatement>?) {
    // Old rows are cleared first, so a null or empty result shows only the empty state.
    view.clearStatements()
    when {
      statements.isNullOrEmpty() -> view.showEmptyState()
      else -> {
        view.displayStatements(statements)
        view.hideEmptyState()
        view.showContent()
      }
    }
  }

}
