package interest

import com.valnonix.mobilebankingkit.R

/**
 * The financial year the interest and tax screen shows, with its tab label.
 */
enum class Period(val labelRes: Int) {
    YEAR_TO_DATE(R.string.interest_period_year_to_date),
    PREVIOUS_YEAR(R.string.interest_period_previous_year)
}
