/*
 * Maps numeric match-type codes to enum values, both when Gson reads JSON and through get for
 * plain integers.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

enum class MerchantType(val id: Int){
    /**
     * Gson matches each constant by the text form of its code.
     */
    @SerializedName("0") KNOWN(0),
    @SerializedName("2") MERCHANT_PATTERN(2),
    @SerializedName("7") UNKNOWN(7);

    companion object{
        /**
         * Any id other than 0 or 2 falls back to UNKNOWN, so get(5) returns UNKNOWN rather than
         * throwing.
         */
        fun get(id: Int): MerchantType {
            return when(id){
                0 -> KNOWN
                2 -> MERCHANT_PATTERN
                7 -> UNKNOWN
                else -> UNKNOWN
            }
        }
    }
}
