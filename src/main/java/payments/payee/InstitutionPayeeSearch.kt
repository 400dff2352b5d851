/*
 * Search body for a payee at the institution, limited to account number, lodgement reference and
 * description. Each field defaults to null when not given.
 */
package payments.payee

import com.google.gson.annotations.SerializedName

public data class InstitutionPayeeSearch(
    @SerializedName("PayeeAccountNumber")
    private val accountNumber: String? = null,
    @SerializedName("LodgementReference")
    private val reference: String? = null,
    @SerializedName("OptionalDescription")
    private val optionalDescription: String? = null
)
