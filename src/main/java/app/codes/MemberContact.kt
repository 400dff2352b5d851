/*
 * Plain holder for a member's optional email and phone number.
 */
package app.codes

data class MemberContact(
    private val id: Int,
    val email: String? = null,
    val phone: String? = null,
)
