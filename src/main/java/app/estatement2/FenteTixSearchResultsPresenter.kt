/*
 * Loads e-statement search results and downloads single statements for the list view. Each runs in
 * its own coroutine on the given context, with loading shown until it ends. fetchStatements passes
 * the cycle and sort codes plus the dates to the service. When results come back, it builds filter
 * labels from the chosen criteria before showing the list. cacheStatement downloads one
 * statement's body, names the file from the document ID and has the view write the stream.
 */
package app.estatement2

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import app.estatement.EStatement
import crypto.FileNameGenerator
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder
import com.valnonix.mobilebankingkit.service.FenteTixService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FenteTixSearchResultsPresenter(
    private val view: EStatementListView,
    private val coroutineContext: CoroutineContext,
    private val dateFormat: DateTimeFormatter,
    private val fenteTixService: FenteTixService
) : EStatementDataSource {

    override fun fetchStatements(cycleType: EStatementCycleType?, sortOrder: EstatementSortOrder?,
                                 startDate: LocalDateTime?, endDate: LocalDateTime?) {
        view.setLoading(true)

        CoroutineScope(coroutineContext).launch {
            try {
                // The sort order is passed by its cycleCode property; null criteria are passed as
                // null.
                val fenteTix = fenteTixService.searchFenteTix(cycleType?.cycleCode,
                    sortOrder?.cycleCode, startDate, endDate)
                // Labels are built only for non-empty results; an empty result shows the
                // no-statements state and leaves the labels untouched.
                if (fenteTix.isNotEmpty()) {
                    // Prepare filter labels
                    val filters = mutableListOf<String>()
                    // Each label comes from a different view method applied to its criterion, with
                    // dates formatted by dateFormat first; for example, a search with only a start
                    // date gives a one-item list.
                    if (cycleType != null) {
                        filters.add(view.getDisplayName(cycleType.toString()))
                    }
                    if (sortOrder != null) {
                        filters.add(view.resolveUrl(sortOrder.toString()))
                    }
                    if (startDate != null) {
                        filters.add(view.mapStatementType(dateFormat.format(startDate)))
                    }
                    if (endDate != null) {
                        filters.add(view.buildFileName(dateFormat.format(endDate)))
                    }
                    // Labels are set only when at least one criterion was given, so a search with
                    // no criteria keeps whatever labels the view already had.
                    if (filters.isNotEmpty()) {
                        view.setAccountNumbers(filters)
                    }

                    view.showStatementList(fenteTix)
                } else {
                    view.showNoStatements()
                }
            } catch (e: Exception) {
                Timber.e(e)
                view.showError(e)
            } finally {
                view.setLoading(false)
            }
        }
    }

    override fun cacheStatement(eStatement: EStatement) {
        view.setLoading(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val eStatementResponse = fenteTixService.downloadStatement(eStatement.statementID)

                // The name is forced non-null with !!, so a null name throws inside the try and is
                // reported through showError like a failed download.
                val fileName = FileNameGenerator().generate(eStatement.documentID)
                // writeStream takes the response body stream and the generated name and returns
                // the destination file, which is then passed back to the view.
                val destinationFile = view.writeStream(eStatementResponse.byteStream(), fileName!!)

                view.showDownloadError(destinationFile)
            } catch (e: Exception) {
                // Failures here are logged at warning level, then shown to the user.
                Timber.w(e)
                view.showError(e)
            } finally {
                view.setLoading(false)
            }
        }
    }
}
