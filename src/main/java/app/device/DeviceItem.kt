package app.device

/**
 * equals is identity-based, but the generated hashCode still includes the mutable opened.
 */
data class DeviceItem(
    val type: DeviceType,
    val content: Any,
    var opened: Boolean = false,
) {
    // Items are compared by reference, not by their fields.
    override fun equals(other: Any?): Boolean = super.equals(other)
}
