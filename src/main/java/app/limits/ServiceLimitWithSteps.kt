/*
 * A Gson-mapped pair of a ServiceLimit and its Steps values, both reassignable.
 */
package app.limits

import com.google.gson.annotations.SerializedName

data class ServiceLimitWithSteps(
    @SerializedName("ServiceLimit")
    var serviceLimit: ServiceLimit,
    @SerializedName("Steps")
    var steps: List<Double>,
)
