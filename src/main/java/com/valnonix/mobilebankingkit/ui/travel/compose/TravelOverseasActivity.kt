/*
 * Runs the overseas travel notice flow as one Compose navigation graph, where full screens and
 * bottom-sheet edit steps share a single activity-scoped TravelOverseasViewModel. The view model's
 * notification, selected-item and load-state flows are collected at the top of setContent. Each
 * screen reads the current TravelNotification from that state, and each step's callback writes
 * back a copy with only its own fields changed before moving on. The forward path runs onboarding,
 * departure date, return date, destination, contact details, planning, help topics and review; the
 * edit variants save the same fields and then navigate up.
 */
package com.valnonix.mobilebankingkit.ui.travel.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.bottomSheetComposable
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import components.LoadingScreen
import destinations.DepartureDateScreenDestination
import destinations.DestinationScreenDestination
import destinations.EditDepartureDateScreenDestination
import destinations.EditDestinationScreenDestination
import destinations.EditReturndateScreenDestination
import destinations.EditTravelContactDetailsScreenDestination
import destinations.EditTravelHelpWithScreenDestination
import destinations.EditTravelPlanningScreenDestination
import destinations.OnboardingScreenDestination
import destinations.ReturndateScreenDestination
import destinations.SelectCountriesScreenDestination
import destinations.SelectCountriesScreenDestinationNavArgs
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import destinations.TravelContactDetailsScreenDestination
import destinations.TravelHelpWithScreenDestination
import destinations.TravelPlanningScreenDestination
import destinations.TravelReviewScreenDestination
import app.navigation3.NavGraphs
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import app.travel.TravelReviewViewModel
import app.travel.contact.DepartureDateScreen
import app.travel.contact.DestinationScreen
import app.travel.contact.EditDepartureDateScreen
import app.travel.contact.EditDestinationScreen
import app.travel.contact.EditReturndateScreen
import app.travel.contact.EditTravelContactDetailsScreen
import app.travel.contact.EditTravelHelpWithScreen
import app.travel.contact.EditTravelPlanningScreen
import app.travel.contact.OnboardingScreen
import app.travel.contact.ReturndateScreen
import app.travel.contact.SelectCountriesScreen
import app.travel.contact.TravelContactDetailsScreen
import app.travel.contact.TravelHelpWithScreen
import app.travel.contact.TravelPlanningScreen
import app.travel.contact.TravelReviewScreen
import ui.travel.TravelOverseasViewModel

/**
 * Holds no flow state of its own: every answer lives in the view model, so the activity only wires
 * screens to view-model calls and to navigation.
 */
class TravelOverseasActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContent runs; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TravelOverseasViewModel

    override fun getScreenName(): String = ""

    /**
     * The order here matters: the view model must exist and observe the lifecycle before the
     * composition below starts collecting its flows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes true to the base class's auto-logout setting before any content is shown.
        setAutoLogoutAllowed(true)
        // Scoped to this activity, so the same instance, and with it the in-progress notification,
        // survives configuration changes and is shared by every destination in the graph.
        viewModel = ViewModelProvider(this)[TravelOverseasViewModel::class.java]
        // Requires the view model to be a LifecycleObserver; it then receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        setContent {
            // Collected only while the activity is at least started; this is the load state that
            // drives the overlay at the end, not the notification itself.
            val notificationState = viewModel.getLoadStateFlow().collectAsStateWithLifecycle()
            val travelNotificationState = viewModel.getNotificationFlow().collectAsStateWithLifecycle()
            // Despite its name, this holds the selected-items flow. The search results come from
            // getFilteredItemsFlow, collected separately inside the country picker.
            val filteredItemsState = viewModel.getSelectedItemsFlow().collectAsStateWithLifecycle()
            val navController = rememberNavController()
            // With skipHalfExpanded set, edit sheets open straight to full height and never stop
            // half open.
            val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
            // The sheet navigator has to be registered with the controller before the NavHost
            // builds its graph; without it, the bottomSheetComposable destinations below have no
            // navigator to show them.
            navController.navigatorProvider += bottomSheetNavigator
            // Wraps the NavHost so that sheet destinations are drawn over whichever full screen is
            // underneath.
            ModalBottomSheetLayout(bottomSheetNavigator) {
                DestinationsNavHost(
                    navGraph = NavGraphs.instance.travelOverseasGraph,
                    navController = navController
                ) {
                    composable(OnboardingScreenDestination) {
                        OnboardingScreen {
                            // Starts from a new TravelNotification built with its default
                            // arguments, so answers left from an earlier pass are discarded
                            // whenever onboarding is completed.
                            viewModel.setNotification(TravelNotification())
                            destinationsNavigator.navigate(DepartureDateScreenDestination())
                        }
                    }
                    // A null date leaves the stored departure date untouched, but the flow still
                    // moves on. For example, if the screen passes null while departureDate already
                    // holds a value, that value is kept and the return-date screen opens.
                    composable(DepartureDateScreenDestination) {
                        DepartureDateScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { date ->
                                if (date != null) {
                                    viewModel.setNotification(
                                        travelNotificationState.value.copy(departureDate = date)
                                    )
                                }
                                destinationsNavigator.navigate(ReturndateScreenDestination.buildRoute())
                            }
                        )
                    }
                    // Edit steps open as bottom sheets and close themselves after saving.
                    bottomSheetComposable(EditDepartureDateScreenDestination) {
                        // Saves the same field as the forward step, but closes the sheet with
                        // navigateUp instead of moving on, so the user returns to the screen that
                        // opened it.
                        EditDepartureDateScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { date ->
                                if (date != null) {
                                    viewModel.setNotification(
                                        travelNotificationState.value.copy(departureDate = date)
                                    )
                                }
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    // Follows the same null rule as the departure step, applied to returnDate,
                    // then continues to the destination screen.
                    composable(ReturndateScreenDestination) {
                        ReturndateScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { date ->
                                if (date != null) {
                                    viewModel.setNotification(
                                        travelNotificationState.value.copy(returnDate = date)
                                    )
                                }
                                destinationsNavigator.navigate(DestinationScreenDestination)
                            }
                        )
                    }
                    // This is the sheet counterpart of the return-date step: a non-null date
                    // replaces returnDate, and the sheet always closes.
                    bottomSheetComposable(EditReturndateScreenDestination) {
                        EditReturndateScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { date ->
                                if (date != null) {
                                    viewModel.setNotification(
                                        travelNotificationState.value.copy(returnDate = date)
                                    )
                                }
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    // Shared by the forward and edit paths through navArgs.isEdit. A query
                    // callback filters the list, clearing passes null to drop the filter, and
                    // toggling marks single items as selected or not. The screen gets the
                    // navigator, so it handles its own leaving.
                    composable(SelectCountriesScreenDestination) {
                        SelectCountriesScreen(
                            destinationsNavigator,
                            filteredItemsState.value,
                            viewModel.getFilteredItemsFlow().collectAsStateWithLifecycle().value,
                            navArgs.isEdit,
                            { query -> viewModel.filterItems(query) },
                            { viewModel.filterItems(null) },
                            { item, selected -> viewModel.setItemSelected(item, selected) },
                            {
                                // Copies the selection into the notification. For example, with
                                // two selected items whose countries are A and B, destination
                                // becomes [A, B], in selection order.
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(
                                        destination = filteredItemsState.value.map { it.country }
                                    )
                                )
                            }
                        )
                    }
                    // Shows the current selection. Continuing opens contact details without
                    // writing destination here; that list is only written by the country picker's
                    // confirm callback. Its add action opens the picker with isEdit set to false.
                    composable(DestinationScreenDestination) {
                        DestinationScreen(
                            filteredItemsState.value,
                            { destinationsNavigator.navigateUp() },
                            { destinationsNavigator.navigate(SelectCountriesScreenDestination(SelectCountriesScreenDestinationNavArgs(false))) },
                            { viewModel.toggleItem(it, it.selected) },
                            { destinationsNavigator.navigate(TravelContactDetailsScreenDestination.buildRoute()) }
                        )
                    }
                    // This edit step is a full screen, unlike the other edit steps, which are
                    // sheets. Its add action opens the picker with isEdit set to true.
                    composable(EditDestinationScreenDestination) {
                        EditDestinationScreen(
                            filteredItemsState.value,
                            {
                                // Clears any search filter left by the picker before leaving, so
                                // the next visit starts with the full list.
                                viewModel.filterItems(null)
                                destinationsNavigator.navigateUp()
                            },
                            { destinationsNavigator.navigate(SelectCountriesScreenDestination(SelectCountriesScreenDestinationNavArgs(true))) },
                            { viewModel.setItemSelected(it, it.selected) },
                            {
                                // Saving rewrites destination from the current selection and then
                                // returns, mirroring the picker's confirm callback.
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(
                                        destination = filteredItemsState.value.map { it.country }
                                    )
                                )
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    // Both values are saved together; the screen passes email first and phone
                    // second, which are stored as contactEmail and contactPhone.
                    composable(TravelContactDetailsScreenDestination) {
                        TravelContactDetailsScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { email, phoneNumber ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(contactPhone = phoneNumber, contactEmail = email)
                                )
                                destinationsNavigator.navigate(TravelPlanningScreenDestination())
                            }
                        )
                    }
                    // Writes the same two contact fields as the forward step, then closes the
                    // sheet.
                    bottomSheetComposable(EditTravelContactDetailsScreenDestination) {
                        EditTravelContactDetailsScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { email, phoneNumber ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(contactPhone = phoneNumber, contactEmail = email)
                                )
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    // The first callback argument is stored in useAtmFrequently and the second in
                    // makeLargePurchase, in that order.
                    composable(TravelPlanningScreenDestination) {
                        TravelPlanningScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { usesCard, withdrawsCash ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(
                                        useAtmFrequently = usesCard,
                                        makeLargePurchase = withdrawsCash
                                    )
                                )
                                destinationsNavigator.navigate(TravelHelpWithScreenDestination())
                            }
                        )
                    }
                    // Uses the same argument-to-field mapping as the forward planning step, then
                    // dismisses the sheet.
                    bottomSheetComposable(EditTravelPlanningScreenDestination) {
                        EditTravelPlanningScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { usesCard, withdrawsCash ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(
                                        useAtmFrequently = usesCard,
                                        makeLargePurchase = withdrawsCash
                                    )
                                )
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    // The chosen topics replace travelInterests as a whole instead of being merged
                    // with earlier picks.
                    composable(TravelHelpWithScreenDestination) {
                        TravelHelpWithScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { helpTopics ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(travelInterests = helpTopics)
                                )
                                destinationsNavigator.navigate(TravelReviewScreenDestination())
                            }
                        )
                    }
                    // Replaces travelInterests just as the forward step does, then closes the
                    // sheet.
                    bottomSheetComposable(EditTravelHelpWithScreenDestination) {
                        EditTravelHelpWithScreen(
                            travelNotificationState.value,
                            { destinationsNavigator.navigateUp() },
                            { helpTopics ->
                                viewModel.setNotification(
                                    travelNotificationState.value.copy(travelInterests = helpTopics)
                                )
                                destinationsNavigator.navigateUp()
                            }
                        )
                    }
                    composable(TravelReviewScreenDestination) {
                        // Inside the NavHost this view model is scoped to the review back-stack
                        // entry, not to the activity, so it is cleared when that entry leaves the
                        // back stack.
                        val reviewViewModel: TravelReviewViewModel = viewModel()
                        val reviewState = reviewViewModel.uiStateFlow.collectAsStateWithLifecycle()
                        // Gets the navigator along with the shared notification and the review
                        // state. Submitting hands whatever value the screen passes to
                        // sendTravelNotification.
                        TravelReviewScreen(
                            destinationsNavigator,
                            travelNotificationState.value,
                            reviewState.value,
                            { reviewViewModel.sendTravelNotification(it) }
                        )
                    }
                }
            }
            // Composed after the sheet layout in the same root, so while the load state reports
            // loading it is drawn on top of every screen and sheet.
            if (notificationState.value.isLoading) {
                LoadingScreen()
            }
        }
    }
}
