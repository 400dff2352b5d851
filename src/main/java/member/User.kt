package member

import date.ApiDate
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only id and memberNumber have no default. Name and email fields default to an empty string, not
 * null, so an absent key reads as "".
 */
data class User(
    @JsonName("Id")
    val id: Double,

    @JsonName("MemberNumber")
    val memberNumber: String,

    @JsonName("DisplayIdentifier")
    val displayIdentifier: String? = null,

    @JsonName("FullName")
    val fullName: String? = "",

    @JsonName("FirstName")
    val firstName: String? = "",

    @JsonName("MiddleName")
    val middleName: String? = "",

    @JsonName("LastName")
    val lastName: String? = "",

    @JsonName("HomeEmailAddress")
    val homeEmail: String? = "",

    @JsonName("BusinessEmailAddress")
    val businessEmail: String? = "",

    @JsonName("LastLogin")
    val lastLogin: ApiDate? = null,

    @JsonName("MemberType")
    val memberType: MemberType? = MemberType.UNKNOWN,

    @JsonName("TFNSupplied")
    val tfnSupplied: Boolean? = null,

    @JsonName("TinCountries")
    val tinCountries: List<TinCountry>? = null,

    @JsonName("CanHaveTFN")
    val canHaveTFN: Boolean? = null
) {
    /**
     * Plain alias for firstName, with no fallback to fullName.
     */
    val givenName: String?
        get() = firstName
}
