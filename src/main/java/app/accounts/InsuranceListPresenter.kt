/*
 * Loads insurance policies once the callback reports success and routes the result: a non-empty
 * list goes to the insurance view, an empty one to the parent's empty state, and any exception to
 * the insurance view's error display. A policy passed to the error callback is forwarded to the
 * parent's date filter.
 */
package app.accounts

import app.callback.ResultCallback2
import app.insurance.policy.InsurancePolicy
import com.valnonix.mobilebankingkit.service.InsuranceService
import com.valnonix.mobilebankingkit.ui.accounts.AccountsView
import com.valnonix.mobilebankingkit.ui.accounts.insurance.InsuranceView
import com.valnonix.mobilebankingkit.ui.accounts.insurance.PolicyItem
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InsuranceListPresenter(
    private val parent: AccountsView,
    private val view: InsuranceView,
    private val coroutineContext: CoroutineContext,
    private val insuranceService: InsuranceService
) : ResultCallback2 {

    override fun onSuccess() {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val policies = insuranceService.getInsurancePolicies().map {
                    PolicyItem(it)
                }
                if (policies.isEmpty()) {
                    parent.showEmptyState()
                } else {
                    view.showPolicies(policies)
                }
            } catch (exception: Exception) {
                view.showError(exception)
            } finally {
                // Runs on success, empty and failure alike, so the indicator switched on before
                // launch is always cleared.
                view.setLoading(false)
            }
        }
    }

    override fun onError(policy: InsurancePolicy) {
        parent.showDateFilter(policy)
    }
}
