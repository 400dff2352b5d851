package app.insurance.policy

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * All fields are nullable, so a payload missing any key still maps; SerializedName strings must match
 * payload keys exactly.
 */
data class InsurancePolicy(

    @SerializedName("PolicyNumber")
    val policyNumber: String?,

    @SerializedName("ShortDescription")
    val shortDescription: String?,

    @SerializedName("LongDescription")
    val longDescription: String?,

    @SerializedName("StartDate")
    val startDate: Date?,

    @SerializedName("EndDate")
    val endDate: Date?,

    @SerializedName("PaymentAmount")
    val paymentAmount: Double?,

    @SerializedName("PaymentFequency")
    val paymentFrequency: String?,

    @SerializedName("DateReceivedDetails")
    val dateReceivedDetails: Date?
)
