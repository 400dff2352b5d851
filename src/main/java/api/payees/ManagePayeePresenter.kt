/*
 * Backs a payee management screen. loadData fetches payees from ManagePayeeService in a coroutine,
 * keeps only the types the feature toggles allow, sorts them by display name and stores them in
 * payees. The search filter and deletions then read and rewrite that list. Every list the view
 * shows goes through renderPayeeList, which wraps each payee in a form item chosen by subtype.
 * When the view holds a non-blank query, reloads and deletions re-run filterPayees instead of
 * showing the full list, so the results stay matched to the search.
 */
package api.payees

import app.auth.StringUtils
import app.data.FeatureToggles
import app.form.AccountPayeeItem
import app.form.AliasPayeeItem
import app.form.BpayPayeeItem
import app.logging.Logger2
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class ManagePayeePresenter(
        private val view : ManagePayeesView,
        private val coroutineContext: CoroutineContext,
        private val resourceProvider: PayeeStrings,
        private val managePayeeService: ManagePayeeService,
        private val stringUtils: StringUtils,
        private val configProvider: FeatureToggles
) {

    /**
     * Full sorted list from the last successful load. Filtering reads from it and only renders a
     * subset, so a search never narrows it; deletions remove from it directly.
     */
    private val payees: MutableList<ManageGenericPayee> = mutableListOf()

    /**
     * Each subtype falls back from its user-set name to a server-side name when the first is null
     * or blank. For example, a BPAY payee with description "  " and billerName "Rent" yields
     * "Rent". Unknown subtypes, and payees with both names blank, yield "".
     */
    private fun payeeDisplayName(payee: ManageGenericPayee): String {
        return when (payee) {
            is ManageBPayPayee -> payee.description.nullIfBlank()
                    ?: payee.billerName.nullIfBlank() ?: ""
            is ManageNppAliasPayee -> payee.nickname.nullIfBlank()
                    ?: payee.aliasShortName.nullIfBlank() ?: ""
            is ManageNppAccountPayee -> payee.nickname.nullIfBlank()
                    ?: payee.accountTitle.nullIfBlank() ?: ""
            else -> ""
        }
    }

    private fun removePayee(payee: ManageGenericPayee) {
        // remove drops only the first element equal to payee; if none is equal, the list is
        // unchanged but is still re-rendered.
        payees.remove(payee)
        // keep the search result in sync
        if (view.query.nullIfBlank() != null) {
            filterPayees(view.query)
        } else {
            renderPayeeList(payees)
        }
    }

    private fun renderPayeeList(payees: List<ManageGenericPayee>) {
        // Payees of any other subtype are dropped here and never reach the view.
        val items = payees.mapNotNull {
            when (it) {
                is ManageNppAliasPayee -> AliasPayeeItem(it)
                is ManageNppAccountPayee -> AccountPayeeItem(it)
                is ManageBPayPayee -> BpayPayeeItem(it)
                else -> null
            }
        }
        view.showPayeeTypes(items)
    }

    fun onPayeeTypeSelected(selectedType: ManagePayeeType?) {
        // A null selection is ignored.
        selectedType?.let {
            view.showPayeeDetails(it)
        }
    }

    fun deletePayee(payee: ManageGenericPayee) {
        view.setLoadingOverlayVisible(true)

        // The service call runs in a coroutine on the injected context. The local list changes
        // only after the call returns without throwing, so a failed delete leaves the payee
        // listed.
        CoroutineScope(coroutineContext).launch {
            try {
                if (payee is ManageBPayPayee) {
                    // BPAY deletes pass "" as the second argument, while alias and account payees
                    // share one NPP call.
                    managePayeeService.deleteBpayPayeeById(payee.id, "")
                } else if (payee is ManageNppAccountPayee || payee is ManageNppAliasPayee) {
                    managePayeeService.deleteNppPayeeById(payee.id)
                } else {
                    // Other subtypes make no service call; the coroutine ends after hiding the
                    // overlay and showing the message.
                    view.setLoadingOverlayVisible(false)
                    view.showMessage("Unknown manage payee type.")
                    return@launch
                }

                removePayee(payee)

                view.setLoadingOverlayVisible(false)
                // Reached only after a successful delete and local removal.
                ManagePayeesAnalytics.trackPayeeDeleted(payee)
            } catch (ex: Exception) {
                Logger2.logError(ex)
                view.setLoadingOverlayVisible(false)
                view.showError(ex)
            }
        }
    }

    fun showDeleteConfirmation(payee: ManageGenericPayee) {
        // Uses the same name fallback as payeeDisplayName, but wraps BPAY names with
        // formatPayeeLabel and NPP names with formatAccountLabel. Unknown subtypes get a bare "".
        val title = when (payee) {
            is ManageBPayPayee -> resourceProvider.formatPayeeLabel(
                    payee.description.nullIfBlank() ?: payee.billerName.nullIfBlank() ?: ""
            )
            is ManageNppAliasPayee -> resourceProvider.formatAccountLabel(
                    payee.nickname.nullIfBlank() ?: payee.aliasShortName.nullIfBlank() ?: ""
            )
            is ManageNppAccountPayee -> resourceProvider.formatAccountLabel(
                    payee.nickname.nullIfBlank() ?: payee.accountTitle.nullIfBlank() ?: ""
            )
            else -> ""
        }
        view.showPayeeUpdated(title, payee)
    }

    fun openPayeeDetail(payee: ManageGenericPayee) {
        view.showPayeeSaved(payee)
    }

    fun loadShortcuts() {
        // loadData only launches its fetch, so the shortcut setup below runs without waiting for
        // the payee list.
        loadData()

        // Types whose iconRes the toggles report as disabled are left out; the rest are then
        // ordered by sortIndexOf of each hintRes.
        val payeeTypes = ManagePayeeType.entries.filter {
            configProvider.isPayeeTypeEnabled(it.iconRes)
        }

        val sorted = payeeTypes.sortedWith(object : Comparator<ManagePayeeType> {
            override fun compare(o1: ManagePayeeType?, o2: ManagePayeeType?): Int {
                val left = configProvider.sortIndexOf(o1!!.hintRes)
                val right = configProvider.sortIndexOf(o2!!.hintRes)
                return compareValues(left, right)
            }
        })

        view.setListVisible(payeeTypes.isNotEmpty())

        // The first four ordered types fill four view slots in order. getOrNull passes null for
        // any slot beyond the number of enabled types, so with two enabled types the last two
        // calls get null.
        view.showPayeeEditor(sorted.getOrNull(0))
        view.showPayeeWarning(sorted.getOrNull(1))
        view.showPayeeError(sorted.getOrNull(2))
        view.showPayeeDeleted(sorted.getOrNull(3))
    }

    fun loadData() {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {

            try {
                val payeesList = managePayeeService.getAppPayees()
                val listPayees = mutableListOf<ManageGenericPayee>()

                // Only keep the payee types that are enabled in the configuration
                payeesList.forEach {

                    // Alias and account payees are kept only when NPP is on, and BPAY payees only
                    // when BPAY is on. With NPP off and BPAY on, an alias payee falls into the
                    // else branch and is dropped there because its type is not BPAY. Payees of any
                    // other type are never kept.
                    if (configProvider.isNppPayeesEnabled() && (it.payeeType == ManageGenericPayee.PayeeType.PAY_TO_ACCOUNT || it.payeeType == ManageGenericPayee.PayeeType.PAY_TO_ALIAS)) {
                        listPayees.add(it)

                    } else if (configProvider.isBpayPayeesEnabled()) {
                        if (it.payeeType == ManageGenericPayee.PayeeType.BPAY) {
                            listPayees.add(it)
                        }
                    }
                }

                // The comparison ignores case, so "alice" sorts before "Bob". Payees with no
                // display name compare as "" and sort first.
                val sortedPayees = listPayees.sortedWith { lhs, rhs ->
                    payeeDisplayName(lhs).compareTo(payeeDisplayName(rhs), ignoreCase = true)
                }

                // The list is cleared and refilled only after the fetch and sort succeed, so a
                // failed load keeps the previous list.
                payees.clear()
                payees.addAll(sortedPayees)

                // A non-blank query re-renders just the matches from the new list.
                if (view.query.nullIfBlank() != null) {
                    filterPayees(view.query)
                } else {
                    renderPayeeList(sortedPayees)
                    view.setSearchEnabled(sortedPayees.isEmpty())
                }

                view.setLoadingOverlayVisible(false)
            } catch (ex: Exception) {
                Logger2.logError(ex)
                // Only a NullPointerException also calls setSearchEnabled(true) before the error
                // is shown.
                if (ex is NullPointerException) {
                    view.setSearchEnabled(true)
                }
                view.setLoadingOverlayVisible(false)
                view.showError(ex)
            }
        }
    }

    fun openEditPayee(payee: ManageGenericPayee) {
        view.showPayeeRemoved(payee)
    }

    fun filterPayees(query: String?) {
        // A null query leaves the current list on screen; a non-null one is lowercased and trimmed
        // before matching.
        if(null != query) {
            // Normalise the query
            val term = query.lowercase().trim()

            // Fetch the matches payees accounts
            val filteredItems = payees
                    .filter {
                        // Each subtype is matched on its names plus its identifying numbers or
                        // codes. Null fields are skipped, and a payee is kept if
                        // stringUtils.matches accepts any one field, compared lowercased.
                        val attribs = when (it) {
                            is ManageNppAliasPayee -> listOf(it.aliasShortName, it.nickname, it.aliasIdentifier)
                            is ManageNppAccountPayee -> listOf(it.accountTitle, it.nickname, it.accountNumber, it.bsb)
                            is ManageBPayPayee -> listOf(it.billerName, it.description, it.billerCode, it.customerReference)
                            else -> emptyList<String?>()
                        }

                        attribs.filterNotNull().any { a -> stringUtils.matches(term, a.lowercase(Locale.getDefault())) }
                    }

            // Render the results
            renderPayeeList(filteredItems)
        }
    }
}
