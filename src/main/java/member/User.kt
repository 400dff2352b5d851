/*
 * Gson model of a member profile, mapping capitalised JSON field names onto Kotlin properties. The
 * member number is always required. Every other field apart from the numeric id is nullable, with
 * an empty-string, null or MemberType.UNKNOWN default.
 */
package member

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * Defaults take effect when the class is built in Kotlin without those arguments, as in User(id =
 * 1.0, memberNumber = "A").
 */
data class User(
    @SerializedName("Id")
    val id: Double,

    @SerializedName("MemberNumber")
    val memberNumber: String,

    @SerializedName("DisplayIdentifier")
    val displayIdentifier: String? = null,

    @SerializedName("FullName")
    val fullName: String? = "",

    @SerializedName("FirstName")
    val firstName: String? = "",

    @SerializedName("MiddleName")
    val middleName: String? = "",

    @SerializedName("LastName")
    val lastName: String? = "",

    @SerializedName("HomeEmailAddress")
    val homeEmail: String? = "",

    @SerializedName("BusinessEmailAddress")
    val businessEmail: String? = "",

    @SerializedName("LastLogin")
    val lastLogin: LocalDateTime? = null,

    @SerializedName("MemberType")
    val memberType: MemberType? = MemberType.UNKNOWN,

    @SerializedName("TFNSupplied")
    val tfnSupplied: Boolean? = null,

    @SerializedName("TinCountries")
    val tinCountries: List<TinCountry>? = null,

    @SerializedName("CanHaveTFN")
    val canHaveTFN: Boolean? = null
) {
    /**
     * Returns firstName unchanged, so it is null or empty exactly when firstName is.
     */
    val givenName: String?
        get() = firstName
}
