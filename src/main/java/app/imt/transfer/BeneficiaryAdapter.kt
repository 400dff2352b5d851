/*
 * Lists InternationalBank items in a RecyclerView and diffs updates with BankDiffCallback. Each
 * row is inflated from LinearTextBinding3. The second text shows the normalized bank name, and the
 * first shows the address plus city. Taps are forwarded to the listener given at construction.
 */
package app.imt.transfer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.banking.InternationalBank
import app.ui.binding.LinearTextBinding3
import app.util.nullIfBlank

class BeneficiaryAdapter(private val listener: BankClickListener) :
    ListAdapter<InternationalBank, BeneficiaryAdapter.BankViewHolder>(BankDiffCallback()) {

    interface BankClickListener {
        fun onBankClicked(bank: InternationalBank)
    }

    class BankViewHolder(private val binding: LinearTextBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(internationalBank: InternationalBank, bankListener: BankClickListener) {
            binding.tvSecond.text = internationalBank.getNormalizedName()
            // Adds ", " after the address only when nullIfBlank returns a value, then appends the
            // city; e.g. "12 Main St" and "Auckland" give "12 Main St, Auckland".
            binding.tvFirst.text = "${internationalBank.bankAddress}".run {
                if (internationalBank.bankAddress.nullIfBlank() != null) {
                    "$this, "
                } else {
                    this
                }
            }.plus("${internationalBank.city}")

            // The click listener is set again on each bind, so a recycled row reports the bank it
            // currently shows.
            itemView.setOnClickListener { notifyClick(bankListener,internationalBank, it) }
        }

        private fun notifyClick(listener: BankClickListener, bank: InternationalBank, view: View) {
            listener.onBankClicked(bank)
        }
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val binding =
            LinearTextBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return BankViewHolder(binding)
    }
}
