/*
 * Loads one account's basic data by account number and shows its overview, with a loading
 * indicator while the request runs. A remembered LoadState holds the loading flag and the data. An
 * effect keyed on the account number clears old data, fetches through a session manager, and
 * stores the result, or only ends loading on failure. The Box reads that state, so each assignment
 * redraws it.
 */
package ui.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.status2.LoadState
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.launch
import app.loading.LoadingIndicator

/**
 * Composable to display an account overview by account number
 * @param modifier Modifier for the composable
 * @param accountNumber Account number to fetch the data
 */
@Composable
fun CoAccountOverviewByAccountNumber(modifier: Modifier = Modifier, accountNumber: String) {
    // The fetch is launched in this composition-bound scope rather than in the effect's own
    // coroutine.
    val coroutineScope = rememberCoroutineScope()
    val state: MutableState<LoadState<AccountBasicData>> =
        remember { mutableStateOf(LoadState()) }
    // Keyed on accountNumber, this runs again whenever a different account number is passed.
    LaunchedEffect(accountNumber) {
        // Clearing data first hides the previous account's overview while the new one loads.
        state.value = state.value.copy(isLoading = true, data = null)
        coroutineScope.launch {
            try {
                val service = ServiceLocator.createSessionManager()

                val data = service.coGetAccountBasicData(accountNumber)
                // copy keeps any other LoadState fields unchanged.
                state.value = state.value.copy(isLoading = false, data = data)

            } catch (ex: Exception) {
                // Failures end the loading state
                state.value = state.value.copy(isLoading = false)
            }
        }
    }

    Box(modifier = modifier) {
                // After a failure, data stays null and isLoading is false, so the Box shows
                // nothing.
                state.value.data?.let {
                    AccountBasicDataOverviewView(Modifier.wrapContentSize(), it)
                }

                // This is drawn after the overview in the Box, so it sits on top whenever both are
                // present.
                if (state.value.isLoading) {
                    LoadingIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 194.dp)
                            .align(Alignment.Center)
                    )
                }

    }

}
