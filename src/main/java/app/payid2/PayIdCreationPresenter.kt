/*
 * Drives a PayID creation view through disputing a code and requesting verification codes, reading
 * the entered code and contact details from the view and calling a service created once per
 * presenter. Both showDetails and resendCode end in requestNewCode, which sends a code for the
 * view's current details. Service results arrive through RxJava subscriptions, and failures are
 * shown to the user as messages.
 */
package app.payid2

import io.reactivex.functions.Consumer

import logging.Logger

import app.status2.ContactType

import analytics.AnalyticsTracker

import app.data.FeatureToggles

import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator

class PayIdCreationPresenter(
    private val view: PayIdCreationView,
    private val type: ContactType?
) {
    private val service: PayIdService = ServiceLocator.createBillService()

    fun submitDispute() {
        // An empty code stops here, before the details are read or any service call is made.
        if(view.getPayId().isEmpty()) {
            view.showMessage("Code not provided.")
            return
        }

        val details = view.getCreationDetails()
        // With null details, nothing further happens and no message is shown.
        if (details != null) {
            view.showError()
            view.hideKeyboard()
            // A null identifier is sent as an empty string.
            service.disputePayId(details.identifier ?: "", details.type, view.getPayId())
                .doFinally {
                    view.showSuccess()
                    view.close()
                }
                .subscribe({
                    view.navigateBack()
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        view.showMessage("Failed to dispute, try again")
                    }
                })
        }
    }

    fun showDetails() {
        // Only a non-null PHONE type gives true; a null type counts as not a phone.
        val isPhone = type != null && type == ContactType.PHONE
        view.setLoading(isPhone)
        // The toggle picks between onNext and showLoading, but a code is requested either way.
        if (FeatureToggles.getInstance().isOnNextEnabled) {
            view.onNext()
        } else {
            view.showLoading()
        }
        requestNewCode()
    }

    fun resendCode() {
        val details = view.getCreationDetails()
        // EMAIL gives "Email New Code"; any other type, including null details, is tracked as
        // "Mobile New Code".
        AnalyticsTracker.instance.trackEvent(
            "PayID Creation",
            if (details?.type == ContactType.EMAIL) "Email New Code" else "Mobile New Code",
            null
        )
        requestNewCode()
    }

    private fun requestNewCode() {
        val details = view.getCreationDetails()
        if (details != null) {
            // A missing type falls back to ContactType.NONE, and null details mean no code is
            // sent.
            service.sendVerificationCode(details.identifier ?: "", details.type ?: ContactType.NONE)
                .subscribe({
                    Logger.log("sendCode completed")
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        view.showMessage("Unable to send code, try again.")
                    }
                })
        }
    }
}
