package com.valnonix.mobilebankingkit.api.response.device

import com.google.gson.annotations.SerializedName

/**
 * Provides information around the state of application versions, and returns information regarding version restrictions to the application.
 *
 * @property forceUpgrade true if users must upgrade their app version, false if not.
 * @property obsoleteVersion true if the user's version is obsolete, false if not.
 * @property title The modal title that is presented to the user, when a version restriction is present.
 * @property message The modal message that is presented to the user, when a version restriction is present.
 */
data class VersionRestrictedResponse(

    @SerializedName("ForceUpgrade")val forceUpgrade: Boolean = false,
    @SerializedName("ObsoleteVersion")val obsoleteVersion: Boolean = false,
    @SerializedName("Title")val title: String? = null,
    @SerializedName("Message")val message: String? = null

)
