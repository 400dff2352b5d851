/*
 * Gson request body for a paged, filtered transaction history query on a single account, where
 * every filter defaults to null.
 */
package com.valnonix.mobilebankingkit.api.request.transaction

import com.valnonix.mobilebankingkit.utils.serializer.LocalDateSerializerTakeDateOnlyForRequest
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * Only accountNumber and pageNumber have no defaults, so each caller must pass a page number,
 * which may still be null. Both date filters go through LocalDateSerializerTakeDateOnlyForRequest,
 * while the amount bounds, cheque number and reference number use Gson's default handling.
 */
data class LwcTransactionHistoryRequest(
        @field:SerializedName("AccountNumber")
        val accountNumber: String,
        @field:SerializedName("TransactionTypeId")
        val transactionTypeId: Int?=null,
        @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
        @field:SerializedName("BeginDate")
        val beginDate: LocalDate? = null,
        @field:JsonAdapter(LocalDateSerializerTakeDateOnlyForRequest::class)
        @field:SerializedName("EndDate")
        val endDate: LocalDate? = null,
        @field:SerializedName("MaximumAmount")
        val maximumAmount:Double?=null,
        @field:SerializedName("MinimumAmount")
        val minimumAmount:Double?=null,
        @field:SerializedName("ChequeNumber")
        val chequeNumber:Int?=null,
        @field:SerializedName("PageNumber") val pageNumber:Int?,
        @field:SerializedName("TransactionReferenceNumber") val transactionReferenceNumber:String?=null,
)
