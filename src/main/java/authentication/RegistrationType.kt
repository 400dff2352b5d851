/*
 * Lists four registration kinds, each with a numeric code, a Gson name and display text.
 */
package authentication

import com.google.gson.annotations.SerializedName

enum class RegistrationType(private val value: Int) {
    /**
     * Gson matches the annotation strings "0" to "3", not the constructor integer or the toString
     * text.
     */
    @SerializedName("0")
    NONE(0) {
        override fun toString(): String = "None"
    },
    @SerializedName("1")
    SMS(1) {
        override fun toString(): String = "SMS"
    },
    @SerializedName("2")
    VIP(2) {
        override fun toString(): String = "VIP"
    },
    @SerializedName("3")
    OTP(3) {
        override fun toString(): String = "OTP"
    }
}
