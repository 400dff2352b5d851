/*
 * Hosts a Compose payment-description screen inside a ConstraintLayout, and bindPayment must be
 * called to store the payment and set the content. The content picks an analytics event name from
 * the payment type and payee kind, and chooses the length limit and hint by whether the payment
 * service reports the payment as recurring. Each submitted description is checked against
 * SentenceBoundary's pattern: matches show an error, others go to updateDescriptionListener.
 * Visibility changes increment a Compose state counter passed as the screen's focus key, and hide
 * the soft keyboard whenever the view stops being visible.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.description

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.ui.binding.ComposeHostBinding
import app.util.hideKeyboard
import app.text.patterns.SentenceBoundary
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.payment.description.PaymentDescriptionScreen
import app.compose.TrackScreenEvent
import app.status2.PaymentType

/**
 * ConstraintLayout host for the **Create payment description** step.
 *
 * Hosts the Compose description screen and feeds it the payment. Descriptions
 * matched by [SentenceBoundary.pattern] show an error message; all others are
 * forwarded to [updateDescriptionListener] and the keyboard is hidden.
 */
class PaymentDescriptionView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, set, defStyle) {
    /**
     * Inflated detached and then added in init.
     */
    private val binding: ComposeHostBinding = ComposeHostBinding.inflate(LayoutInflater.from(context), this, false)
    var updateDescriptionListener: ((String) -> Unit)? = null
    /**
     * Set in bindPayment before setContent, so the composition can read it safely.
     */
    private lateinit var payment: Payment
    /**
     * Backed by Compose state, so increments from onVisibilityChanged recompose any content that
     * reads it.
     */
    private var visibilityChangeCount: Int by mutableStateOf(0)

    init {
        this.addView(binding.root)
    }

    fun bindPayment(payment: Payment) {
        this.payment = payment
        binding.composeView.setContent {
            val context = LocalContext.current
            // PAY_ANYONE with an NPP account uses one of two strings chosen by a boolean resource,
            // NPP alias and TRANSFER have their own strings, and every other type or payee kind
            // yields an empty string.
            val explicitPaymentType = when (payment.paymentType) {
                PaymentType.PAY_ANYONE -> when (payment.payee?.kind) {
                    NppPayee.NppPayeeType.NPP_ACCOUNT ->
                        if (booleanResource(ViewIds.npp_account_flag)) {
                            stringResource(ResourceIds.description_event_npp_account)
                        } else {
                            stringResource(ResourceIds.description_event_npp_account_alt)
                        }

                    NppPayee.NppPayeeType.NPP_ALIAS -> stringResource(ResourceIds.description_event_npp_alias)
                    else -> ""
                }

                PaymentType.TRANSFER -> stringResource(ResourceIds.description_event_transfer)
                else -> ""
            }
            TrackScreenEvent(context, explicitPaymentType)
            // Not remembered, so the recurring check runs again on every recomposition of this
            // content.
            val isRecurring = ServiceLocator.createPaymentService().isRecurring(payment)
            val descriptionLimit = if (isRecurring) {
                integerResource(LayoutIds.description_limit_alt)
            } else {
                integerResource(LayoutIds.description_limit)
            }
            // Recurring payments get no subtitle; orEmpty below turns the null into an empty hint.
            val subtitle = if (isRecurring) null else stringResource(ResourceIds.description_subtitle)
            val invalidDescriptionMessage = stringResource(ResourceIds.description_invalid_message)
            // remember keeps the current error message across recompositions; onClear resets it to
            // null.
            val invalidDescriptionShown = remember { mutableStateOf<String?>(null) }
            val invalidDescriptionMessageShown = invalidDescriptionShown.value
            // The visibility counter is passed so the screen refreshes each time the view is shown or hidden.
            PaymentDescriptionScreen(
                focusKey = visibilityChangeCount,
                payment = this@PaymentDescriptionView.payment,
                maxLength = descriptionLimit,
                hint = subtitle.orEmpty(),
                canEdit = false,
                error = invalidDescriptionMessageShown,
                onClear = { invalidDescriptionShown.value = null },
                onDescriptionChange = {
                    if (SentenceBoundary.getPattern().containsMatchIn(it.trim())) {
                        // The input is trimmed before matching, so leading or trailing whitespace
                        // alone cannot trigger the error; a matching description is not forwarded.
                        invalidDescriptionShown.value = invalidDescriptionMessage
                    } else {
                        this@PaymentDescriptionView.updateDescriptionListener?.invoke(it)
                        // The keyboard is hidden only after an accepted description.
                        hideKeyboard()
                    }
                },
            )
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Runs for visibility changes of this view or any ancestor, so the counter also increases
        // when a parent is shown or hidden.
        visibilityChangeCount++

        // hide keyboard when view is not visible on the screen
        if (visibility != View.VISIBLE) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the window token of whichever view changed, which shares the window of this
            // view.
            imm.hideSoftInputFromWindow(changedView.windowToken, 0)
        }
    }
}
