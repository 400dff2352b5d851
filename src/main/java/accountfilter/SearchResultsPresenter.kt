/*
 * Runs a transfer-request search and feeds the result to a TransferRequestListView.
 * confirmTransfer launches a coroutine that queries TransferRequestService, splits the returned
 * status map into pending, stopped and approved lists, and flattens them behind status headers. It
 * then picks the list matching the requested status and pushes filter labels and items to the
 * view. The three status lists and the combined list are fields overwritten by each search, and
 * submitTransferRequest only forwards two fields of one request to the view.
 */
package accountfilter

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.service.TransferRequestService
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.StatusHeaderItem
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestItem
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestsAdapter.TransferRequestViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.status.OrderStatus
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus

internal class SearchResultsPresenter(
    private val view: TransferRequestListView,
    private val coroutineContext: CoroutineContext,
    private val dateFormat: DateTimeFormatter,
    private val transferRequestService: TransferRequestService
) : TransferRequestActions {
    /**
     * Each of these lists is replaced as a whole on each successful search; they start empty and
     * are written only inside the launched coroutine.
     */
    private var pendingList: List<TransferRequestViewModel>  = emptyList()
    private var stoppedList: List<TransferRequestViewModel>  = emptyList()
    private var approvedList: List<TransferRequestViewModel> = emptyList()
    private var transferRequestList: List<TransferRequestViewModel> = emptyList()

    override fun submitTransferRequest(transferRequest: TransferRequest) {
        // Destructures the request's id and type; the view is called only when both are non-null,
        // and otherwise nothing happens.
        val (depositAmount, depositStatus) =
            Pair(transferRequest.transferRequestId, transferRequest.transferRequestType)
        if(depositAmount != null && depositStatus != null) {
            view.showRequestAmount(depositAmount, depositStatus)
        }
    }

    override fun confirmTransfer(accountType: String?,
                                 depositId: String?,
                                 depositStatus: String?,
                                 transferStatus: TransferRequestStatus?,
                                 startDate: LocalDateTime?,
                                 endDate: LocalDateTime?) {
        // The refresh indicator turned on here is turned off at the end of both the success path
        // and the catch block.
        view.setRefreshing(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // The start date is widened to the start of its day, the end date to the end of its day.
                val transferRequests =
                    transferRequestService.searchTransferRequests(depositId,
                        accountType,
                        startDate?.toLocalDate()?.atStartOfDay(),
                        endDate?.toLocalDate()?.atTime(LocalTime.MAX))
                // The service result is a map keyed by status; each value list is wrapped into
                // TransferRequestItem rows while the keys stay unchanged.
                val groupByStatusMap = transferRequests.mapValues {
                    it.value.map { req ->
                        TransferRequestItem(req)
                    }.toList()
                }
                // A status absent from the map yields an empty list rather than null.
                pendingList = groupByStatusMap[OrderStatus.PENDING]?.toList() ?: emptyList()
                stoppedList = groupByStatusMap[OrderStatus.STOPPED]?.toList() ?: emptyList()
                approvedList = groupByStatusMap[OrderStatus.APPROVED]?.toList() ?: emptyList()

                // Groups are laid out as pending, stopped, approved, each preceded by its header
                // only when non-empty; e.g. 2 pending, 0 stopped and 1 approved give header, p1,
                // p2, header, a1.
                val viewModels = mutableListOf<TransferRequestViewModel>()
                if (pendingList.isNotEmpty()) {
                    viewModels.add(StatusHeaderItem(OrderStatus.PENDING))
                    viewModels.addAll(pendingList)
                }
                if (stoppedList.isNotEmpty()) {
                    viewModels.add(StatusHeaderItem(OrderStatus.STOPPED))
                    viewModels.addAll(stoppedList)
                }
                if (approvedList.isNotEmpty()) {
                    viewModels.add(StatusHeaderItem(OrderStatus.APPROVED))
                    viewModels.addAll(approvedList)
                }
                transferRequestList = viewModels

                // A null status means ALL, and PROCESSED selects the approved list; the
                // single-status lists carry no header rows, while ALL and any unlisted status show
                // the combined list.
                val status = transferStatus ?: TransferRequestStatus.ALL
                val items = when (status) {
                    TransferRequestStatus.PENDING -> pendingList
                    TransferRequestStatus.STOPPED -> stoppedList
                    TransferRequestStatus.PROCESSED -> approvedList
                    else -> transferRequestList
                }

                // Labels describe the active filters: the account type only if non-empty, the
                // amount and count labels always, and dates only when given, formatted from the
                // caller's values rather than the widened ones.
                val headers = mutableListOf<String>()
                if (!accountType.isNullOrEmpty()) {
                    headers += view.getRequestStatusLabel(accountType)
                }
                headers += view.getRequestAmountLabel(depositStatus)
                headers += view.getRequestCountLabel(status.code)
                if (startDate != null) {
                    headers += view.getRequestDateLabel(dateFormat.format(startDate))
                }
                if (endDate != null) {
                    headers += view.getRequestTypeLabel(dateFormat.format(endDate))
                }
                if(headers.isNotEmpty()) {
                    view.showRequestIds(headers)
                }
                view.showRequestItems(items)
                view.setRequestsEmptyVisible(items.isEmpty())
                view.setRefreshing(false)
            } catch(e: Exception) {
                Timber.w(e)
                view.showError(e)
                view.setRefreshing(false)
            }
        }
    }
}
