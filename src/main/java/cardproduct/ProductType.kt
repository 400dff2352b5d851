package cardproduct

import app.resources.R

/**
 * The travel products a customer can ask for help with on the travel notification. descriptionRes
 * labels the checkbox on screen, titleRes names the product in the submitted notification;
 * featured says whether the product is offered at all.
 */
enum class ProductType(val descriptionRes: Int, val titleRes: Int, val featured: Boolean) {
    TRAVEL_INSURANCE(R.string.travel_help_with_travel_insurance, R.string.travel_help_with_travel_insurance, true),
    FOREIGN_CASH(R.string.travel_help_with_foreign_cash, R.string.travel_help_with_foreign_cash, true),
    CASH_PASSPORT(R.string.travel_help_with_cash_passport, R.string.travel_help_with_cash_passport, true),
    CREDIT_CARD(R.string.travel_help_with_credit_card, R.string.travel_help_with_credit_card, true),
}
