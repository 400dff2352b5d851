/*
 * Hosts the Compose list screen for this section, with auto-logout allowed and the logout menu
 * off. The view model is built through a factory using a session manager from ServiceLocator. It
 * is then registered as a lifecycle observer and handed to the screen along with the activity
 * title.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.list

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.auth.createViewModelFactory
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import brivotro.list.BrivoTroListViewModel
import brivotro.list.BrivoTroListScreen

class BrivoTroListActivity : BaseActivity() {

    /**
     * The viewModels delegate creates the instance on first access, which here is the addObserver
     * call, and reuses it across configuration changes.
     */
    private val viewModel: BrivoTroListViewModel by viewModels { viewModelFactory() }

    override fun getScreenName(): String = getString(ResourceIds.brivoTroTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        lifecycle.addObserver(viewModel)
        setContent {
            BrivoTroListScreen(activityContext = this, title = title.toString(), viewModel = viewModel)
        }
    }

    companion object {

        private fun viewModelFactory(): ViewModelProvider.Factory {
            return createViewModelFactory { createViewModel() }
        }

        private fun createViewModel(): BrivoTroListViewModel {
            return BrivoTroListViewModel(ServiceLocator.createSessionManager())
        }
    }
}
