/*
 * Treats two Currency entries as the same row when their ids match, and as unchanged only when
 * they compare equal.
 */
package app.currency.rates

import androidx.recyclerview.widget.DiffUtil
import com.valnonix.mobilebankingkit.model.imt.Currency

class CurrencyDiffCallback : DiffUtil.ItemCallback<Currency>() {

    override fun areItemsTheSame(oldItem: Currency, newItem: Currency): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Currency, newItem: Currency): Boolean {
        return oldItem == newItem
    }
}
