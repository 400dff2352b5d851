/*
 * Sends Manage Payees analytics events and supplies fixed screen-name strings. Every event goes
 * through one shared tracker under the "Manage Payees" category with a null third argument. The
 * delete and update helpers check the payee's concrete subtype and send a matching action string.
 * The screen-name getters only return constants and touch no state.
 */
package api.payees

import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee

object ManagePayeesAnalytics {

    /**
     * Read once when the object is first used. It may be null, and then every track call does
     * nothing because of the safe call.
     */
    private val analytics = AnalyticsTracker.instance

    fun trackPayeeAction(action: String) {
        analytics?.trackEvent("Manage Payees", action, null)
    }

    /**
     * Sends exactly the same event as trackPayeeAction, with the same category and null third
     * argument.
     */
    fun trackPayeeEvent(action: String) {
        analytics?.trackEvent("Manage Payees", action, null)
    }

    /**
     * A payee that is none of the three listed subtypes matches no branch, so nothing is tracked
     * for it. The same holds for trackPayeeUpdated.
     */
    fun trackPayeeDeleted(payee: ManageGenericPayee) {
        when (payee) {
            is ManageBPayPayee -> trackPayeeAction("bpay_payee_deleted")
            is ManageNppAccountPayee -> trackPayeeAction("npp_bsbaccount_payee_deleted")
            is ManageNppAliasPayee -> trackPayeeAction("npp_payid_payee_deleted")
        }
    }

    fun trackPayeeUpdated(payee: ManageGenericPayee) {
        when (payee) {
            is ManageBPayPayee -> trackPayeeAction("bpay_payee_updated")
            is ManageNppAccountPayee -> trackPayeeAction("npp_bsbaccount_payee_updated")
            is ManageNppAliasPayee -> trackPayeeAction("npp_payid_payee_updated")
        }
    }


    fun getAlreadyExistsScreenName(): String {
        return "Manage Payees - Payee Already Exists"
    }

    fun getCreateSuccessScreenName(): String {
        return "Manage Payees - Payee Create Success"
    }

    fun getOverviewScreenName(): String {
        return "Manage Payees - Payee Overview"
    }

    fun getEditScreenName(): String {
        return "Manage Payees - Edit Payee"
    }

    fun getListScreenName(): String {
        return "Manage Payees - Payee List"
    }

    fun getNewAccountScreenName(): String {
        return "Manage Payees - New Account"
    }

    fun getNewBillerScreenName(): String {
        return "Manager Payees - New Biller"
    }

    fun getNewPayIdDetailsScreenName(): String {
        return "Manage Payees - New PayID Details"
    }

    fun getNewPayIdScreenName(): String {
        return "Manage Payees - New PayID"
    }

}
