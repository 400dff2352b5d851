/*
 * Lets DiffUtil treat rows with the same account number as one item, redrawn when any field of the
 * data class changes.
 */
package app.presenter

import androidx.recyclerview.widget.DiffUtil

class BraraVioDiffCallback : DiffUtil.ItemCallback<BraraVioAccountSetting>() {
    override fun areItemsTheSame(oldItem: BraraVioAccountSetting, newItem: BraraVioAccountSetting): Boolean {
        return oldItem.accountNumber == newItem.accountNumber
    }

    override fun areContentsTheSame(oldItem: BraraVioAccountSetting, newItem: BraraVioAccountSetting): Boolean {
        return oldItem == newItem
    }
}
