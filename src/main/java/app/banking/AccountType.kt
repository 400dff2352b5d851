package app.banking

import com.google.gson.annotations.SerializedName

/**
 * How a destination country identifies the recipient's account: an account number with a routing
 * or bank code, or an IBAN that may or must be given.
 */
enum class AccountType {
    @SerializedName("0")
    NON_IBAN,
    @SerializedName("1")
    IBAN_NON_MANDATORY,
    @SerializedName("2")
    IBAN_MANDATORY
}
