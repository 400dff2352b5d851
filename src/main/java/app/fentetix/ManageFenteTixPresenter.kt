/*
 * Loads e-statement registration data through FenteTixService into a ManageFenteTixView, and sends
 * the user's chosen email type back on update. Both service calls run in coroutines launched on
 * the injected context. Each call raises the view's loading flag first and clears it on every
 * path, and failures are logged and shown. The two show methods keep the home and business toggles
 * mutually exclusive.
 */
package app.fentetix

import timber.log.Timber
import app.data.FeatureToggles
import app.estatement.EmailAddressType
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.service.FenteTixService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ManageFenteTixPresenter(
    private val view: ManageFenteTixView,
    private val coroutineContext: CoroutineContext,
    private val configProvider: FeatureToggles,
    private val fenteTixService: FenteTixService
) :
    ManageFenteTixContract {
    override fun init() {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val state = fenteTixService.getEStatementRegistrationData()
                // This is the registered branch, taken when either address is non-null after
                // nullIfBlank. Only the non-null addresses are shown, and the toggles mirror
                // emailAddressType, so a type matching neither constant leaves both unselected.
                if (state.homeEmailAddress.nullIfBlank() != null || state.businessEmailAddress.nullIfBlank() != null) {
                    if (configProvider.hasNonBlankText1()) {
                        view.showTerms()
                    }
                    state.homeEmailAddress.nullIfBlank()?.let(view::showHomeEmail)
                    state.businessEmailAddress.nullIfBlank()?.let(view::showWorkEmail)
                    view.setHomeSelected(state.emailAddressType == EmailAddressType.HOME)
                    view.setBusinessSelected(state.emailAddressType == EmailAddressType.BUSINESS)
                } else {
                    if (configProvider.hasNonBlankText()) {
                        view.showTerms()
                    }
                    view.showManageOptions()
                }
            } catch (e: Exception) {
                Timber.e(e)
                view.showError(e)
            } finally {
                view.setLoading(false)
            }
        }
    }

    override fun onBack() = view.callPhone()

    override fun showHomeAccount() {
        view.setHomeSelected(true)
        view.setBusinessSelected(false)
    }

    override fun onUpdateClicked() {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // The service receives the enum's ordinal, so reordering the EmailAddressType
                // constants changes the value sent.
                val type = view.getSelectedEmailType().ordinal
                fenteTixService.updateFenteTix(type)
                // On success, loading is cleared before the screen finishes. On failure, the
                // screen stays open with the error shown.
                view.setLoading(false)
                view.finish()
            } catch (e: Exception) {
                Timber.e(e)
                view.showError(e)
                view.setLoading(false)
            }
        }
    }

    override fun showBusinessAccount() {
        view.setHomeSelected(false)
        view.setBusinessSelected(true)
    }
}
