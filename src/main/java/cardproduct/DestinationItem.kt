package cardproduct

data class DestinationItem(
    val country: String,
    val selected: Boolean
) {
    // Items are identified by their country alone; the selection state is ignored.
    override fun equals(other: Any?): Boolean =
        other is DestinationItem && other.country == country

    /**
     * Country-only hash keeps hashing consistent with equals, as sets require.
     */
    override fun hashCode(): Int = country.hashCode()
}
