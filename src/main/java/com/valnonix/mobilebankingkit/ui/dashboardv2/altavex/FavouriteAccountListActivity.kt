/*
 * Shows a Compose list for choosing favourite accounts, backed by FavouriteAccountListViewModel.
 * The view model observes the activity lifecycle and exposes uiState, which the screen reads. Each
 * user action is passed back as a view model call, and back press finishes the activity.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.altavex

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valnonix.mobilebankingkit.ui.BaseActivity
import altavex.FavouriteAccountListScreen
import altavex.FavouriteAccountListViewModel
import app.resources.ResourceIds
import dashboard.widgets.DashboardWidgetType

class FavouriteAccountListActivity : BaseActivity() {

    private val viewModel: FavouriteAccountListViewModel by viewModels()

    override fun getScreenName(): String {
        return getString(ResourceIds.favourite_accounts_screen_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is registered before setContent so it receives lifecycle events from the
        // start.
        lifecycle.addObserver(viewModel)
        setContent {
            // Collection pauses while the activity is below the started state, so state updates
            // are only drawn while it is visible.
            val screenState = viewModel.uiState.collectAsStateWithLifecycle()
            val toolbarTitle = title.toString()

            // A tap flips the item, so an account with isSelected true is sent with selected =
            // false, and the reverse.
            FavouriteAccountListScreen(
                title = toolbarTitle,
                uiState = screenState.value,
                selectAccountItem = {
                    viewModel.updateAccountSelection(
                        item = it,
                        selected = !it.isSelected
                    )
                },
                onSaved = { viewModel.saveAltaVex() },
                removeFavouriteWidget = { viewModel.removeFromCurrentList(DashboardWidgetType.FAVOURITE_ACCOUNTS.id) },
                resetUiStateError = { viewModel.resetLoading() },
                onBackPress = { finish() }
            )
        }
    }
}
