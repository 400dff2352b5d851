/*
 * Gson model of a country entry, read from the JSON "Code" and "Name" fields.
 */
package member

import com.google.gson.annotations.SerializedName

data class TinCountry(
    @SerializedName("Code")
    val code: String,

    @SerializedName("Name")
    val name: String
)
