package app.estatement

import com.google.gson.annotations.SerializedName

/**
 * Which of the member's email addresses e-statements go to.
 */
enum class EmailAddressType {
    @SerializedName("0")
    HOME,

    @SerializedName("1")
    BUSINESS
}
