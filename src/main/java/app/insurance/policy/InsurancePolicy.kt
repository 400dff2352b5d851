package app.insurance.policy

import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date

/**
 * All fields are nullable, so a payload missing any key still maps; JsonName strings must match
 * payload keys exactly.
 */
data class InsurancePolicy(

    @JsonName("PolicyNumber")
    val policyNumber: String?,

    @JsonName("ShortDescription")
    val shortDescription: String?,

    @JsonName("LongDescription")
    val longDescription: String?,

    @JsonName("StartDate")
    val startDate: Date?,

    @JsonName("EndDate")
    val endDate: Date?,

    @JsonName("PaymentAmount")
    val paymentAmount: Double?,

    @JsonName("PaymentFequency")
    val paymentFrequency: String?,

    @JsonName("DateReceivedDetails")
    val dateReceivedDetails: Date?
)
