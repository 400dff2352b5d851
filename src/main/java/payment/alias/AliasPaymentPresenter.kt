/*
 * Presenter for a payment to an alias (PayID, according to the analytics event). init shows the
 * nickname field and the save toggle according to the payee-save setting. submit checks the
 * nickname, builds an AliasNppPayee from the alias response that the view already validated,
 * copies it into the payment and navigates on.
 */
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
        view.setInputFieldVisible(paymentConfig.isPayeeSaveEnabled)
        view.setPayeeSaveEnabled(paymentConfig.isPayeeSaveEnabled)
    }

    override fun submit() {
        val payeeSave = view.isPayeeSaveEnabled()
        // A nickname is taken, trimmed, only when saving the payee is switched on. Otherwise it is
        // null and the payee is built without one.
        val payeeDisplayName = view.getAliasInput().trim().toString().takeIf { payeeSave }
        // A non-blank nickname that matches the SentenceBoundary pattern is rejected with an input
        // error, and no payee is built.
        if (payeeDisplayName != null && payeeDisplayName.isNotBlank() && SentenceBoundary.getPattern().matches(payeeDisplayName)) {
            view.showInputError()
            return
        }
        val aliasResponse = view.getValidateAliasResponse()
        // If the view has no validated alias response, submit does nothing and shows no error.
        if (aliasResponse != null) {
            val payee = AliasNppPayee(
                nickname = payeeDisplayName,
                overlayTypeId = aliasResponse.preferredOverlayId,
                overlayType = aliasResponse.preferredOverlayType,
                aliasIdentifier = aliasResponse.alias.identifier,
                aliasType = aliasResponse.alias.aliasType,
                validatedAlias = aliasResponse.alias,
                savePayee = payeeSave,
            )
            val newPayment = payment.copy(
                payee = payee,
            )
            view.navigateToPayment(newPayment)
        }
    }

    /**
     * The analytics event fires only when the toggle ends up on. The view is then set again from
     * its own current toggle value.
     */
    override fun onPayeeSaveToggled() {
        if (view.isPayeeSaveEnabled()) {
            AnalyticsTracker.instance.trackEvent("Payment Selection", "PayID", "Payee Saved")
        }
        view.setPayeeSaveEnabled(view.isPayeeSaveEnabled())
    }
}
