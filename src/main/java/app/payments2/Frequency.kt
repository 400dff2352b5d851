package app.payments2

import com.google.gson.annotations.SerializedName

/**
 * How often a scheduled transfer repeats, under the codes the scheduled-transfer list sends (the
 * same codes as app.resources.Frequency, which the payment screens use).
 */
enum class Frequency {
    @SerializedName("0")
    ONE_OFF,

    @SerializedName("1")
    DAILY,

    @SerializedName("2")
    WEEKLY,

    @SerializedName("3")
    FORTNIGHTLY,

    @SerializedName("4")
    MONTHLY,

    @SerializedName("5")
    QUARTERLY,

    @SerializedName("6")
    HALF_YEARLY,

    @SerializedName("7")
    YEARLY
}
