package com.valnonix.mobilebankingkit.api.response.lwc

import cc.c_2

enum class MerchantType(val id: Int){
    @c_2("0") KNOWN(0),
    @c_2("2") MERCHANT_PATTERN(2),
    @c_2("7") UNKNOWN(7);

    companion object{
        /**
         * Unrecognised ids fall back to UNKNOWN, so this never throws; get(5) returns the same as
         * get(7).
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
