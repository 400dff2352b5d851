/*
 * Drives the e-statement search screen. reset loads the cycle types, and the sort orders unless a
 * feature toggle turns sorting off, inside a coroutine. The other methods turn the chosen dates
 * into what the view needs to open, list or download statements. Missing dates fall back to the
 * moment the presenter was created.
 */
package app.estatement2

import org.threeten.bp.LocalDateTime
import timber.log.Timber
import app.data.FeatureToggles
import app.util.DateFormats
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder
import com.valnonix.mobilebankingkit.service.FenteTixService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FenteTixSearchPresenter(
    private val view: EStatementView,
    private val coroutineContext: CoroutineContext,
    private val configProvider: FeatureToggles,
    private val fenteTixService: FenteTixService
) : EStatementPresenter {
    
    /** Today's date, used where no date is given. */
    private val todayDate = LocalDateTime.now()

    override fun reset() {
        // Refreshing is shown only when sort orders will be fetched; the empty state stays on
        // until the coroutine finishes.
        view.setRefreshing(!configProvider.isSortOrderDisabled())
        view.setEmptyState(true)

        // Both loads run one after the other in the same coroutine. A failure in the first shows
        // the error and an empty list but does not stop the second.
        CoroutineScope(coroutineContext).launch {
            try {
                view.setCycleTypes(fenteTixService.getCycleTypes())
            } catch (e: Exception) {
                Timber.e(e)
                view.showError(e)
                view.setCycleTypes(listOf())
            }

            // The outer finally turns the empty state off after the sort-order step, whether that
            // step succeeded, failed or was skipped by the toggle.
            try {
                try {
                    view.setSortOrders(if (configProvider.isSortOrderDisabled()) {
                        listOf()
                    } else {
                        fenteTixService.getSortOrders()
                    })
                } catch (e: Exception) {
                    Timber.e(e)
                    view.showError(e)
                    view.setSortOrders(listOf())
                }
            } finally {
                view.setEmptyState(false)
            }
        }
    }

    override fun requestStatements(startDate: LocalDateTime?, endDate: LocalDateTime?) {
        // The start date is passed on as a LocalDateTime but the end date as start-of-day millis;
        // with both null, the view gets the stored date-time and the start-of-day millis for that
        // same date.
        val fromDate = startDate ?: todayDate
        val toMillis = DateFormats.startOfDayMillis(endDate ?: todayDate)

        view.openStatement(fromDate, toMillis)
    }

    override fun loadStatements(type: EStatementCycleType?, sort: EstatementSortOrder?, startDate: LocalDateTime?, endDate: LocalDateTime?) {
        view.showStatements(type, sort, startDate, endDate)
    }

    override fun downloadStatement(startDate: LocalDateTime?, endDate: LocalDateTime?) {
        val toDate = endDate ?: todayDate
        // Here the roles swap. The end date stays a LocalDateTime defaulting to the stored date,
        // while the start date becomes start-of-day millis or stays null. The stored date's
        // start-of-day millis is passed as a third value.
        val fromDate = if (startDate == null) {
            null
        } else {
            DateFormats.startOfDayMillis(startDate)
        }

        view.showStatementDialog(toDate, fromDate, DateFormats.startOfDayMillis(todayDate))
    }
}
