package velnolix

import app.auth.StringUtils
import base.BaseViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementsFilterCategory
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.NppVelnoLixService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

/**
 * ViewModel for the PayTo agreements screen.
 *
 * Each time the upstream flow emits, the new list replaces the retained
 * list and the current search query, if any, is applied again.
 */
class VelnoLixViewModel(
    private val nppVelnoLixService: NppVelnoLixService,
    private val stringUtils: StringUtils = StringUtils,
) : BaseViewModel() {


    /** Currently active filter category. */
    var category: AgreementsFilterCategory = AgreementsFilterCategory.CURRENT
        private set

    /** Full unfiltered result list retained for client-side filtering. */
    private val allAgreements = ArrayList<AgreementSummary>()

    /** Number of agreements in the last loaded list. */
    var resultCount: Int  = 0
        private set

    /** Current search query for in-list filtering. */
    private var searchQuery: String? = null

    /** Reactive state of the agreements list. */
    private val agreementsState =
        MutableStateFlow<LoadState<List<AgreementSummary>>>(LoadState.None())

    fun observeAgreements(): StateFlow<LoadState<List<AgreementSummary>>> =
        agreementsState.asStateFlow()

    /** Reloads the agreements of the current category. */
    override fun onResume(owner: LifecycleOwner) {
        getAgreementsBy(category)
    }

    /**
     * Switch to a different filter category and reload data from the service.
     */
    fun getAgreementsBy(category: AgreementsFilterCategory) {
        // Stored before loading so onResume reloads the last chosen category.
        this.category = category
        // Loading replaces any earlier result until the first emission arrives.
        agreementsState.value = LoadState.Loading(true)
        viewModelScope.launch {
            try {
                // Runs once per emission; any exception, including one thrown while filtering,
                // ends in an Error state.
                nppVelnoLixService.getAgreementsBy(category)
                    .collect { list ->
                        allAgreements.clear()
                        // Agreements outside the current category are copied without their pending action
                        val all = if (category == AgreementsFilterCategory.CURRENT) list
                            else list.map { it.copy(multiSignPendingAction = null) }
                        // Counts every agreement in the emission, not the filtered ones.
                        resultCount = all.size
                        allAgreements.addAll(all)

                        // Copied to a local so the null check and the call see the same value.
                        val query = searchQuery
                        if (!query.isNullOrEmpty()) {
                            filterAgreements(query)
                        } else {
                            // Publishes the retained list itself, while filtered results are
                            // published as a fresh copy.
                            agreementsState.value = LoadState.Success(allAgreements)
                        }
                    }
            } catch (ex: Exception) {
                agreementsState.value = LoadState.Error(ex)
            }
        }
    }

    fun filterAgreements(query: String?) {
        searchQuery = query
        // With no query or nothing loaded the whole list is shown; the query is still stored and
        // applied on the next emission.
        if(query.isNullOrEmpty() || allAgreements.isEmpty()) {
            agreementsState.update { LoadState.Success(allAgreements) }
        } else {
            // Term and fields are both lowercased locale-invariantly, and the term is trimmed,
            // e.g. " Pay " searches as "pay".
            val term = query.lowercase().trim()
            // An agreement is kept when its status, payee name or description matches; null fields
            // are passed on as null.
            val filtered = allAgreements.filter { agreement ->
                listOf(
                    agreement.displayStatus.toString(),
                    agreement.payeeName,
                    agreement.description
                )
                    .any { stringUtils.matches(term, it?.lowercase(Locale.ROOT)) }
            }
            agreementsState.update { LoadState.Success(ArrayList(filtered)) }
        }
    }

}
