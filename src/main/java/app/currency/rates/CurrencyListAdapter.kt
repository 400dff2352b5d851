/*
 * Shows each Currency as a two-label row, code then name, and passes a tapped row's Currency to
 * the listener given at construction. Submitted lists are diffed with CurrencyDiffCallback, so
 * only rows whose id or contents changed are rebound.
 */
package app.currency.rates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoLabelBinding
import com.valnonix.mobilebankingkit.model.imt.Currency

class CurrencyListAdapter(private val clickListener: (Currency) -> Unit) : ListAdapter<Currency, CurrencyListAdapter.CurrencyViewHolder>(CurrencyDiffCallback()) {

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val binding = TwoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CurrencyViewHolder(binding)
    }

    class CurrencyViewHolder(private val binding: TwoLabelBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(currency: Currency, clickListener: (Currency) -> Unit) {
            with(binding) {
                labelText.text = currency.code
                valueText.text = currency.name
                // The listener is set again on every bind, so a recycled row reports the currency
                // it now shows rather than its earlier one.
                itemView.setOnClickListener {
                    clickListener.invoke(currency)
                }
            }
        }
    }
}
