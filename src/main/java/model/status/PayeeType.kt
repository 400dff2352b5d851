package model.status

import com.google.gson.annotations.SerializedName as JsonName

enum class PayeeType(val code: Int) {
    @JsonName("1")
    MEMBER(1),

    @JsonName("2")
    INTERNAL(2),

    @JsonName("3")
    EXTERNAL(3),

    @JsonName("4")
    BPAY(4),

    @JsonName("5")
    NPP_TO_ACCOUNT(5),

    @JsonName("6")
    NPP_TO_ALIAS(6);

    companion object {
        /**
         * Looks up the entry whose code matches, returning null for a code no entry has, such as
         * 7.
         */
        operator fun invoke(value: Int): PayeeType? = values().associateBy { it.code }[value]
    }
}
