/*
 * Tells DiffUtil how to compare InternationalBank rows: identity is decided by four bank fields,
 * while content changes rely on the class's own equals.
 */
package app.imt.transfer

import androidx.recyclerview.widget.DiffUtil

import app.banking.InternationalBank

class BankDiffCallback : DiffUtil.ItemCallback<InternationalBank>() {
    override fun areItemsTheSame(oldItem: InternationalBank, newItem: InternationalBank): Boolean {
        // Address and city are not part of identity, so a bank whose city changes keeps the same
        // row.
        return oldItem.name == newItem.name &&
                oldItem.swiftAddress == newItem.swiftAddress &&
                oldItem.routingCodeHighValue == newItem.routingCodeHighValue &&
                oldItem.routingCodeLowValue == newItem.routingCodeLowValue
    }

    override fun areContentsTheSame(oldItem: InternationalBank, newItem: InternationalBank): Boolean {
        return oldItem == newItem
    }
}
