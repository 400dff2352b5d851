/*
 * Gson-read receipt of an international transfer, holding an authorisation code, a private
 * reference and an optional time.
 */
package app.banking

import com.google.gson.annotations.SerializedName
import java.util.Date

data class InternationalTransferReceipt(

    @field:SerializedName("AuthorisationCode")
    var authorisationCode: String,

    @field:SerializedName("InternationalTransferReference")
    private var internationalTransferReference: String,

    @field:SerializedName("Time")
    var time: Date?
)
