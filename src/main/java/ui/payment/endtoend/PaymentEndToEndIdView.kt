/*
 * Hosts a Compose form for a payment's end-to-end id inside a classic Android view. The view
 * inflates a ComposeHostBinding, and bindPayment puts PaymentEndToEndScreen into its ComposeView
 * with the payment, a 35-character limit, the text button and no error. The screen keeps the typed
 * id in remembered state seeded from the payment. On a button click it passes that string through
 * moveToReviewPayment to whichever listener setUpdateEndToEndIdListener stored last. The listener
 * is read at click time, not when bindPayment runs, so it may be set before or after binding.
 */
package ui.payment.endtoend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.resources.StringIds
import app.renlefen.component.CountDownCharactorInputField
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.model.payment.Payment
import androidx.compose.foundation.layout.systemBarsPadding
import ui.buttons.solidButton
import ui_compose.component.image_button.ImageButtonNpp
import analytics.EventSink
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ComposeHostBinding

/**
 *
 * Draws the screen for entering the end-to-end id of a payment.
 * @param payment Current payment; its end-to-end id prefills the input field.
 * @param showTextButton True to show the labelled button instead of the image button.
 * @param moveToReviewPayment Called with the entered id when the button is clicked.
 *
 */
@Composable
private fun PaymentEndToEndScreen(
    focusKey: Int,
    modifier: Modifier = Modifier,
    payment: Payment,
    maxCount: Int,
    showTextButton: Boolean,
    errorMsg: String?,
    onEditId: () -> Unit,
    moveToReviewPayment: (idValue: String) -> Unit,
) {
    // Remembered so the same requester stays attached to the input field across recompositions,
    // which the LaunchedEffect below needs when it asks for focus.
    val idFocusRequester = remember { FocusRequester() }

    // Seeded once from the payment, and a null end-to-end id gives an empty field. Because
    // remember has no key, later recompositions keep the typed text rather than reading
    // payment.endToEndId again.
    val id = remember { mutableStateOf(payment.endToEndId ?: "") }

    // Runs on first composition and again whenever focusKey takes a new value, for example going
    // from 0 to 1, which cancels the earlier run. The effect starts after composition is applied,
    // so the field's focusRequester is already attached.
    LaunchedEffect(focusKey) {
        idFocusRequester.requestFocus()
    }

    Box(
        modifier = modifier.fillMaxSize().systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // weight(1f) gives this column all the height left after the bottom bar, which keeps
            // the bar pinned to the bottom of the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The field is controlled: it shows id.value and writes each change back
                    // through onValueChange, with maxLength capping the entry at maxCount
                    // characters.
                    CountDownCharactorInputField(
                        modifier = Modifier
                            .padding(
                                start = 40.dp, top = 40.dp, end = 40.dp
                            )
                            .focusRequester(idFocusRequester),
                        textStyle = TextStyles.bodyStyle,
                        maxLength = maxCount,
                        text = id.value,
                        placeholder = stringResource(ResourceIds.endToEndIdLabel),
                        // The error, when there is one, replaces the hint under the field.
                        supportingText = errorMsg ?: stringResource(ResourceIds.endToEndIdHint),
                        onValueChange = {
                            id.value = it.toString()
                            // Editing the id while an error is shown notifies the caller
                            if(errorMsg != null) onEditId.invoke()
                        }
                    )
                }

                // Takes the rest of the weighted column's height, so the input field stays at the
                // top.
                Spacer(
                    Modifier.weight(1f)
                )
            }

            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(StringIds.bottomBarBackground),
                contentPadding = PaddingValues(0.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Both branches pass the current id.value to moveToReviewPayment and differ
                    // only in the button drawn. A false showTextButton selects the image button.
                    if (!showTextButton) {
                        ImageButtonNpp(onClick = { moveToReviewPayment.invoke(id.value) })
                    } else {
                        solidButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            text = stringResource(ResourceIds.continueButtonLabel),
                        ) {
                            moveToReviewPayment.invoke(id.value)
                        }
                    }
                }
            }
        }
    }
}

/**
 * ConstraintLayout host for the payment's end-to-end id step: shows [PaymentEndToEndScreen] for
 * the bound payment and hands the entered id to [setUpdateEndToEndIdListener]'s listener.
 */
class PaymentEndToEndIdView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, set, defStyle) {

    /**
     * attachToParent is false, so inflation does not add the root to this layout; init adds it
     * exactly once.
     */
    private val binding: ComposeHostBinding = ComposeHostBinding.inflate(LayoutInflater.from(context), this, false)
    private var updateEndToEndIdListener: ((String) -> Unit)? = null

    /**
     * Raised on every visibility change and passed as the screen's focus key, so the field takes
     * the focus again each time the step is shown.
     */
    private var visibilityChangeCount: Int = 0

    init {
        addView(binding.root)
    }

    fun setUpdateEndToEndIdListener(listener: (String) -> Unit) {
        updateEndToEndIdListener = listener
    }

    /**
     * Each call replaces the composed content with a screen for the given payment. errorMsg is
     * fixed at null, so the hint always shows under the field and the screen never invokes
     * onEditId.
     */
    fun bindPayment(analyticsController: EventSink, payment: Payment) {
        binding.composeView.setContent {
            PaymentEndToEndScreen(
                focusKey = visibilityChangeCount,
                payment = payment,
                maxCount = END_TO_END_ID_MAX_LENGTH,
                showTextButton = true,
                errorMsg = null,
                onEditId = {},
                moveToReviewPayment = { updateEndToEndIdListener?.invoke(it) },
            )
        }
    }

    /**
     * Android calls this for visibility changes of this view or any ancestor, when hiding as well
     * as showing, and the count rises on each call.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibilityChangeCount++
    }

    private companion object {
        /** An NPP end-to-end id holds at most 35 characters. */
        const val END_TO_END_ID_MAX_LENGTH = 35
    }
}
