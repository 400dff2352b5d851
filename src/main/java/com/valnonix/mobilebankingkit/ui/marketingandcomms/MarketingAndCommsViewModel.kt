/*
 * Tracks whether more than one campaign is on offer and reports the outcome of recording a
 * campaign impression. updateMultipleCampaigns sets a LiveData flag from the campaign list.
 * updateCampaignImpression publishes Loading(true), calls the service in viewModelScope, then
 * publishes Success carrying the chosen action and deep link, or Error carrying the exception.
 * Observers of campaignStateFlow use that result to decide what to do next.
 */
package com.valnonix.mobilebankingkit.ui.marketingandcomms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.startup.StartupComponent
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse
import com.valnonix.mobilebankingkit.service.MarketingService
import com.valnonix.mobilebankingkit.service.LoadState
import app.deeplink.DeepLink
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketingAndCommsViewModel(private val marketingAndCommsService: MarketingService) : StartupComponent() {

    private val _multipleCampaigns = MutableLiveData<Boolean>()
    val multipleCampaigns : LiveData<Boolean>
        get() = _multipleCampaigns

    private val _campaignState: MutableStateFlow<LoadState<Pair<MarketingAndCommsActivity.Action, DeepLink?>>> =
        MutableStateFlow(LoadState.Loading(false))
    val campaignStateFlow: StateFlow<LoadState<Pair<MarketingAndCommsActivity.Action, DeepLink?>>>
        get() = _campaignState

    fun updateMultipleCampaigns(marketingCampaigns: List<MarketingCampaignResponse>) {
        // True for two or more campaigns; an empty or single-item list gives false.
        _multipleCampaigns.value = marketingCampaigns.size >= 2
    }

    fun updateCampaignImpression(
        campaign: MarketingCampaignResponse,
        actionType: MarketingAndCommsActivity.Action,
        deepLink: DeepLink?=null
    ) {
        // Only DO_NOT_SHOW_AGAIN and DEEPLINK_ACTION are sent as do-not-show; any other action
        // records a plain impression.
        val isDoNotShow = (actionType == MarketingAndCommsActivity.Action.DO_NOT_SHOW_AGAIN
                || actionType == MarketingAndCommsActivity.Action.DEEPLINK_ACTION)

        // A campaign with a null id returns here before any state is published, so the flow keeps
        // its previous value.
        val impressionId = campaign.id?.toDouble() ?: return

        // Loading(true) is published before the launch so observers see it at once. Loading(false)
        // is the idle state, set initially and after an attempt that ends without a result.
        _campaignState.value = LoadState.Loading(true)
        viewModelScope.launch {
            // Stays false only if neither the Success nor the Error assignment ran, such as when a
            // Throwable that is not an Exception escapes the service call.
            var resultPublished = false
            try {
                marketingAndCommsService.updateCampaignImpression(impressionId, isDoNotShow)
                _campaignState.value = LoadState.Success(Pair(actionType,deepLink))
                resultPublished = true
            } catch(exception: Exception) {
                _campaignState.value = LoadState.Error(exception)
                resultPublished = true
            } finally {
                // Clear the loading state if the coroutine ended without publishing a result
                if (!resultPublished) {
                    // NonCancellable lets this reset run even when the scope is already cancelled,
                    // so the flow is not left at Loading(true).
                    withContext(NonCancellable) {
                        _campaignState.value = LoadState.Loading(false)
                    }
                }
            }
        }
    }
}
