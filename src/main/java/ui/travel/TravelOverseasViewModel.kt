/*
 * Holds the state of a travel-notification screen as read-only StateFlows: the country items with
 * selection flags, a text-filtered view of them, the selected subset, the notification being built
 * and a loading flag. onCreate loads the countries and the member, fills the list and the name
 * fields, and ends loading. Selection calls rewrite entries in the shared items list and then
 * republish the selected subset.
 */
package ui.travel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.status2.LoadState
import cardproduct.DestinationItem
import member.User
import kotlinx.coroutines.flow.flow

class TravelOverseasViewModel : BaseViewModel() {
    /**
     * Receives the member's names from the collector. getNotification returns this object, not the
     * value held in notificationState.
     */
    private var travelNotification = TravelNotification()

    private val loadingState: MutableStateFlow<LoadState<Boolean>> = MutableStateFlow(LoadState()
    )

    private val items: ArrayList<DestinationItem> = arrayListOf()

    /**
     * Matches countries by substring, ignoring case, so "an" keeps both "Canada" and "Japan". Null
     * or blank text publishes the whole list.
     */
    fun filterItems(filterText: String?) {
        val list = if (filterText.isNullOrBlank()) {
            items
        } else {
            items.filter { item ->
                item.country.contains(filterText, ignoreCase = true)
            }
        }

        filteredItems.value = list
    }

    private val notificationState: MutableStateFlow<TravelNotification> = MutableStateFlow(
        TravelNotification())

    private val filteredItems: MutableStateFlow<List<DestinationItem>> =
        MutableStateFlow(listOf())
    private val selectedItems: MutableStateFlow<List<DestinationItem>> =
        MutableStateFlow(listOf())

    override fun onCreate(owner: LifecycleOwner) {
        loadingState.value = LoadState(isLoading = true)

        viewModelScope.launch {
            // combine waits until both the country list and the one-shot user lookup have emitted.
            // After that it emits a new pair each time the country list emits.
            combine(
                ServiceLocator.getFeatureFlags().getCountryList(),
                flow { emit(ServiceLocator.createUserService().getCoUser()) }
            ) { countries: List<String>, user: User ->
                Pair(countries, user)
            }.collect(TravelOptionsCollector())
        }
    }

    fun setNotification(travelNotification: TravelNotification) {
        notificationState.value = travelNotification
    }

    fun getNotification() = travelNotification

    fun clearHelpOptions() {
        // Deselects each help option, then publishes travelNotification, keeping the
        // regions held in notificationState.
        val options = travelNotification.travelInterests.map {
            it.interested = false
        }

        setNotification(travelNotification.copy(destination = notificationState.value.destination))
    }
    fun setItemSelected(item: DestinationItem, isSelected: Boolean) {

        // isSelected is the item's current state, so the stored flag is flipped. The item must be
        // in the list by equality, otherwise indexOf gives -1 and the write throws.
        items[items.indexOf(item)] =
            items[items.indexOf(item)].copy(selected = !isSelected)

        selectedItems.value = items.toMutableList().filter { it.selected }
        // Publishes the selected countries as the notification's destinations and keeps its other
        // fields.
        setNotification(
            notificationState.value.copy(
                destination = selectedItems.value.map { it.country }
            )
        )
    }

    fun toggleItem(item: DestinationItem, isSelected: Boolean) {
        items[items.indexOf(item)] = items[items.indexOf(item)].copy(selected = !isSelected)
        selectedItems.value = items.toMutableList().filter { it.selected }

    }

    fun getSelectedItemsFlow(): StateFlow<List<DestinationItem>> = selectedItems.asStateFlow()
    fun getFilteredItemsFlow(): StateFlow<List<DestinationItem>> = filteredItems.asStateFlow()
    fun getNotificationFlow(): StateFlow<TravelNotification> = notificationState.asStateFlow()
    fun getLoadStateFlow(): StateFlow<LoadState<Boolean>> = loadingState.asStateFlow()

    fun refreshSelection() {

        // Works the opposite way from setItemSelected: each item becomes selected exactly when its
        // country is among the notification's destinations.
        items.mapIndexed { index, item ->

            if (notificationState.value.destination.contains(item.country)) {
                items[index] = items[index].copy(selected = true)
            } else {
                items[index] = items[index].copy(selected = false)
            }
        }

        selectedItems.value = items.toMutableList().filter { it.selected }
    }

    private inner class TravelOptionsCollector :
        FlowCollector<Pair<List<String>, User>> {

        override suspend fun emit(value: Pair<List<String>, User>) {

            // Countries arrive as unselected items, sorted by name, and are appended to the
            // existing list.
            items.addAll(value.first.map {
                DestinationItem(country = it, selected = false)
            }.sortedWith(ItemNameComparator()))

            filteredItems.value = items

            // Only first and last name are taken from the member.
            travelNotification = travelNotification.copy(
                middleFirstName = value.second.firstName,
                lastName = value.second.lastName
            )
            loadingState.value = LoadState(isLoading = false, data = true)
        }
    }

    class ItemNameComparator : Comparator<DestinationItem?> {
        override fun compare(a: DestinationItem?, b: DestinationItem?): Int {
            // compareValues puts a null country before any non-null one.
            return compareValues(a?.country, b?.country)
        }
    }
}
