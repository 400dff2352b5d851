/*
 * Gson-mapped country with a nullable name and code, read from JSON keys "Name" and "Code".
 */
package app.tax

import com.google.gson.annotations.SerializedName

data class TaxCountry(
    @SerializedName("Name")
    val name : String? = null,
    @SerializedName("Code")
    val code : String? = null,
)
