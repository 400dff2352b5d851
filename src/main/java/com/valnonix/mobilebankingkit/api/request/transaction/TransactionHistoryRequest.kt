package com.valnonix.mobilebankingkit.api.request.transaction

import org.threeten.bp.LocalDate
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter

import com.valnonix.mobilebankingkit.utils.serializer.LocalDateSerializerTakeDateOnlyForRequest

/**
 * Only accountNumber, beginDate and endDate have no default, so every caller must supply them, and
 * any filter left out stays null. Both dates are written through
 * LocalDateSerializerTakeDateOnlyForRequest, and each property goes out under the capitalized key
 * named in its SerializedName, so renaming a property leaves the wire format unchanged.
 */
data class TransactionHistoryRequest @JvmOverloads constructor(
    @SerializedName("AccountNumber")
    val accountNumber: String,

    @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
    @SerializedName("BeginDate")
    val beginDate: LocalDate,

    @SerializedName("DateFormat")
    val dateFormat: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
    @SerializedName("EndDate")
    val endDate: LocalDate,

    @SerializedName("ExcludeManualTransactions")
    val excludeManualTransactions: Boolean? = null,

    @SerializedName("ExcludePfmHiddenCategories")
    val excludePfmHiddenCategories: Boolean? = null,

    @SerializedName("IsForPelviBex")
    val isForPelviBex: Boolean? = null,

    @SerializedName("IsQuickSearch")
    val isQuickSearch: Boolean? = null,

    @SerializedName("MaximumAmount")
    val maximumAmount: Double? = null,

    @SerializedName("MaximumChequeNumber")
    val maximumChequeNumber: Double? = null,

    @SerializedName("MinimumOrExactAmount")
    val minimumOrExactAmount: Double? = null,

    @SerializedName("MinimumOrExactChequeNumber")
    val minimumOrExactChequeNumber: Double? = null,

    @SerializedName("NewestTransactionFirst")
    val newestTransactionFirst: Boolean? = null,

    @SerializedName("PfmAccountType")
    val pfmAccountType: Int? = null,

    @SerializedName("PfmCategoryId")
    val pfmCategoryId: Int? = null,

    @SerializedName("TransactionPeriod")
    val transactionPeriod: String? = null,

    @SerializedName("TransactionTypeId")
    val transactionTypeId: Int? = null,

    @SerializedName("IsExport")
    val isExport: Boolean? = null
)
