/*
 * Shows accounts in a RecyclerView list, one AccountItem per row, and reports taps on enabled rows
 * through the constructor callback. ListAdapter diffs each submitted list with
 * AccountDiffCallback, inflates a ConstraintGridBinding per holder and calls bind for each
 * position. bind fills the title and subtitle, hands the two balance rows to bindBalances, then
 * styles the row and sets its click handling according to whether blockType is set. Layout choices
 * are read from the FeatureToggles singleton on every bind, not cached.
 */
package app.accounts.list

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.StringUtils
import app.data.FeatureToggles
import app.resources.R
import app.ui.binding.ConstraintGridBinding
import app.util.formatCurrencySpanned
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

class AccountListAdapter(
    private val onAccountClick: (AccountBasicData) -> Unit
) : ListAdapter<AccountItem, AccountListAdapter.AccountViewHolder>(AccountDiffCallback()) {

    /**
     * Holders are recycled, so bind sets every text, color, visibility and listener on each call
     * to avoid showing a previous row's state.
     */
    class AccountViewHolder(
        private val binding: ConstraintGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(accountItem: AccountItem, clickListener: (AccountBasicData) -> Unit) {
            val account = accountItem.account
            
            // Set account name
            binding.titleText.text = account.name
            // In the small layout the subtitle merges the toggle's displayName with the account
            // number. Otherwise it shows the number alone, and only the spoken description is
            // formatted.
            if (FeatureToggles.getInstance().smallLayout) {
                binding.subtitleText.text = StringUtils.format(
                    R.string.info_account_small_header, 
                    FeatureToggles.getInstance().displayName, 
                    account.accountNumber
                )
                binding.subtitleText.contentDescription = StringUtils.format(
                    R.string.info_account_small_description, 
                    FeatureToggles.getInstance().displayName, 
                    account.accountNumber
                )
            } else {
                binding.subtitleText.text = account.accountNumber
                binding.subtitleText.contentDescription = StringUtils.format(
                    R.string.info_account_header_description, 
                    account.accountNumber
                )
            }

            bindBalances(itemView, binding, account)
            // The divider shows only on a selected row that is not blocked, so a selected blocked
            // account never gets it.
            ViewInsets.setVisible(binding.dividerView, accountItem.isSelected && accountItem.blockType == null)

            // Both branches set all six colors and the listener, because a recycled view may still
            // carry the other state's styling.
            if (accountItem.blockType != null) {
                binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                binding.actionText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                binding.statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                binding.dateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                binding.amountText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_muted))
                // A no-op listener replaces any listener left from an earlier enabled binding, so
                // taps on a blocked row reach no callback.
                itemView.setOnClickListener(::ignoreClick)
            } else {
                binding.titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
                binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
                binding.actionText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
                binding.statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
                binding.dateText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
                binding.amountText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
                // Each bind installs a new lambda that captures this accountItem, so a recycled
                // row reports its current account rather than an old one.
                itemView.setOnClickListener { notifyClick(clickListener, accountItem, it) }
            }

        }

        private fun ignoreClick(v: View) {
            // Do nothing for blocked accounts
        }

        private fun notifyClick(
            clickListener: (AccountBasicData) -> Unit,
            accountItem: AccountItem,
            v: View
        ) {
            clickListener(accountItem.account)
        }

        /**
         * Picks which balance is the headline value by account type. If the type id is in idList,
         * statusText shows the available balance and amountText the current balance, with the
         * labels swapped to match. Otherwise the order is reversed. A null balance sets null text,
         * which clears that view.
         */
        private fun bindBalances(
            view: View,
            binding: ConstraintGridBinding,
            account: AccountBasicData
        ) {
            val balance: SpannableString? =
                account.currentBalance?.let { formatCurrencySpanned(it) }

            val availableBalance: SpannableString? =
                account.availableBalance?.let { formatCurrencySpanned(it) }

            // The default integer resource is used when accountType or its code is null. That
            // default id is then checked against idList and priorityIds like any other id.
            val accountTypeId = account.accountType?.code
                ?: BankingApplication.getIntResource(R.integer.account_type_by_default)

            if (FeatureToggles.getInstance().idList.contains(accountTypeId)) {
                binding.actionText.text = view.context.getString(R.string.info_available_balance)
                binding.dateText.text = view.context.getString(R.string.info_balance)
                binding.statusText.text = availableBalance
                binding.amountText.text = balance
            } else {
                binding.actionText.text = view.context.getString(R.string.info_balance)
                binding.dateText.text = view.context.getString(R.string.info_available_balance)
                binding.statusText.text = balance
                binding.amountText.text = availableBalance
            }
            // For ids in priorityIds only the first label and value stay visible, and the second
            // pair is hidden.
            ViewInsets.setVisible(binding.dateText, !FeatureToggles.getInstance().priorityIds.contains(accountTypeId))
            ViewInsets.setVisible(binding.amountText, !FeatureToggles.getInstance().priorityIds.contains(accountTypeId))
        }
    }

    /**
     * Rows are matched by account number and rebound only when one of the six compared fields
     * differs. A balance change on the same number updates the row in place instead of removing
     * and inserting it.
     */
    class AccountDiffCallback : DiffUtil.ItemCallback<AccountItem>() {
        override fun areContentsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
            oldItem.account.accountNumber == newItem.account.accountNumber &&
                    oldItem.account.currentBalance == newItem.account.currentBalance &&
                    oldItem.account.availableBalance == newItem.account.availableBalance &&
                    oldItem.account.name == newItem.account.name &&
                    oldItem.isSelected == newItem.isSelected &&
                    oldItem.blockType == newItem.blockType


        override fun areItemsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
            oldItem.account.accountNumber == newItem.account.accountNumber
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding = ConstraintGridBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    /**
     * Each row gets the same adapter-level callback.
     */
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(getItem(position), onAccountClick)
    }
}
