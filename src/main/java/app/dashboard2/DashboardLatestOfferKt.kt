/*
 * Toggles the latest offer list and its shimmer. Starting the shimmer leaves its visibility
 * unchanged, while stopping it also hides it.
 */
package app.dashboard2

import app.util.setVisible
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.setLatestOfferVisible(visible: Boolean) {
    latestOfferWidget.latestOfferListView.setVisible(visible)
}

internal fun DashboardV2Activity.setLatestOfferLoading(isLoading: Boolean) {
    if (isLoading) {
        latestOfferWidget.shimmerLatestOffer.startShimmer()
    } else {
        latestOfferWidget.shimmerLatestOffer.stopShimmer()
        latestOfferWidget.shimmerLatestOffer.setVisible(false)
    }
}
