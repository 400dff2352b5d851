/*
 * Carries an optional set of device, member, secret and session values, mapped to PascalCase JSON
 * keys by Gson annotations.
 */
package authentication

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers can set only the fields one flow needs; Gson's
 * default settings leave null fields out of the JSON it writes.
 */
data class AuthenticationToken(
    @SerializedName("IsDeviceAndPin")
    val isDeviceAndPin: Boolean? = null,
    @SerializedName("DeviceId")
    val deviceId: String? = null,
    @SerializedName("MemberNumber")
    val memberNumber: String? = null,
    @SerializedName("PasswordOrPin")
    val passwordOrPin: String? = null,
    @SerializedName("VipFingerprint")
    val vipFingerprint: String? = null,
    @SerializedName("VipCredentialId")
    val vipCredentialId: String? = null,
    @SerializedName("VipSecurityCode")
    val vipSecurityCode: String? = null,
    @SerializedName("ThreatMetrixSessionId")
    val metrixSessionId: String? = null
)
