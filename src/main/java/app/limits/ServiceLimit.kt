/*
 * A Gson-mapped service limit whose JSON keys come from the SerializedName annotations.
 * currentLimit is non-null with a 0.0 default, and requestedLimit is the only mutable field.
 */
package app.limits

import com.google.gson.annotations.SerializedName

data class ServiceLimit(
    @SerializedName("ServiceLimitType")
    val serviceLimitType: TransferType? = null,
    @SerializedName("CurrentLimit")
    val currentLimit: Double = 0.0,
    @SerializedName("RequestedLimit")
    var requestedLimit: Double? = null,
    @SerializedName("SelfServeLimit")
    val selfServeLimit: Double? = null,
    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String? = null,
)
