/*
 * Holds one row of account information for AccountInfoAdapter: its row kind, optional tag, title,
 * value, description and the callback run when an action row is tapped.
 */
package app.accountinfo

import android.net.Uri

class AccountInfoItem(
    val type: ItemType = ItemType.INFO_ITEM,
    val tag: String? = null,
    val title: String,
    val value: CharSequence? = null,
    val description: String? = null,
    val action: (Uri?) -> Unit = {}
) {
    // The tag is not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (other is AccountInfoItem) {
            // Comparing action means two items with identical text but different callback objects
            // are not equal.
            return other.type == type &&
                    other.title == title &&
                    other.value == value &&
                    other.description == description &&
                    other.action == action
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with multiplier 31, and null fields add 0, so equal
        // items hash alike.
        return (((type.hashCode() * 31 + title.hashCode()) * 31 + (value?.hashCode() ?: 0)) * 31 +
                (description?.hashCode() ?: 0)) * 31 + action.hashCode()
    }

    override fun toString(): String {
        return "AccountInformationItem(type=" + type + ", tag=" + tag + ", title=" + title + ", value=" + value +
                ", description=" + description + ", action=" + action + ")"
    }
}
