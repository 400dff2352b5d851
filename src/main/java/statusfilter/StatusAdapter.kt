/*
 * Lists transfer request statuses in a RecyclerView, one row per entry in the fixed statusList,
 * and reports a tapped row's status through the click callback. The selected status only shows a
 * divider on its matching row.
 */
package statusfilter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import app.ui.binding.GuidelineLayoutBinding
import app.util.ViewInsets

class StatusAdapter(private val statusList: List<TransferRequestStatus>,
                    private val context: Context,
                    private val itemClickListenter: (TransferRequestStatus) -> Unit)
    : RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {

    /**
     * Null means no row shows the divider.
     */
    private var selectedStatus: TransferRequestStatus? = null

    override fun onBindViewHolder(holder: StatusAdapter.StatusViewHolder, position: Int) {
        holder.bind(statusList[position], selectedStatus, itemClickListenter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusAdapter.StatusViewHolder {
        return StatusViewHolder(GuidelineLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Only stores the value, so rows already on screen keep their divider state until they are
     * bound again.
     */
    fun setSelectedStatus(status: TransferRequestStatus?) {
        selectedStatus = status
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    class StatusViewHolder(private val binding: GuidelineLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(statusItem: TransferRequestStatus, selected: TransferRequestStatus?, itemClickListenter: (TransferRequestStatus) -> Unit) {
            ViewInsets.setVisible(binding.dividerView, statusItem == selected)
            binding.titleText.text = itemView.context.getString(statusItem.labelResId)
            // The listener is replaced on every bind, so a recycled row reports the status it now
            // shows rather than an earlier one.
            itemView.setOnClickListener { itemClickListenter(statusItem) }
        }
    }
}
