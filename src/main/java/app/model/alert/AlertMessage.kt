/*
 * Holds an alert that Gson reads from JSON, each property bound to its key by @SerializedName, so
 * Kotlin names can change without changing the JSON keys.
 */
package app.model.alert

import com.google.gson.annotations.SerializedName

data class AlertMessage(
    @SerializedName("objectId") val objectId: String,
    @SerializedName("negativeButton") val negativeButton: String?,
    @SerializedName("positiveButton") val positiveButton: String?,
    @SerializedName("alertMessage") val alertMessage: String?,
    @SerializedName("endAfterShowings") val endAfterShowings: Int,
    @SerializedName("positiveURL") val positiveURL: String?,
    @SerializedName("alertTitle") val alertTitle: String?,
)
