/*
 * Fills one location row from an SQLLiteLocation and sends taps on the row back to the adapter's
 * callback with that location. bind runs again each time the holder is reused for another item.
 */
package app.locator.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import listeners.SafeClickListener
import app.ui.binding.ListItemBinding3
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation

class LocationViewHolder(private val viewBinding: ListItemBinding3) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(location: SQLLiteLocation, clickedListener: (SQLLiteLocation) -> Unit) {
        // When title.nullIfBlank() gives null, the street is shown instead.
        viewBinding.amountText.text = location.title.nullIfBlank() ?: location.street
        viewBinding.subtitleText.text = location.Address
        if (location.isATM) {
            viewBinding.iconImage.setImageResource(DrawableIds.atmIcon)
        } else {
            viewBinding.iconImage.setImageResource(DrawableIds.locationIcon)
        }
        // The distance is only shown when one is known.
        viewBinding.titleText.text = ""
        // The text is cleared just before this, so a reused holder never keeps the previous row's
        // distance.
        location.distanceText?.let { distance ->
            viewBinding.titleText.text = distance
        }
        // A new listener is set on every bind, so a tap reports the location that was bound last.
        itemView.setOnClickListener(LocationClickListener(clickedListener, location))
    }

    class LocationClickListener(

        private val clickListener: (SQLLiteLocation) -> Unit,
        private val location: SQLLiteLocation

    ) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            clickListener.invoke(location)
        }
    }
}
