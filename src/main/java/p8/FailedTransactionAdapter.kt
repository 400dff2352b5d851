/*
 * Lists failed account transactions in a RecyclerView, one header-style row per item in the given
 * list, each showing its description and its amount as a negative figure. The adapter holds no
 * state beyond the fixed list and the click callback, and each row passes its own item to that
 * callback.
 */
package p8

import app.status2.AccountTransactionRow
import app.ui.binding.HeaderBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.TransactionRepository

class FailedTransactionAdapter(
  private val failedTransactionSummaries: List<AccountTransactionRow>,
  private val addItemListener: (AccountTransactionRow) -> Unit,
) : RecyclerView.Adapter<FailedTransactionAdapter.FailedTransactionViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FailedTransactionViewHolder {
    val itemBinding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return FailedTransactionViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: FailedTransactionViewHolder, position: Int) {
    holder.bind(failedTransactionSummaries[position], addItemListener)
  }

  override fun getItemCount(): Int = failedTransactionSummaries.size

  class FailedTransactionViewHolder(
    private val viewBinding: HeaderBinding,
  ) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * A new click listener is set on every bind, so a recycled holder reports the item it
     * currently shows. The amount is formatted with the repository's amountFormat and prefixed
     * with a minus sign before setAmountText writes it to titleText.
     */
    fun bind(item: AccountTransactionRow, addItemListener: (AccountTransactionRow) -> Unit) {
      itemView.setOnClickListener { addItemListener(item) }
      viewBinding.valueText.text = item.description
      TransactionRepository.getInstance()
          .setAmountText("-" + TransactionRepository.getInstance().amountFormat.format(item.amount), viewBinding.titleText)
    }
  }
}
