package status

import com.google.gson.annotations.SerializedName

/**
 * The kind of a VIP credential, as the server codes it.
 */
enum class CredentialType {
    /** A credential that generates one-time security codes on this device. */
    @SerializedName("0")
    STANDARD_OTP
}
