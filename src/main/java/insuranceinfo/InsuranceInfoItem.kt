/*
 * Holds one row of the insurance details list; equality and hash use isHeader, title and value
 * only, so two items differing just in highlight are equal, while toString prints all four fields.
 */
package insuranceinfo

class InsuranceInfoItem(
    val isHeader: Boolean = false,
    val title: String,
    val value: CharSequence? = null,
    // color resource id for the value text, if any
    val highlight: Int? = null
) {

    override fun equals(other: Any?) =
        ((other as? InsuranceInfoItem)?.let {
            it.isHeader == isHeader && it.title == title && it.value == value
        }) ?: false

    override fun hashCode(): Int =
        31 * (31 * isHeader.hashCode() + title.hashCode()) + (value?.hashCode() ?: 0)

    override fun toString() =
        "InsuranceInformationItem(isHeader=" +
            "$isHeader, title=$title, value=$value, highlight=$highlight)"
}
