/*
 * Shows a list of DeviceItem rows, each either a header row or a swipeable device card, with the
 * layout chosen by the item's type. getItemViewType maps the type to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item to the
 * holder's bind. Every card holder shares the one swipe subject, date format and pair of click
 * callbacks given to the adapter. onViewRecycled calls recycle so a card holder drops its
 * subscriptions. DiffCallback lets ListAdapter work out what changed when a new list is submitted.
 */
package app.device

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.device2.DeviceInfo
import io.reactivex.subjects.BehaviorSubject
import app.ui.binding.DeviceCardBinding
import app.ui.binding.IconTwoLabelBinding
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceListAdapter(
    private val configProvider: FeatureToggles,
    private val swipeBehaviorSubject: BehaviorSubject<DeviceItem>,
    private val clickListener: (DeviceInfo) -> Unit,
    private val deleteClickListener: (DeviceInfo) -> Unit,
) : ListAdapter<DeviceItem, DeviceListAdapter.BaseViewHolder>(DiffCallback()) {
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(deviceItem: DeviceItem)
        open fun recycle() {}
    }

    /**
     * When both items carry a DeviceInfo, they count as the same row only if both deviceId and
     * opened match. So the old (id "a", opened false) and the new (id "a", opened true) are
     * treated as different rows. Any other content, such as the header's title string, is matched
     * by type alone.
     */
    class DiffCallback : DiffUtil.ItemCallback<DeviceItem>() {
        override fun areItemsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean {
            return when {
                oldItem.content is DeviceInfo && newItem.content is DeviceInfo ->
                    oldItem.opened == newItem.opened && oldItem.content.deviceId == newItem.content.deviceId
                else -> oldItem.type == newItem.type
            }
        }

        /**
         * For DeviceInfo rows only deviceId is compared, so a change to any other DeviceInfo field
         * does not cause a rebind. A pair where only one side is a DeviceInfo falls through to the
         * type comparison.
         */
        override fun areContentsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean {
            return when {
                oldItem.content is DeviceInfo && newItem.content is DeviceInfo ->
                    oldItem.content.deviceId == newItem.content.deviceId
                else -> oldItem.type == newItem.type
            }
        }
    }

    /**
     * Built once per adapter from the configured pattern with an English locale, and shared by
     * every card holder it creates.
     */
    private val dateFormat =
        SimpleDateFormat(configProvider.dateFormatPattern, Locale.ENGLISH)

    companion object {
        const val SPAN_COUNT = 8
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These view type numbers must match getItemViewType: 0 means a header, and any other
        // value means a device card.
        val holder = when (viewType) {
            0 -> {
                val itemBinding = IconTwoLabelBinding.inflate(inflater, parent, false)
                DeviceViewHolder(itemBinding)
            }

            else -> {
                val itemBinding = DeviceCardBinding.inflate(inflater, parent, false)
                SwipeDeviceViewHolder(
                    itemBinding,
                    swipeBehaviorSubject,
                    dateFormat,
                    clickListener,
                    deleteClickListener
                )
            }
        }
        return holder
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.recycle()
    }

    /**
     * Because this when is used as an expression, it has to cover every DeviceType constant. A new
     * constant needs a view type here before the code compiles.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            DeviceType.HEADER -> 0
            DeviceType.CURRENT_DEVICE, DeviceType.DEVICE -> 1
        }
    }
}
