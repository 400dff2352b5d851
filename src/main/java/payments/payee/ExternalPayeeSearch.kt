/*
 * Gson body for an external payee search whose JSON keys are fixed by SerializedName. Every field
 * is nullable and defaults to null, so callers pass only the criteria they have. Gson's default
 * settings leave null fields out of the output.
 */
package payments.payee

import com.google.gson.annotations.SerializedName

public data class ExternalPayeeSearch(
    @SerializedName("Bsb")
    private val bsb: String? = null,
    @SerializedName("PayeeAccountNumber")
    private val accountNumber: String? = null,
    @SerializedName("PayeeAccountTitle")
    private val accountTitle: String? = null,
    @SerializedName("LodgementReference")
    private val reference: String? = null,
    @SerializedName("OptionalDescription")
    private val optionalDescription: String? = null,
    @SerializedName("OnlySecureSMSValidated")
    private val secureSMSValidated: Boolean? = null
)
