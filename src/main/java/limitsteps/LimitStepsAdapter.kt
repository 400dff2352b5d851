package limitsteps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuidedTextBinding
import app.ui.binding.LabelBinding
import app.util.formatCurrencySpanned
import app.util.setHtmlText

/**
 * Rows of the limit selection sheet: a [ServiceLimitItemWrapper] for each step, then an optional
 * [ServiceLimitNoteItem]. A tap on an enabled step goes to [stepListener].
 */
class LimitStepsAdapter(private val stepListener: (LimitStep) -> Unit) :
    ListAdapter<LimitStepsAdapter.ServiceLimitListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    interface ServiceLimitListItem

    class DiffCallback : DiffUtil.ItemCallback<ServiceLimitListItem>() {
        override fun areItemsTheSame(oldItem: ServiceLimitListItem, newItem: ServiceLimitListItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ServiceLimitListItem, newItem: ServiceLimitListItem): Boolean =
            oldItem == newItem
    }

    class StepViewHolder(private val viewBinding: GuidedTextBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(step: LimitStep, stepListener: (LimitStep) -> Unit) {
            viewBinding.firstText.text = step.value.formatCurrencySpanned()
            viewBinding.thirdText.visibility = if (step.pending) View.VISIBLE else View.GONE
            viewBinding.imageView.visibility = if (step.selected) View.VISIBLE else View.INVISIBLE
            itemView.isEnabled = !step.disabled
            itemView.setOnClickListener { if (!step.disabled) stepListener(step) }
        }
    }

    class NoteViewHolder(private val viewBinding: LabelBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(note: ServiceLimitNoteItem) {
            viewBinding.label.setHtmlText(itemView.context, note.note)
        }
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position) is ServiceLimitItemWrapper) STEP else NOTE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == STEP) {
            StepViewHolder(GuidedTextBinding.inflate(layoutInflater, parent, false))
        } else {
            NoteViewHolder(LabelBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ServiceLimitItemWrapper -> (holder as StepViewHolder).bind(item.step, stepListener)
            is ServiceLimitNoteItem -> (holder as NoteViewHolder).bind(item)
        }
    }

    private companion object {
        const val STEP = 0
        const val NOTE = 1
    }
}
