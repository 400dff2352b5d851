/*
 * Gson-mapped details of an international bank, with city and name read through an escaped-string
 * adapter factory. getNormalizedName gives a display form of the name.
 */
package app.banking

import app.util.toTitleCase
import com.google.gson.annotations.JsonAdapter
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the wire field names. Only city and name carry the
 * EscapedStringTypeAdapterFactory annotation.
 */
data class InternationalBank(

    @field:SerializedName("BankAddress")
    var bankAddress: String,

    @field:SerializedName("BankCity")
    @field:JsonAdapter(EscapedStringTypeAdapterFactory::class)
    var city: String,

    @field:SerializedName("BankName")
    @field:JsonAdapter(EscapedStringTypeAdapterFactory::class)
    var name: String,

    @field:SerializedName("BankRoutingCodeHighValue")
    var routingCodeHighValue: String?,

    @field:SerializedName("BankRoutingCodeLowValue")
    var routingCodeLowValue: String?,

    @field:SerializedName("BankStateProvince")
    var stateProvince: String?,

    @field:SerializedName("CountryCode")
    var countryCode: String?,

    @field:SerializedName("SwiftAddress")
    var swiftAddress: String?
) {

    /**
     * Lowercases with the device's default locale before toTitleCase, so "FIRST BANK" becomes
     * "first bank" first; locale rules apply, for example Turkish maps "I" to a dotless "ı".
     */
    fun getNormalizedName(): String? {
        return name.run {
            lowercase(Locale.getDefault()).toTitleCase()
        }
    }
}
