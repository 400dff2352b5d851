/*
 * Fetches scheduled transfers from the device registration service, keeps only those for one
 * account when filterText is non-null, and gives the view a flat list of date headers, each
 * followed by that date's transfer rows. Each row is built from a ScheduledTransfer and stored
 * against its source in transfersByKey, so later taps can find the original transfer.
 * loadTransfers must finish before showTransfer, openMatchingTransfer or notifyMatchingTransfer
 * can find anything.
 */
package ui.pelsario

import app.payments2.Frequency
import app.payments2.PaymentType
import app.pelsario.ScheduledTransferEditor
import app.pelsario.ScheduledTransferPresenter
import app.util.nullIfBlank
import banking.model.Action
import banking.model.Action.Transfer
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class ScheduledTransferListPresenter(private val view: ScheduledTransferView, private val filterText: String?,
                                     private val scopeContext: CoroutineContext) : ScheduledTransferPresenter(view, scopeContext), ScheduledTransferEditor {
    /**
     * Row-to-source lookup, empty until a load succeeds and replaced as a whole on each one.
     */
    private val transfersByKey: MutableMap<Transfer, ScheduledTransfer> = mutableMapOf()
    
    fun loadTransfers() {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(scopeContext).launch {
            try {
                val allTransfers = ServiceLocator.getDeviceRegistrationService().coGetPelsaRio()
                val filteredTransfers = if (filterText != null) {
                    // filterText is used as the account number, so an empty string still filters.
                    allTransfers.filter { ServiceLocator.getDeviceRegistrationService().isTransferForAccount(scheduledTransfer = it, accountNumber = filterText) }
                } else {
                    allTransfers
                }

                val groupedData = filteredTransfers.groupTransfers()
                val items = mutableListOf<Action>()

                // Flatten the grouped data into a list
                groupedData.forEach { (date, transfers) ->
                    items.add(date)  // Add the date to the list
                    items.addAll(transfers)  // Add all transfers for that date
                }

                val hasNoItems = items.isEmpty()
                // Labels show only when the list is empty; isContext is false for a null or empty
                // filterText.
                view.setAccountLabelsVisible(visible = hasNoItems, isContext = filterText.isNullOrEmpty().not())
                view.showTransfers(items)
                view.setLoadingOverlayVisible(false)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the coroutine and is not shown to the user as
                // an error.
                throw e
            } catch (e: Exception) {
                view.showError(e)
                view.setLoadingOverlayVisible(false)
            }
        }
    }

    fun showTransfer(item: Transfer) {
        transfersByKey[item]?.let { view.openTransferDetail(it) }
    }

    /**
     * A transfer with no id gets a fresh random id on every build. The row's description is the
     * lodgement reference unless it is blank, otherwise the description, otherwise "". A count of
     * 12 stays 12, while 999 becomes null.
     */
    private fun buildItem(transfer: ScheduledTransfer) = Transfer(
        id = transfer.getId() ?: UUID.randomUUID().toString(),
        frequency = transfer.getFrequency() ?: Frequency.ONE_OFF,
        fromAccount = transfer.getPayerAccountName().joinWithDash(transfer.getPayerAccountNumber()),
        toAccount = transfer.buildDescription(),
        amount = transfer.getAmount(),
        description = transfer.getLodgementReference().nullIfBlank() ?: transfer.getDescription().orEmpty(),
        // A count of 999 is shown as no remaining count
        remainingTransferCount = transfer.getNumberOfTransfers()?.let { if (it.toInt() == 999) null else it.toInt() },
        modifiable = transfer.getViewOnly() != true,
        variableAmount = transfer.getVariableAmount()
    )

    private suspend fun List<ScheduledTransfer>.groupTransfers(): Map<Action.DateAction, List<Transfer>> {
        val built = mutableMapOf<Transfer, ScheduledTransfer>()
        return withContext(Dispatchers.Default) {
            // Transfers with no next date are dropped. Sorting before groupBy keeps the groups in
            // ascending date order, because groupBy preserves the order in which keys first
            // appear.
            this@groupTransfers.filter { it.getNextTransferDate() != null }
                .sortedBy { it.getNextTransferDate() }
                .groupBy { Action.DateAction(date = it.getNextTransferDate()!!) }
                .mapValues {
                    it.value.map { item ->
                        buildItem(item)
                            .also { key -> built[key] = item }
                    }
                }
        }.also {
            // The lookup is swapped only after grouping returns, so a failed grouping leaves the
            // previous map in place.
            transfersByKey.clear()
            transfersByKey.putAll(built)
        }
    }

    // Joins the non-null parts, separated by " - " when both are present
    private fun String?.joinWithDash(other: String?): String {
        // ("Savings", "123") gives "Savings - 123", (null, "123") gives "123", and two nulls give
        // "".
        val builder = StringBuilder()
        if (this != null) {
            builder.append(this)
        }
        if (this != null && other != null) {
            builder.append(" - ")
        }
        if (other != null) {
            builder.append(other)
        }
        return builder.toString()
    }

    /**
     * Chooses which payee or biller fields label the destination, according to the payment type.
     */
    private fun ScheduledTransfer.buildDescription(): String = when (getType()) {
        PaymentType.INSTITUTION,
        PaymentType.MEMBERSHIP -> getPayeeAccountName().joinWithDash(getPayeeAccountNumber())

        PaymentType.BPAY -> getBillerName().joinWithDash(getBillerCode())

        else -> getPayeeAccountTitle().joinWithDash(getPayeeAccountNumber())
    }


    /**
     * firstNotNullOf throws NoSuchElementException when no stored row shares the item's id.
     */
    fun openMatchingTransfer(item: Transfer) {
        transfersByKey.filter { it.key.id == item.id }
            .firstNotNullOf { view.showTransfer(it.value) }
    }

    /**
     * Uses the same id lookup, and throws in the same way, but passes the source transfer to
     * editItem with false.
     */
    fun notifyMatchingTransfer(item: Transfer) {
        transfersByKey.filter { it.key.id == item.id }
            .firstNotNullOf { editItem(it.value, false) }
    }
}
