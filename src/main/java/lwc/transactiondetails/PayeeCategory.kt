/*
 * Maps a category's display label to its icon and colour resource IDs. Lookups match the exact
 * label string and fall back to default resources when nothing matches.
 */
package lwc.transactiondetails

import app.resources.DrawableIds

enum class PayeeCategory(val label: String, val iconRes: Int, val colorRes: Int) {
    SHOPPING("Shopping", DrawableIds.shoppingIcon, DrawableIds.shoppingColor),
    GROCERY("Grocery", DrawableIds.groceryIcon, DrawableIds.groceryColor),
    FOOD_DRINK("Food/Drink", DrawableIds.foodDrinkIcon, DrawableIds.foodDrinkColor),
    SERVICES("Services", DrawableIds.servicesIcon, DrawableIds.servicesColor),
    ENTERTAINMENT("Entertainment", DrawableIds.entertainmentIcon, DrawableIds.entertainmentColor),
    TRAVEL("Travel", DrawableIds.travelIcon, DrawableIds.travelColor),
    HEALTH_FITNESS("Health & Fitness", DrawableIds.healthFitnessIcon, DrawableIds.healthFitnessColor),
    RESTRICTED("Restricted", DrawableIds.restrictedIcon, DrawableIds.restrictedColor);

    companion object {
        /**
         * Each lookup is a linear scan with a case-sensitive match. "Travel" finds travelIcon,
         * while "travel", an unknown label or null gets the default icon. findColorRes works the
         * same way.
         */
        fun findIconRes(label: String?): Int = values().find { it.label == label }?.iconRes ?: DrawableIds.defaultCategoryIcon
        fun findColorRes(label: String?): Int = values().find { it.label == label }?.colorRes ?: DrawableIds.defaultCategoryColor
    }
}
