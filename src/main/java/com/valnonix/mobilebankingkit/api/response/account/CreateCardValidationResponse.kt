/*
 * Reports whether card creation passed validation and lists any errors; Gson fills it from JSON,
 * and @Parcelize lets it pass between Android components.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateCardValidationResponse(
    @field:SerializedName("CreateCardValid")
    val createCardValid: Boolean? = null,

    @field:SerializedName("CreateCardErrors")
    val createCardErrors: List<CreateCardError>? = null
) : Parcelable
