/*
 * Publishes ATM and branch locations from the locator service as a load state, searching with the
 * stored query and a given device location. loadLocationList loads at once. queryFromList waits
 * 400 ms before searching with a changed query, and cancels any pending search first.
 */
package telnorex

import android.location.Location
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.LocationDatabase
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.LocatorService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class TelnoRexViewModel(
    private val locatorService: LocatorService
) : BaseViewModel() {
    /**
     * The supervisor job's parent is viewModelScope's job, so debounced searches end with the view
     * model.
     */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Default + SupervisorJob(viewModelScope.coroutineContext[Job]))
    private val locationsState = MutableStateFlow<LoadState<List<SQLLiteLocation>?>>(LoadState.None())
    val locations: StateFlow<LoadState<List<SQLLiteLocation>?>> get() = locationsState.asStateFlow()

    private var searchJob: Job? = null
    /**
     * Written on the caller's thread and read in background coroutines after the delay; Volatile
     * keeps the latest write visible.
     */
    @Volatile
    private var query: String? = null

    /**
     * Uses query as it stands when this runs, and each emitted list replaces the state.
     * Cancellation is rethrown so a superseded search posts no error.
     */
    private suspend fun loadLocations(location: Location?) {
        try {
            if (LocationDatabase.instance.locationsDatabase == null) {
                locationsState.value =
                    LoadState.Error(NullPointerException("Unable to open ATM and branch database."))
            } else {
                locatorService.queryLocation(query, location).collect { list ->
                    locationsState.value = LoadState.Success(list)
                }
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Logger.log("loadLocations : $ex")
            locationsState.value = LoadState.Error(ex)
        }
    }


    fun loadLocationList(query: String?, location: Location?) {
        this.query = query
        viewModelScope.launch(Dispatchers.Default) {
            loadLocations(location)
        }
    }

    fun queryFromList(query: String?, location: Location?) {
        // An unchanged query does nothing, so repeated input does not restart the search.
        if (query != this.query) {
            searchJob?.cancel()
            this.query = query
            searchJob = scope.launch {
                // Only search if the query has not changed during the delay
                delay(400)
                if (this@TelnoRexViewModel.query == query) {
                    loadLocations(location)
                }
            }
        }
    }
}
