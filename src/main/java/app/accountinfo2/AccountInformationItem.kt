/*
 * Holds one list row, with equality and hashing over its header flag, title and optional value, so
 * the adapter's diffing compares rows by content.
 */
package app.accountinfo2

/**
 * Row model built by [AccountInformationPresenter] and shown by [AccountInformationAdapter]
 */
class AccountInformationItem(
    val header: Boolean = false,
    val title: String,
    val value: CharSequence? = null,
) {

    /**
     * The value is compared with its own equals, so two different CharSequence types with the same
     * characters may not be equal.
     */
    override fun equals(other: Any?): Boolean =
        other is AccountInformationItem && other.header == header && other.title == title && other.value == value

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountInformationItem(isHeader=$header, title=$title, value=$value)"
    }
}
