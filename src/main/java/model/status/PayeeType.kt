/*
 * Defines payee kinds, each with an integer code that Gson writes and reads as the matching
 * string.
 */
package model.status

import com.google.gson.annotations.SerializedName

enum class PayeeType(val code: Int) {
    @SerializedName("1")
    MEMBER(1),

    @SerializedName("2")
    INTERNAL(2),

    @SerializedName("3")
    EXTERNAL(3),

    @SerializedName("4")
    BPAY(4),

    @SerializedName("5")
    NPP_TO_ACCOUNT(5),

    @SerializedName("6")
    NPP_TO_ALIAS(6);

    companion object {
        /**
         * Builds the code map on every call and gives null for an unknown code.
         */
        operator fun invoke(value: Int): PayeeType? = values().associateBy { it.code }[value]
    }
}
