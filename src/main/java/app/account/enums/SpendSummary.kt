package app.account.enums

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.account.UncollectedFund

/**
 * An account's uncollected funds (Account/GetUncollectedFunds): the pending card transactions and
 * their total.
 */
data class SpendSummary(
    @SerializedName("UncollectedFunds") val uncollectedFunds: List<UncollectedFund>? = null,
    @SerializedName("UncollectedFundsTotal") val uncollectedFundsTotal: Double? = null
)
