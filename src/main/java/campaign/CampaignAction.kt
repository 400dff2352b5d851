package campaign

/**
 * The app links a marketing campaign's action can open, each with the label of its button.
 */
enum class CampaignAction(private val link: String, private val buttonLabel: String) {
    OPEN_ACCOUNT("mbk://accounts/openbonussaver", "Open an account"),
    PAYID("mbk://payid", "Create a PayID"),
    ALERTS("mbk://alerts", "Set up alerts"),
    ROUND_UPS("mbk://settings/zalvenix", "Set up Round Ups"),
    QUICK_BALANCE("mbk://settings/braravio", "Turn on quick balance"),
    TRAVEL("mbk://contact/overseas", "Tell us you're travelling");

    fun label(): String = buttonLabel

    companion object {
        /** The action whose link is [action], or null for any other text. */
        fun resolve(action: String?): CampaignAction? = values().firstOrNull { it.link == action }
    }
}
