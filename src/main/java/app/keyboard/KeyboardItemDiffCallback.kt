/*
 * Diffs keyboard items: the same item means all fields are equal, and the same contents means an
 * equal keyValue.
 */
package app.keyboard

import androidx.recyclerview.widget.DiffUtil

class KeyboardItemDiffCallback : DiffUtil.ItemCallback<KeyboardItem>() {
    override fun areItemsTheSame(oldItem: KeyboardItem, newItem: KeyboardItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: KeyboardItem, newItem: KeyboardItem): Boolean {
        return oldItem.keyValue == newItem.keyValue
    }
}
