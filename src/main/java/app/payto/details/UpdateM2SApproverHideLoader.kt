package app.payto.details

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hides the loading overlay.
internal class UpdateM2SApproverHideLoader(private val presenter: PayToAgreementDetailsPresenter) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and only hides the presenter's loading overlay.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view.setLoadingOverlayVisible(false)
    }
}
