/*
 * Shows agreement summaries in a RecyclerView, with each row inflated from ImageTextBinding3 and
 * filled by AgreementViewHolder. Lists submitted to the adapter are diffed by the nested callback,
 * and every bound row receives the click lambda given at construction.
 */
package app.payto.agreements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ImageTextBinding3
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary

class AgreementListAdapter(
    private val clickedListener: (AgreementSummary) -> Unit,
) : ListAdapter<AgreementSummary, AgreementViewHolder>(AgreementDiffCallback()) {

    /**
     * DiffUtil first matches rows by id and asks about contents only for matched pairs, so a
     * changed summary with the same id redraws in place instead of being removed and re-inserted.
     */
    class AgreementDiffCallback : DiffUtil.ItemCallback<AgreementSummary>() {
        override fun areItemsTheSame(
            oldItem: AgreementSummary,
            newItem: AgreementSummary,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: AgreementSummary,
            newItem: AgreementSummary,
        ): Boolean = oldItem == newItem
    }

    override fun onBindViewHolder(
        holder: AgreementViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position), clickedListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AgreementViewHolder {
        val binding =
            ImageTextBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return AgreementViewHolder(binding)
    }
}
