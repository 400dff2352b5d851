package app.agreements2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding3
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary

/**
 * Lists the PayTo agreements that need the user's attention: the payee and the notification text
 * of each. A tap reports the row's agreement.
 */
class AgreementsAdapter(
    private val clickedListener: (AgreementsSummary) -> Unit,
) : ListAdapter<AgreementsSummary, AgreementsAdapter.ViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<AgreementsSummary>() {
        override fun areItemsTheSame(oldItem: AgreementsSummary, newItem: AgreementsSummary): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: AgreementsSummary, newItem: AgreementsSummary): Boolean =
            oldItem == newItem
    }

    class ViewHolder(private val binding: ListItemBinding3) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AgreementsSummary, clickedListener: (AgreementsSummary) -> Unit) {
            binding.titleText.text = item.payeeName
            binding.subtitleText.text = item.notificationBody
            itemView.setOnClickListener { clickedListener(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemBinding3.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickedListener)
    }
}
