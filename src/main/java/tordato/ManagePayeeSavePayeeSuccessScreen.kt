/*
 * Lays out a result screen with a toolbar, a scrollable success image and HTML description, and a
 * bottom link button, then overlays whatever the passed state calls for. The public composable
 * only forwards its arguments to the private one. State is read in a fixed priority: loading shows
 * a centred indicator, a payment goes to onSuccessData, and either error kind shows a toast.
 * Dismissing a toast calls clearError on the view model, which clears the error fields of the
 * state fed back in here.
 */
package tordato

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Spacer
import app.payee2.PayeeCreateSuccessUiState
import app.resources.BoolIds
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import app.auth.ErrorResponse
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.payment.Payment
import timing.ToastDialog
import app.loading.LoadingIndicator
import ui.text.HtmlTextView
import ui.text.LinkTextView

/**
 * Title, description and buttonText arrive already resolved as strings, and onSuccessData decides
 * what happens with the saved payment.
 */
@Composable
fun showScreenContent(
    viewModel: ManagePayeeSavePayeeSuccessViewModel,
    state: PayeeCreateSuccessUiState<Payment>,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onSuccessData: (Payment) -> Unit
) {
    ManagePayeeSavePayeeSuccess(viewModel, state, title, description, buttonText, onButtonClick, onSuccessData)
}

/**
 * The opt-in is required because LocalOverscrollConfiguration is an experimental foundation API.
 */
@Suppress("FunctionName")
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ManagePayeeSavePayeeSuccess(
    viewModel: ManagePayeeSavePayeeSuccessViewModel,
    state: PayeeCreateSuccessUiState<Payment>,
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onSuccessData: (Payment) -> Unit
) {
    // The Box lets the state overlays below draw on top of the column, and the loading indicator's
    // align modifier needs this Box scope.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Whether a back icon shows comes from a boolean resource, so it can differ per
            // resource configuration.
            activityBasedToolBar(
                modifier = Modifier.fillMaxWidth(),
                showBack = booleanResource(BoolIds.toolbarNavIcon),
                title = title
            )

            // Weight 1 gives this section all height left between the toolbar and the bottom bar,
            // which keeps the button pinned at the bottom.
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Disables the overscroll effect on the scrolling content
                CompositionLocalProvider(
                    value = LocalOverscrollConfiguration provides null
                ) {
                    // Only this inner column scrolls, so a long description cannot push the bottom
                    // button off screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            Image(
                                modifier = Modifier.padding(40.dp, 40.dp, 40.dp, 0.dp),
                                painter = painterResource(id = DrawableIds.successImage),
                                contentDescription = null,
                                alignment = Alignment.Center
                            )
                            HtmlTextView(
                                modifier = Modifier.fillMaxWidth().padding(40.dp, 30.dp, 40.dp, 0.dp),
                                text = description,
                                textSizeRes = DimenIds.descriptionTextSize
                            )
                        })
                }

                // Takes whatever height the scrolling content leaves unused inside the weighted
                // section.
                Spacer(modifier = Modifier.weight(1f))
            }

            // The bar has zero content padding, so spacing comes from the column's 20dp bottom
            // padding and the link's own 30dp by 14dp padding. The link's click uses a remembered
            // interaction source with null indication, so a tap shows no ripple.
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(StringIds.bottomBarBackground),
                contentPadding = PaddingValues(0.dp),
                content = {
                    val interactionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(0.dp, 0.dp, 0.dp, 20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            LinkTextView(
                                modifier = Modifier.padding(30.dp, 14.dp).clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { onButtonClick() }),
                                leadingIconRes = DrawableIds.buttonIcon,
                                text = buttonText,
                                style = TextStyles.buttonStyle
                            )

                        })
                })
        }

        when {
            // Only the first true branch renders: nothing else is acted on while loading, and a
            // present payment takes priority over both error flags.
            state.isLoading -> LoadingIndicator(
                modifier = Modifier.align(Alignment.Center)
            )

            // Called from an effect keyed on the payment, so it runs once per new payment rather
            // than on every recomposition.
            state.data != null -> {
                // The local val keeps the smart-cast non-null type for the effect's key and
                // lambda.
                val data = state.data
                LaunchedEffect(data) { onSuccessData(data) }
            }

            // Shown when the view model got back a payee type it does not recognise; the message
            // is a fixed literal.
            state.hasUnknownTypeError -> ToastDialog(
                text = "Unknown manage payee type.",
                onDismissRequest = { viewModel.clearError() }
            )

            // The stored throwable is turned into a localized message through ErrorResponse;
            // dismissing clears it so the toast does not return.
            state.error != null -> ToastDialog(
                text = ErrorResponse.fromThrowable(state.error).getLocalizedMessage(),
                onDismissRequest = { viewModel.clearError() }
            )
        }
    }
}
