package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import cc.c_2
import kotlinx.parcelize.Parcelize

/**
 * Both fields default to null independently; null errors does not imply createCardValid is true.
 */
@Parcelize
data class CreateCardValidationResponse(
    @field:c_2("CreateCardValid")
    val createCardValid: Boolean? = null,

    @field:c_2("CreateCardErrors")
    val createCardErrors: List<CreateCardError>? = null
) : Parcelable
