/*
 * Extension functions on the dashboard activity that switch the account list, net position and
 * altaVex sections between content, error and shimmer views, and fill in the net position figures.
 * The visibility of each section's container decides whether its shimmer is shown on reload. So
 * the container setters must run before syncSectionVisibility, and setShimmerState and the content
 * or error functions then replace the shimmer.
 */
package app.dashboard2

import android.view.View
import app.account.enums.DashboardError
import app.util.formatCurrencySpanned
import app.util.setVisible
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

/**
 * Hides both error views and shows a shimmer only for sections whose container is visible, so a
 * hidden section gets no placeholder. It then asks the view model to reload.
 */
internal fun DashboardV2Activity.syncSectionVisibility() {
    accountListBinding.errorAccountList.setVisible(false)
    netPositionBinding.errorNetPosition.setVisible(false)
    accountListBinding.shimmerAccountList.setVisible(accountListBinding.accountsContainer.visibility == View.VISIBLE)
    netPositionBinding.shimmerNetPosition.setVisible(netPositionBinding.netPositionContainer.visibility == View.VISIBLE)
    altaVexBinding.shimmerAltaVex.setVisible(altaVexBinding.altaVexContainer.visibility == View.VISIBLE)
    viewModel.reloadDashboard()
}

internal fun DashboardV2Activity.setAccountsContainerVisible(isVisible: Boolean) {
    accountListBinding.accountsContainer.setVisible(isVisible)
}

internal fun DashboardV2Activity.showAccountsContent(showAccounts: Boolean, showNetPosition: Boolean, showFavourite: Boolean) {
    accountListBinding.accountListView.setVisible(showAccounts)
    accountListBinding.errorAccountList.setVisible(!showAccounts)
    netPositionBinding.netPositionDetails.setVisible(showNetPosition)
    netPositionBinding.errorNetPosition.setVisible(!showNetPosition)
    altaVexBinding.altaVexListView.setVisible(showFavourite)
}

/**
 * For accounts and net position, each flag shows the error view and hides the content, the reverse
 * of showAccountsContent.
 */
internal fun DashboardV2Activity.showAccountsError(showAccountsError: Boolean, showNetPositionError: Boolean, showFavouriteError: Boolean) {
    accountListBinding.accountListView.setVisible(!showAccountsError)
    accountListBinding.errorAccountList.setVisible(showAccountsError)
    netPositionBinding.netPositionDetails.setVisible(!showNetPositionError)
    netPositionBinding.errorNetPosition.setVisible(showNetPositionError)
    altaVexBinding.altaVexListView.setVisible(showFavouriteError)
}

/**
 * Starting the account shimmer also hides its list and error and makes the shimmer visible. The
 * net position and altaVex shimmers are only started here, never shown, and are hidden when
 * stopped.
 */
internal fun DashboardV2Activity.setShimmerState(startAccounts: Boolean, startNetPosition: Boolean, startFavourite: Boolean) {
    if (startAccounts) {
        accountListBinding.accountListView.setVisible(false)
        accountListBinding.errorAccountList.setVisible(false)
        accountListBinding.shimmerAccountList.startShimmer()
    } else {
        accountListBinding.shimmerAccountList.stopShimmer()
    }
    accountListBinding.shimmerAccountList.setVisible(startAccounts)

    if (startNetPosition) {
        netPositionBinding.shimmerNetPosition.startShimmer()
    } else {
        netPositionBinding.shimmerNetPosition.stopShimmer()
        netPositionBinding.shimmerNetPosition.setVisible(false)
    }

    if (startFavourite) {
        altaVexBinding.shimmerAltaVex.startShimmer()
    } else {
        altaVexBinding.shimmerAltaVex.stopShimmer()
        altaVexBinding.shimmerAltaVex.setVisible(false)
    }
}

internal fun DashboardV2Activity.setFavouriteContainerVisible(isVisible: Boolean) {
    altaVexBinding.altaVexContainer.setVisible(isVisible)
}

/**
 * label3, label1 and label2 get net position, total assets and total liabilities, each formatted
 * by formatCurrencySpanned.
 */
internal fun DashboardV2Activity.bindNetPositionData(netPositionData: DashboardError) {
    netPositionBinding.label3.text = formatCurrencySpanned(netPositionData.netPosition)
    netPositionBinding.label1.text = formatCurrencySpanned(netPositionData.totalAssets)
    netPositionBinding.label2.text = formatCurrencySpanned(netPositionData.totalLiabilities)
}

internal fun DashboardV2Activity.setNetPositionContainerVisible(isVisible: Boolean) {
    netPositionBinding.netPositionContainer.setVisible(isVisible)
}
