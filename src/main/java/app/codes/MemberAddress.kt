/*
 * Holds a member's address in one of three layouts and renders it as newline-separated text. The
 * addressFormat value picks which nested address object is read, and the other two are ignored. If
 * the chosen object is null, the result is an empty string. formatAddress emits one line per
 * present part, while formatAlternateAddress builds a compact street-and-locality form only for
 * the Australian layout.
 */
package app.codes

data class MemberAddress(
    private val id: Int,
    private val status: AccountStatus,
    private val type: AddressType,

    private val addressFormat: PhoneType,
    private val readOnly: Boolean,

    private val australianAddress: AustralianAddress?,
    private val internationalAddress: InternationalAddress?,
    private val fixedThreeLineAddress: FixedThreeLineAddress?,
) {

    data class AustralianAddress(
        val careOfDetails: String? = null,
        val propertyName: String? = null,

        val poBoxOrFlatType: String? = null,
        val poBoxOrFlatNumber: String? = null,
        val streetNumber: String? = null,
        val streetName: String? = null,
        val streetType: String? = null,
        val postcode: String? = null,
        val city: String? = null,
        val suburb: String? = null,
        val state: String? = null,
    )

    data class FixedThreeLineAddress(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val postcode: String? = null,
    )

    data class InternationalAddress(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val postcode: String? = null,
        val isoCurrenyCode: String? = null,
        val country: String? = null,
    )


    /**
     * Lines are joined with a newline in the order they were built. Single fields are skipped only
     * when null, so a blank string still yields an empty line.
     */
    fun formatAddress(): String {
        return when (addressFormat) {
            PhoneType.AUSTRALIAN -> australianAddress?.run {
                val address = mutableListOf<String>()
                // The flat or PO box line appears only when both type and number are non-blank;
                // for example, "Unit" and "4" give "Unit 4".
                listOf(poBoxOrFlatType, poBoxOrFlatNumber).takeIf { !it.any { it.isNullOrBlank() } }
                    ?.let { address.add("${poBoxOrFlatType} ${poBoxOrFlatNumber}") }
                // The street line needs a non-blank name and type, while a null street number is
                // turned into empty text.
                listOf(streetName, streetType).takeIf { !it.any { it.isNullOrBlank() } }
                    ?.let { address.add("${streetNumber.orEmpty()} ${streetName} ${streetType}") }
                suburb?.let { address.add(it) }
                postcode?.let { address.add(it) }
                state?.let { address.add(it) }

                address.joinToString("\n")
            }.orEmpty()

            // Country follows postcode, and isoCurrenyCode is never printed.
            PhoneType.INTERNATIONAL -> internationalAddress?.run {
                val address = mutableListOf<String>()
                addressLine1?.let { address.add(it) }
                addressLine2?.let { address.add(it) }
                addressLine3?.let { address.add(it) }
                postcode?.let { address.add(it) }
                country?.let { address.add(it) }

                address.joinToString("\n")
            }.orEmpty()

            // Three-line addresses are read from the fixed three-line address fields
            PhoneType.FIXEDTHREELINES ->  fixedThreeLineAddress?.run {
                val address = mutableListOf<String>()
                addressLine1?.let { address.add(it) }
                addressLine2?.let { address.add(it) }
                addressLine3?.let { address.add(it) }
                postcode?.let { address.add(it) }

                address.joinToString("\n")
            }.orEmpty()
        }
    }


    /**
     * Returns an empty string for any layout other than Australian.
     */
    fun formatAlternateAddress(): String {
        return when (addressFormat) {
            PhoneType.AUSTRALIAN -> australianAddress?.run {
                val address = mutableListOf<String>()
                // All three street parts must be non-blank, and a non-blank flat number is put in
                // front with a slash; for example, "5", "12", "High" and "St" give "5/12 High St".
                listOf(streetNumber, streetName, streetType).takeIf { !it.any { it.isNullOrBlank() } }
                    ?.let {
                        if (!poBoxOrFlatNumber.isNullOrBlank()) {
                            address.add("${poBoxOrFlatNumber}/${streetNumber} ${streetName} ${streetType}")
                        } else {
                            address.add("${streetNumber} ${streetName} ${streetType}")
                        }
                    }
                // The locality line is written as suburb, state, postcode, and only when all three
                // are non-blank; for example, "Carlton", "VIC" and "3053" give "Carlton VIC 3053".
                listOf(suburb, postcode,state).takeIf { !it.any { it.isNullOrBlank() } }
                    ?.let { address.add("$suburb $state $postcode") }

                address.joinToString("\n")
            }.orEmpty()
            else -> ""
        }
    }

}
