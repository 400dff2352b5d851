/*
 * Loads the policy with the given number from InsuranceService on a coroutine and turns it into
 * rows for the insurance information view. The loading overlay is shown before the coroutine
 * starts and hidden in finally, whether the policy is missing, the rows are shown or an exception
 * reaches showError. Rows follow a fixed order: optional short-description header, policy number,
 * description, start date, end date, payment amount when enabled by config, then payment
 * frequency; each is added only when its source value is present.
 */
package insuranceinfo

import com.valnonix.mobilebankingkit.service.InsuranceService
import app.data.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.resources.StringIds
import app.util.formatCurrency
import app.util.nullIfBlank
import app.util.setAdelaideTimeZone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class InsuranceInformationPresenter(
    private val view: InsuranceInformationView,
    private val coroutineContext: CoroutineContext,
    private val insuranceService: InsuranceService,
    private val configProvider: ConfigProvider,
    private val resourceProvider: InsuranceTextProvider
) {
    /**
     * Built once per presenter from the configured pattern with an English locale, and reused for
     * the start and end date rows.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat(configProvider.dateFormatPattern, Locale.ENGLISH).setAdelaideTimeZone()

    /**
     * @return the current date moved forward by the configured number of days
     */
    private fun computeDate(): Date = Calendar.getInstance().apply {
        // With a setting of 30 days, an end date 10 days away falls before the result and is
        // highlighted, while one 40 days away is not; end dates already past are highlighted too.
        add(Calendar.DAY_OF_YEAR, configProvider.expiryNoticeDays())
    }.time

    fun initInformationItems(policyNumber: String) {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {
            try {
                // Only the first policy with a matching number is used; when none matches, the
                // empty state is shown and return@launch leaves without building rows, while
                // finally still runs.
                val policy = insuranceService.getInsurancePolicies()
                    .filter { it.policyNumber == policyNumber }
                    .firstOrNull() ?: run {
                    view.setLoadingOverlayVisible(false)
                    view.setEmptyStateVisible(true)
                    return@launch
                }
                val items = mutableListOf<InsuranceInfoItem>()

                policy.shortDescription?.let { items += InsuranceInfoItem(isHeader = true, title = it) }

                // Blank policy numbers get no row, even when a policy matched that number.
                policyNumber.nullIfBlank()?.let {
                    items += InsuranceInfoItem(title = resourceProvider.policyNumberTitle(), value = it)
                }

                policy.longDescription.nullIfBlank()?.let {
                    items += InsuranceInfoItem(title = resourceProvider.descriptionTitle(), value = it)
                }

                policy.startDate?.let { items += InsuranceInfoItem(title = resourceProvider.startDateTitle(), value = dateFormat.format(it)) }

                policy.endDate?.let {
                    items += if (it.before(computeDate())) {
                        InsuranceInfoItem(
                            title = resourceProvider.endDateTitle(),
                            value = dateFormat.format(it),
                            highlight = StringIds.expiringSoonHighlight
                        )
                    } else {
                        InsuranceInfoItem(title = resourceProvider.endDateTitle(), value = dateFormat.format(it))
                    }
                }

                if (configProvider.isPaymentAmountEnabled()) {
                    policy.paymentAmount?.let {
                        items += InsuranceInfoItem(title = resourceProvider.paymentAmountTitle(), value = formatCurrency(it))
                    }
                }

                policy.paymentFrequency?.let {
                    items += InsuranceInfoItem(title = resourceProvider.paymentFrequencyTitle(), value = it)
                }

                view.showInformation(items)
                view.setLoadingOverlayVisible(false)
            } catch (e: Exception) {
                view.showError(e)
            } finally {
                view.setLoadingOverlayVisible(false)
            }
        }
    }
}
