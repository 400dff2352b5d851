/*
 * Drives the document screen through one state flow. loadDocument and acceptTermsClicked each set
 * a loading state at once, then launch a coroutine in viewModelScope that replaces that state with
 * a result or an error. Observers read the flow that observeState exposes. Every update goes
 * through copy and sets all four fields together. A failed document fetch never sets error,
 * because local web content stands in for it.
 */
package ui.engage.document

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.request.engage.document.EngageDocumentType
import com.valnonix.mobilebankingkit.api.response.engage.document.ContentType
import com.valnonix.mobilebankingkit.api.response.engage.document.EngageDocumentResponse
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EngageDocumentInfoViewModel : BaseViewModel() {
  private val uiState: MutableStateFlow<EngageDocumentUiState> = MutableStateFlow(EngageDocumentUiState())

  fun acceptTermsClicked() {
    // Clearing data and the accept flag first means a collector sees neither a stale document nor
    // an earlier acceptance while the call runs.
    uiState.update { it.copy(isLoading = true, data = null, error = null, isAcceptTermsActioned = null) }
    viewModelScope.launch {
      try {
        // call the service
        ServiceLocator.createUserService().acceptTermsCoroutine()
        // The cache clear and login reset run only after acceptance succeeds. An exception from
        // any of these calls lands in the catch and leaves isAcceptTermsActioned null.
        ServiceLocator.createSessionManager().clearBasicAccountsCache()
        clearDocumentCache()
        uiState.update { it.copy(isLoading = false, data = null, error = null, isAcceptTermsActioned = true) }
      } catch (e: Exception) {
        uiState.update { it.copy(isLoading = false, data = null, error = e, isAcceptTermsActioned = null) }
      }
    }
  }

  fun observeState(): StateFlow<EngageDocumentUiState> {
    return uiState.asStateFlow()
  }

  fun loadDocument(documentType: EngageDocumentType, localOnErrorContentUrl: String) {
    uiState.update { it.copy(isLoading = true, data = null, error = null, isAcceptTermsActioned = null) }
    viewModelScope.launch {
      try {
        val engageService = ServiceLocator.createAccountRepository()
        // The enum constant's name is passed as the document key.
        val result = engageService.fetchDocument(documentType.name)
        uiState.update { it.copy(isLoading = false, data = result, error = null, isAcceptTermsActioned = null) }
      } catch (e: Exception) {
        // fall back to the local content when the document cannot be fetched
        val result = EngageDocumentResponse(ContentType.WEB, null, localOnErrorContentUrl)
        uiState.update { it.copy(isLoading = false, data = result, error = null, isAcceptTermsActioned = null) }
      }
    }
  }

  fun clearDocumentCache() {
    ServiceLocator.createUserService().resetLoginState()
  }
}
