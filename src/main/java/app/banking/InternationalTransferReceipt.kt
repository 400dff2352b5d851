package app.banking

import com.google.gson.annotations.SerializedName as JsonName
import java.util.Date

/**
 * The private reference still takes part in equals, hashCode and toString.
 */
data class InternationalTransferReceipt(

    @field:JsonName("AuthorisationCode")
    var authorisationCode: String,

    @field:JsonName("InternationalTransferReference")
    private var internationalTransferReference: String,

    @field:JsonName("Time")
    var time: Date?
)
