/*
 * Shows SQLLiteLocation items in a RecyclerView. Submitted lists are diffed by
 * LocationDiffCallback, and rows are inflated from ListItemBinding3 into LocationViewHolder. Each
 * bind passes the row its location and the one click callback shared by all rows.
 */
package app.locator.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ListItemBinding3
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation

class LocationAdapter(

    private val clickedListener: (SQLLiteLocation) -> Unit

) : ListAdapter<SQLLiteLocation, LocationViewHolder>(LocationDiffCallback()) {

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(getItem(position), clickedListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        // The layout is inflated with attachToRoot false, since RecyclerView adds the row view
        // itself.
        return LocationViewHolder(
            ListItemBinding3.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class LocationDiffCallback : DiffUtil.ItemCallback<SQLLiteLocation>() {

        override fun areContentsTheSame(oldItem: SQLLiteLocation, newItem: SQLLiteLocation): Boolean {
            // Rows whose ids match but whose equals differs are rebound in place rather than
            // replaced.
            return oldItem == newItem
        }

        // Locations are the same item when their ids match.
        override fun areItemsTheSame(oldItem: SQLLiteLocation, newItem: SQLLiteLocation): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
