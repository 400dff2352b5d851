/*
 * Shows the success screen after a BPAY payee is created: a toolbar, a scrollable image with an
 * HTML description, and a bottom bar whose link calls onFinish. Layered over that column, the
 * screen reacts to the view model's state. It shows a spinner while loading, navigates once
 * through onGoToSendPayment when a Payment arrives, or shows a toast for an unknown payee type or
 * a thrown error. Dismissing either toast calls clearResult on the shared view model. That resets
 * the error fields, so the toast stops rendering on the next state.
 */
package app.payee

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.toolbar.activityBasedToolBar
import ui.text.HtmlTextView
import ui.text.LinkTextView
import app.theme.typography.TextStyles
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.StringIds
import timing.ToastDialog
import app.loading.LoadingIndicator
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.model.payment.Payment
import app.payee2.PayeeCreateSuccessUiState

/**
 * LocalOverscrollConfiguration is experimental foundation API, so the opt-in is required to
 * provide it below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ManagePayeeCreateBpaySuccess(
    sharedViewModel: ManagePayeeCreateBpaySuccessViewModel,
    state: PayeeCreateSuccessUiState<Payment>,
    title: String,
    description: String,
    actionLabel: String,
    onFinish: () -> Unit,
    onGoToSendPayment: (Payment) -> Unit,
) {
    // The Box lets the loading indicator and toasts, drawn after the column, sit on top of the
    // whole screen.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            activityBasedToolBar(
                Modifier.fillMaxWidth(),
                headerText = stringResource(StringIds.payee_create_success_header),
                showHeader = true,
                title = title
            )
            // With weight(1f), this section takes all height left between the toolbar and the
            // bottom bar, which keeps the bottom bar pinned to the bottom.
            Column(Modifier.fillMaxWidth().weight(1f)) {
                // Scrolling content without the overscroll effect
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    Column(
                        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the image as decorative, so
                        // accessibility services skip it.
                        Image(
                            painter = painterResource(DrawableIds.payee_success_image),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 40.dp, top = 40.dp, end = 40.dp),
                            alignment = Alignment.Center
                        )
                        HtmlTextView(
                            Modifier.fillMaxWidth().padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            description,
                            textSizeRes = DimenIds.success_text_size
                        )
                    }
                }
                // The scroll column above has no weight, so it is measured first and this spacer
                // absorbs whatever height it leaves unused.
                Spacer(Modifier.weight(1f))
            }
            BottomAppBar(
                Modifier.fillMaxWidth(),
                containerColor = colorResource(ColorIds.bottom_bar_background),
                contentPadding = PaddingValues(0.dp)
            ) {
                Column(
                    Modifier.fillMaxWidth().padding(bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Remembered so the same interaction source is kept across recompositions;
                    // with indication set to null below, tapping the link shows no ripple.
                    val clickInteraction = remember { MutableInteractionSource() }
                    LinkTextView(
                        Modifier.padding(horizontal = 30.dp, vertical = 14.dp).clickable(
                            interactionSource = clickInteraction,
                            indication = null,
                            onClick = onFinish
                        ),
                        text = actionLabel,
                        style = TextStyles.buttonStyle,
                        leadingIconRes = DrawableIds.link_icon
                    )
                }
            }
        }

        // The branches are checked in order. While loading, nothing else shows. A present payment
        // wins over both error cases, and a generic error shows only when there is no data and no
        // unknown-type flag.
        if (state.isLoading) {
            LoadingIndicator(Modifier.align(Alignment.Center))
        } else if (state.data != null) {
            // Keyed on `data`, so it fires once per new value rather than on each recomposition.
            // `clearResult` leaves `data` as it is.
            val payment: Payment = state.data
            // The effect only triggers navigation; the state still holds data afterwards, so this
            // branch keeps matching on later recompositions without firing again.
            LaunchedEffect(payment) { onGoToSendPayment(payment) }
        } else if (state.hasUnknownTypeError) {
            // Dismissal calls clearResult, which sets hasUnknownTypeError to false, so this branch
            // no longer matches.
            ToastDialog(
                onDismissRequest = { sharedViewModel.clearResult() },
                text = "Unknown manage payee type."
            )
        } else state.error?.let {
            // The exception is passed through `ErrorResponse.fromThrowable` to get the text shown to
            // the user.
            val errorText = ErrorResponse.fromThrowable(it).getLocalizedMessage()
            // Dismissal clears error through clearResult; since data is null here, the whole if
            // chain then renders nothing.
            ToastDialog(
                onDismissRequest = { sharedViewModel.clearResult() },
                text = errorText
            )
        }
    }
}
