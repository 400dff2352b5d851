/*
 * Lists round-up source accounts in a RecyclerView and reports a tapped row through the
 * constructor's callback. Whole lists are submitted to the adapter, and the diff callback decides
 * which rows move or rebind. Each bind reads a global feature toggle to choose how balances are
 * shown.
 */
package app.roundup2

import app.ui.binding.RoundUpSourceBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount

/**
 * [RecyclerView.Adapter] that can display a [RoundUpSourceAccount].
 */
class RoundUpSourceAdapter(private val onItemClick: (RoundUpSourceAccount) -> Unit) : ListAdapter<RoundUpSourceAccount, RecyclerView.ViewHolder>(
    RoundUpSourceDiffCallback()
) {

    /**
     * Rows match by account number alone. Contents compare the whole account, so a change to name
     * or balances rebinds a row.
     */
    class RoundUpSourceDiffCallback : DiffUtil.ItemCallback<RoundUpSourceAccount>() {
        override fun areContentsTheSame(
            oldAccount: RoundUpSourceAccount,
            newAccount: RoundUpSourceAccount
        ): Boolean {
            return oldAccount == newAccount
        }

        override fun areItemsTheSame(
            oldAccount: RoundUpSourceAccount,
            newAccount: RoundUpSourceAccount
        ): Boolean {
            return oldAccount.number == newAccount.number
        }
    }

    /**
     * Holds one row's binding and is reused across accounts as the RecyclerView recycles rows.
     */
    class RoundUpSourceViewHolder(private val binding: RoundUpSourceBinding)
        : RecyclerView.ViewHolder(binding.root) {

            /**
             * Each bind replaces the row's click listener, so a recycled row reports the account
             * it currently shows, not the one it held before.
             */
            fun bind(sourceAccount : RoundUpSourceAccount, clickListener: (RoundUpSourceAccount) -> Unit) {
                itemView.setOnClickListener {
                    clickListener(sourceAccount)
                }
                binding.sourceAccount.setAccount(sourceAccount)
                val toggles = FeatureToggles.getInstance()
                // The comparison with true sends a null toggle result to the else branch. With the
                // toggle off, setBalances runs only when both current and available balance are
                // non-null; if either is null, it is not called.
                if (toggles.isAccountOverviewEnabled() == true) {
                        binding.sourceAccount.showBalances()
                } else {
                    sourceAccount.currentBalance?.let { currentBalance ->
                        sourceAccount.availableBalance?.let { availableBalance ->
                            binding.sourceAccount.setBalances(
                                currentBalance,
                                availableBalance,
                                FeatureToggles.getInstance(),
                                sourceAccount.type.code,
                            )
                        }
                    }
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoundUpSourceViewHolder {

        val binding = RoundUpSourceBinding.inflateAndAttach(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RoundUpSourceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder creates only RoundUpSourceViewHolder; every
        // row gets the same click callback that was given to the adapter.
        val sourceAccount = getItem(position)

        (holder as RoundUpSourceViewHolder).bind(sourceAccount!!, onItemClick)
    }
}
