/*
 * Shows a list of e-statements in a RecyclerView, one row per statement. Each row's title is the
 * statement's period dates and its subtitle is the statement number and cycle description. The
 * ListAdapter diffs each submitted list with EStatementDiffCallback and creates holders from
 * ItemSummaryBinding. Every bound row gets the same click callback, which receives that row's
 * statement.
 */
package app.ui.fentetix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import app.estatement.EStatement
import org.threeten.bp.format.DateTimeFormatter
import app.resources.StringIds
import app.ui.binding.ItemSummaryBinding
import java.util.Locale

class FenteTixAdapter(
  private val clickListener: (EStatement) -> Unit
) : ListAdapter<EStatement, FenteTixAdapter.EStatementViewHolder>(FenteTixAdapter.EStatementDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EStatementViewHolder {
    val viewBinding = ItemSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return EStatementViewHolder(viewBinding)
  }

  override fun onBindViewHolder(holder: EStatementViewHolder, position: Int) {
    holder.bind(getItem(position), clickListener)
  }

  class EStatementViewHolder(
    private val viewBinding: ItemSummaryBinding
  ) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Built once per holder from the configured date pattern. Locale.ENGLISH keeps month and day
     * names in English whatever the device locale is.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormat, Locale.ENGLISH)

    fun bind(eStatement: EStatement, clickListener: (EStatement) -> Unit) {
      with(viewBinding) {
        titleText.text = itemView.context.getString(
            StringIds.e_statement_title_format,
            dateFormatter.format(eStatement.periodStartDate),
            dateFormatter.format(eStatement.periodEndDate)
        )

        subtitleText.text = itemView.context.getString(
            StringIds.e_statement_subtitle_format,
            eStatement.statementNumber,
            eStatement.statementCycleCodeDescription
        )
      }

      // The listener is replaced on every bind, so a recycled row reports the statement it now
      // shows rather than an earlier one.
      itemView.setOnClickListener { clickListener(eStatement) }
    }
  }

  class EStatementDiffCallback : DiffUtil.ItemCallback<EStatement>() {
    /**
     * Both checks use equals, so a statement whose fields change counts as a removed item plus a
     * new one, not as an in-place change.
     */
    override fun areItemsTheSame(oldItem: EStatement, newItem: EStatement): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: EStatement, newItem: EStatement): Boolean {
      return oldItem == newItem
    }
  }
}
