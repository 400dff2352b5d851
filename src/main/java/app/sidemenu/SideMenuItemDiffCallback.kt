/*
 * Tells ListAdapter how to diff side menu lists: the same entry when label and icon match,
 * unchanged when the two items compare equal with ==.
 */
package app.sidemenu

import androidx.recyclerview.widget.DiffUtil
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem

class SideMenuItemDiffCallback : DiffUtil.ItemCallback<SideMenuItem>() {
    override fun areItemsTheSame(oldItem: SideMenuItem, newItem: SideMenuItem): Boolean {
        return oldItem.label == newItem.label &&
            oldItem.icon == newItem.icon
    }

    override fun areContentsTheSame(oldItem: SideMenuItem, newItem: SideMenuItem): Boolean {
        return oldItem == newItem
    }
}
