package app.banking

import app.util.toTitleCase
import com.google.gson.annotations.JsonAdapter
import com.valnonix.mobilebankingkit.utils.gson.EscapedStringTypeAdapterFactory
import java.util.Locale
import com.google.gson.annotations.SerializedName as JsonName

/**
 * JsonName gives the wire field names. Only city and name carry the
 * EscapedStringTypeAdapterFactory annotation.
 */
data class InternationalBank(

    @field:JsonName("BankAddress")
    var bankAddress: String,

    @field:JsonName("BankCity")
    @field:JsonAdapter(EscapedStringTypeAdapterFactory::class)
    var city: String,

    @field:JsonName("BankName")
    @field:JsonAdapter(EscapedStringTypeAdapterFactory::class)
    var name: String,

    @field:JsonName("BankRoutingCodeHighValue")
    var routingCodeHighValue: String?,

    @field:JsonName("BankRoutingCodeLowValue")
    var routingCodeLowValue: String?,

    @field:JsonName("BankStateProvince")
    var stateProvince: String?,

    @field:JsonName("CountryCode")
    var countryCode: String?,

    @field:JsonName("SwiftAddress")
    var swiftAddress: String?
) {

    fun getNormalizedName(): String? {
        return name.run {
            // Lowercases with the default locale, so the result can vary by device locale (for
            // example, Turkish dotted i).
            lowercase(Locale.getDefault()).toTitleCase()
        }
    }
}
