/*
 * Holds the document screen state as one immutable value that the view model replaces through
 * copy, and toString prints every field.
 */
package ui.engage.document

import com.valnonix.mobilebankingkit.api.response.engage.document.EngageDocumentResponse

data class EngageDocumentUiState(
  val isLoading: Boolean = false,
  val data: EngageDocumentResponse? = null,
  val error: Throwable? = null,
  val isAcceptTermsActioned: Boolean? = false
) {

  override fun toString(): String {
    return "EngageDocumentUIState(isLoading=$isLoading, data=$data, error=$error, isAcceptTermsActioned=$isAcceptTermsActioned)"
  }
}
