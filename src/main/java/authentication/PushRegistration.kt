/*
 * Holds an optional transaction identifier and list of credential names, null when the JSON omits
 * them.
 */
package authentication

import com.google.gson.annotations.SerializedName

data class PushRegistration(
    @SerializedName("Factor2PushTransactionId")
    val factor2PushTransactionId: String? = null,
    @SerializedName("CredentialNames")
    val credentialNames: List<String>? = null
)
