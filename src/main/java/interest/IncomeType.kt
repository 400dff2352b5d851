package interest

import com.valnonix.mobilebankingkit.R

/**
 * The kind of amount the interest and tax screen lists, with its tab label.
 */
enum class IncomeType(val labelRes: Int) {
    EARNED(R.string.interest_income_earned),
    PAID(R.string.interest_income_paid),
    TAX(R.string.interest_income_tax)
}
