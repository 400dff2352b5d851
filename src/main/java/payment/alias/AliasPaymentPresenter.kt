package payment.alias

import analytics.AnalyticsTracker
import app.data.Settings2
import app.text.patterns.SentenceBoundary
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment

class AliasPaymentPresenter(
    private val view: AliasPaymentView,
    private val payment: Payment,
    private val paymentConfig: Settings2,
) : AliasPaymentContract {

    override fun init() {
        view.setPayeeSaveVisible(paymentConfig.isPayeeSaveEnabled)
        // The checkbox starts checked exactly when saving payees is enabled.
        view.setPayeeSaveChecked(paymentConfig.isPayeeSaveEnabled)
        view.resetPayeeSave()
    }

    override fun submit() {
        val payeeSave = view.isPayeeSaveChecked
        // The name is kept only when saving is checked, so an unchecked box sends a null display
        // name.
        val payeeDisplayName = view.payeeName.trim().toString().takeIf { payeeSave }
        // Blank names skip this check; a non-blank name matching the sentence-boundary pattern is
        // rejected before any payee is built.
        if (payeeDisplayName != null && payeeDisplayName.isNotBlank() && SentenceBoundary.instance().matches(payeeDisplayName)) {
            view.showInvalidPayIdError()
            return
        }
        val aliasResponse = view.validateAliasResponse
        // Without a validated alias response, submit does nothing.
        if (aliasResponse != null) {
            val payee = AliasNppPayee(
                displayName = payeeDisplayName,
                preferredOverlayId = aliasResponse.preferredOverlayId,
                preferredOverlayType = aliasResponse.preferredOverlayType,
                identifier = aliasResponse.alias.identifier,
                aliasType = aliasResponse.alias.aliasType,
                payeeAlias = aliasResponse.alias,
                saveAlias = payeeSave,
            )
            val newPayment = payment.copy(
                payee = payee,
            )
            view.showConfirmation(newPayment)
        }
    }

    override fun onPayeeSaveToggled() {
        if (view.isPayeeSaveChecked) {
            AnalyticsTracker.instance.trackEvent("Payment Selection", "PayID", "Payee Saved")
        }
        // Re-applies the box's current checked state after the toggle.
        view.setPayeeSaveChecked(view.isPayeeSaveChecked)
    }
}
