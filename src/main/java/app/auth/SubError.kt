/*
 * Gson model of one error entry; each nullable field maps a capitalised JSON key.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class SubError(
    @SerializedName("Message") val message: String? = null,
    @SerializedName("Code") val code: String? = null,
    @SerializedName("Type") val type: String? = null,
    @SerializedName("Field") val field: String? = null
)
