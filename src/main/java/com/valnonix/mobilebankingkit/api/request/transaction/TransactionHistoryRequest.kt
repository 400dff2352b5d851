package com.valnonix.mobilebankingkit.api.request.transaction

import app.time.DateUtils
import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.JsonAdapter

import com.valnonix.mobilebankingkit.utils.serializer.LocalDateSerializerTakeDateOnlyForRequest

/**
 * Only accountNumber, beginDate and endDate have no default, so every caller must supply them, and
 * any filter left out stays null. Both dates are written through
 * LocalDateSerializerTakeDateOnlyForRequest, and each property goes out under the capitalized key
 * named in its JsonName, so renaming a property leaves the wire format unchanged.
 */
data class TransactionHistoryRequest @JvmOverloads constructor(
    @JsonName("AccountNumber")
    val accountNumber: String,

    @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
    @JsonName("BeginDate")
    val beginDate: DateUtils,

    @JsonName("DateFormat")
    val dateFormat: String? = null,

    @JsonName("Description")
    val description: String? = null,

    @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
    @JsonName("EndDate")
    val endDate: DateUtils,

    @JsonName("ExcludeManualTransactions")
    val excludeManualTransactions: Boolean? = null,

    @JsonName("ExcludePfmHiddenCategories")
    val excludePfmHiddenCategories: Boolean? = null,

    @JsonName("IsForPelviBex")
    val isForPelviBex: Boolean? = null,

    @JsonName("IsQuickSearch")
    val isQuickSearch: Boolean? = null,

    @JsonName("MaximumAmount")
    val maximumAmount: Double? = null,

    @JsonName("MaximumChequeNumber")
    val maximumChequeNumber: Double? = null,

    @JsonName("MinimumOrExactAmount")
    val minimumOrExactAmount: Double? = null,

    @JsonName("MinimumOrExactChequeNumber")
    val minimumOrExactChequeNumber: Double? = null,

    @JsonName("NewestTransactionFirst")
    val newestTransactionFirst: Boolean? = null,

    @JsonName("PfmAccountType")
    val pfmAccountType: Int? = null,

    @JsonName("PfmCategoryId")
    val pfmCategoryId: Int? = null,

    @JsonName("TransactionPeriod")
    val transactionPeriod: String? = null,

    @JsonName("TransactionTypeId")
    val transactionTypeId: Int? = null,

    @JsonName("IsExport")
    val isExport: Boolean? = null
)
