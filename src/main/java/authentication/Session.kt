/*
 * Models a session payload decoded by Gson: user identity and token, flags that call for follow-up
 * steps, the registration kind, and nested push and revoked-authorisation data.
 */
package authentication

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so a missing non-null Boolean ends up
 * false rather than raising an error.
 */
data class Session(
    @SerializedName("UserId")
    val userId: Double?,
    @SerializedName("AuthToken")
    val authToken: String?,
    @SerializedName("PinChangeIsRequired")
    val pinChangeIsRequired: Boolean,
    @SerializedName("PasswordChangeIsRequired")
    val passwordChangeIsRequired: Boolean,
    @SerializedName("AcceptTermsIsRequired")
    val acceptTermIsRequired: Boolean,
    @SerializedName("ChallengeRequired")
    val challengeRequired: Boolean,
    @SerializedName("Factor2OnRegistrationType")
    val registrationType: RegistrationType?,
    @SerializedName("Factor2SecureSmsSentSuccessfully")
    val smsSentSuccessfully: Boolean?,
    @SerializedName("IsThreatMetrixAnalysisFailed")
    val threatMetrixFailed: Boolean,
    @SerializedName("DeviceId")
    val deviceId: String?,
    @SerializedName("PushRegistrationResponse")
    val pushRegistration: PushRegistration?,
    @SerializedName("OpenBankingOTPRedirectRequired")
    val openBankingOTPRedirectRequired: Boolean?,
    @SerializedName("OpenBankingStaffRevokedAuthorisations")
    val openBankingStaffRevokedAuthorisations: List<OpenBankingStaffRevokedAuthorisation>?
)
