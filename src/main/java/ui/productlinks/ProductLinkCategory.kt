/*
 * Defines a fixed set of seven product link categories. Each category has a display label, a
 * drawable icon and a sort position, and supplies its own label and URL pairs through an
 * overridden getLinks. The sortOrder values run from 1 to 7 in declaration order, so sorting by
 * sortOrder matches sorting by ordinal. Each call to getLinks builds a new list.
 */
package ui.productlinks

import androidx.annotation.DrawableRes

import com.valnonix.mobilebankingkit.R

/**
 * Represents the Product Link Categories and its properties.
 */
enum class ProductLinkCategory constructor(
        val label: String,
        @param:DrawableRes val iconRes: Int,
        val sortOrder: Int,
) {
    CALCULATORS(
            "Calculators",
            R.drawable.product_links_calculators_icon,
            1
    ) {
        // CALCULATORS is the only category with two links; every other category returns exactly
        // one.
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Loan repayments calculator", "https://www.google.com"),
                    ProductLink("Borrowing power calculator", "https://www.google.com"),
            )
        }
    },
    CREDIT_CARDS(
            "Credit Cards",
            R.drawable.product_links_credit_cards_icon,
            2
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Credit Card 1", "https://www.google.com"),
            )
        }
    },
    HOME_LOANS(
            "Home Loans",
            R.drawable.product_links_home_loans_icon,
            3
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Home Loan 1", "https://www.google.com"),
            )
        }
    },
    INSURANCE(
            "Insurance",
            R.drawable.product_links_insurance_icon,
            4
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Insurance 1", "https://www.google.com"),
            )
        }
    },
    INVESTMENTS(
            "Investments",
            R.drawable.product_links_investments_icon,
            5
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Investment 1", "https://www.google.com"),
            )
        }
    },
    PERSONAL_LOAN(
            "Personal Loans",
            R.drawable.product_links_personal_loans_icon,
            6
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Personal Loan 1", "https://www.google.com"),
            )
        }
    },
    RATES(
            "Rates",
            R.drawable.product_links_rates_icon,
            7
    ) {
        override fun getLinks(): List<ProductLink> {
            return listOf(
                    ProductLink("Rates 1", "https://www.google.com"),
            )
        }
    }
    /**
     * The semicolon ends the constant list, and it is required because members are declared after
     * the constants.
     */
    ;

    /**
     * Because this is abstract, every constant has to override it, so a new constant without a
     * body will not compile.
     */
    abstract fun getLinks(): List<ProductLink>

    /**
     * As a data class, two links are equal when both the label and the URL match.
     */
    data class ProductLink(val linkLabel: String, val linkUrl: String)
}
