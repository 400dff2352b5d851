package app.search2

import androidx.lifecycle.ViewModel
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.model.globalsearch.AppFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import search.AppFeatureDatabase

/**
 * Global search: the text typed so far and the features that match it. With nothing typed the
 * suggested features (SearchFeature) are listed; otherwise the bundled feature database is
 * searched by name, description and keyword.
 */
class GlobalSearchViewModel : ViewModel() {

    private val text = MutableStateFlow("")
    val searchText: StateFlow<String> = text.asStateFlow()

    private val results = MutableStateFlow<List<AppFeature>>(SearchFeatureMapper.buildAppFeatures())
    val searchedResults: StateFlow<List<AppFeature>> = results.asStateFlow()

    init {
        AppFeatureDatabase.init(BankingApplication.getInstance())
    }

    fun onSearchTextChange(newText: String) {
        text.value = newText
        results.value = if (newText.isBlank()) {
            SearchFeatureMapper.buildAppFeatures()
        } else {
            AppFeatureDatabase.search(newText.trim())
        }
    }

    /** The link to open for a chosen result; results hand over their own link. */
    fun getDeeplinkForFeature(deepLink: String): String = deepLink
}
