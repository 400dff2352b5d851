/*
 * Gson-mapped BSB record with a name and a same-institution flag. The factory methods build
 * name-less instances that differ only in whether allowSameFI is false or true.
 */
package payments.payee

import com.google.gson.annotations.SerializedName

public data class ExternalBsb(
    @SerializedName("Bsb")
    private val bsb: String?,
    @SerializedName("Name")
    private val name: String?,
    @SerializedName("AllowSameFI")
    private val allowSameFI: Boolean?
) {

    fun getName() = name

    companion object {

        fun withSameFiDenied(bsb: String?) = ExternalBsb(bsb = bsb, name = null, allowSameFI = false)

        fun withSameFiAllowed(bsb: String?) = ExternalBsb(bsb = bsb, name = null, allowSameFI = true)
    }
}
