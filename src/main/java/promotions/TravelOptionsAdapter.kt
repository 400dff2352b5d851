/*
 * Shows PromotionItem entries as RecyclerView rows holding a title, an icon and an arrow image,
 * and passes a tapped row's item to the click lambda given at construction. Rows are inflated from
 * travelOptionItem, and each holder looks up its views once. Binding reads the list by position,
 * so the list must not change without notifying the adapter.
 */
package promotions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.resources.ResourceIdsPrimary
import app.resources.ViewIds2
import app.util.ViewInsets

class TravelOptionsAdapter(
    private val overseasTravelOptionList: ArrayList<PromotionItem>,
    private val travelOptionClickListener: ((promotionItem: PromotionItem) -> Unit)
) : RecyclerView.Adapter<TravelOptionsAdapter.TravelOptionViewHolder>() {

    /**
     * View Holder class which holds the inflated view for recycler view item
     */
    inner class TravelOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created rather
         * than when it is bound.
         */
        val title: TextView = itemView.findViewById<TextView>(ViewIds2.travelOptionTitle)!!
        val icon: ImageView = itemView.findViewById<ImageView>(ViewIds2.travelOptionIcon)!!
        val side_arrow: ImageView = itemView.findViewById<ImageView>(ViewIds2.travelOptionArrow)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelOptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(ResourceIdsPrimary.travelOptionItem, parent, false)
        return TravelOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TravelOptionViewHolder, position: Int) {
        val promotionItem = overseasTravelOptionList[position]
        holder.title.text = promotionItem.getTitle()
        // The view named side_arrow takes its image from the item's getIconRes, not from a fixed
        // drawable.
        holder.side_arrow.setImageResource(promotionItem.getIconRes())

        // Items with no activity class show the fixed travel-option icon; items that have one hide
        // it.
        if (promotionItem.getActivityClass() == null) {
            ViewInsets.setVisible(holder.icon,true)
            holder.icon.setImageResource(DrawableIds.travelOptionIcon)
        } else {
            ViewInsets.setVisible(holder.icon,false)
        }
        /**
         * To handle the travel options RecyclerView item click event.
         */
        holder.itemView.setOnClickListener {
            travelOptionClickListener.invoke(promotionItem)
        }
    }

    override fun getItemCount(): Int {
        return overseasTravelOptionList.size
    }
}
