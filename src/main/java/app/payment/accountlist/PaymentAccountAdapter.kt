/*
 * Renders a list of payment accounts in a RecyclerView, with one detail card per
 * PaymentAccountItem. The adapter inflates one card binding per holder and passes each item, along
 * with the shared click listener, to the holder's bind. Bind fills the title, subtitle, both
 * balances and the divider. It then either greys out and disables the row for a blocked item, or
 * restores normal colors and wires up the listener. The diff callback keys rows by account number,
 * and the FeatureToggles singleton decides the subtitle format, the balance order and whether the
 * second balance shows.
 */
package app.payment.accountlist

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.StringUtils
import app.data.FeatureToggles
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.ui.binding.DetailCardBinding
import app.util.formatCurrencySpanned
import app.util.setVisible
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * Takes the callback that receives the account of a tapped, unblocked row; ListAdapter diffs each
 * submitted list using the callback below.
 */
class PaymentAccountAdapter(
    private val clickListener: (AccountBasicData) -> Unit
) : ListAdapter<PaymentAccountItem, PaymentAccountAdapter.PaymentAccountViewHolder>(
    PaymentAccountDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentAccountViewHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the item view
        // itself.
        val binding =
            DetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentAccountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentAccountViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class PaymentAccountDiffCallback : DiffUtil.ItemCallback<PaymentAccountItem>() {
        /**
         * Two items are the same row when their account numbers match, so a changed balance or
         * selection is animated as an update rather than as a remove and insert.
         */
        override fun areItemsTheSame(oldItem: PaymentAccountItem, newItem: PaymentAccountItem) =
            oldItem.account.accountNumber == newItem.account.accountNumber

        /**
         * Compares the account number, both balances, the name, the selection and the block state;
         * a change in any other account field, such as its type, does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: PaymentAccountItem, newItem: PaymentAccountItem) =
            oldItem.account.accountNumber == newItem.account.accountNumber &&
                    oldItem.account.availableBalance == newItem.account.availableBalance &&
                    oldItem.account.currentBalance == newItem.account.currentBalance &&
                    oldItem.account.name == newItem.account.name &&
                    oldItem.isSelected == newItem.isSelected &&
                    oldItem.blockType == newItem.blockType
    }

    class PaymentAccountViewHolder(
        private val viewBinding: DetailCardBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Sets every view on each call because holders are reused: a row that was blocked before
         * must get its colors, icon and listener back, which is why both branches set all of them.
         */
        fun bind(accountItem: PaymentAccountItem, clickListener: (AccountBasicData) -> Unit) {
            val data = accountItem.account

            viewBinding.title.text = data.name

            // With the alternate label, the subtitle combines the bank name and the account
            // number; otherwise it is the bare number, and each case has its own content
            // description string for screen readers.
            FeatureToggles.getInstance().run {
                if (isAltLabelEnabled) {
                    viewBinding.subtitle.text =
                        StringUtils.format(StringIds.accountNumberWithBankName, bankName, data.accountNumber)
                    viewBinding.subtitle.contentDescription =
                        StringUtils.format(StringIds.accountNumberWithBankNameDescription, bankName, data.accountNumber)
                } else {
                    viewBinding.subtitle.text = data.accountNumber
                    viewBinding.subtitle.contentDescription =
                        StringUtils.format(StringIds.accountNumberDescription, data.accountNumber)
                }
            }

            bindBalances(data)

            // The divider shows only for a selected row that is not blocked; for example, a
            // selected item with a block type set gets no divider.
            viewBinding.divider.setVisible(accountItem.isSelected && accountItem.blockType == null)

            // Blocked accounts are greyed out and not clickable
            accountItem.blockType?.let {
                val textColor = ContextCompat.getColor(itemView.context, ColorIds.disabledText)
                with(viewBinding) {
                    title.setTextColor(textColor)
                    subtitle.setTextColor(textColor)
                    note.setTextColor(textColor)
                    label.setTextColor(textColor)
                    date.setTextColor(textColor)
                    amount.setTextColor(textColor)
                    icon.visibility = View.GONE
                }
                // The empty listener replaces any listener left on the reused view, and the return
                // skips the normal colors and the real click listener below.
                itemView.setOnClickListener { }
                return
            }

            // Resets the colors and the icon in case this view last showed a blocked item.
            with(viewBinding) {
                title.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.primaryText))
                subtitle.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.primaryText))
                note.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.primaryText))
                label.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.primaryText))
                date.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.secondaryText))
                amount.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.secondaryText))
                icon.visibility = View.VISIBLE
            }

            itemView.setOnClickListener { clickListener(accountItem.account) }
        }

        /**
         * Puts the two formatted balances into the top pair (note and label) and the bottom pair
         * (date and amount), in an order set by the account type; a null balance leaves its text
         * empty.
         */
        private fun bindBalances(data: AccountBasicData) {
            val availableBalance: Spanned? = data.availableBalance?.let { formatCurrencySpanned(it) }

            val currentBalance: Spanned? = data.currentBalance?.let { formatCurrencySpanned(it) }

            // Accounts without a type fall back to the code held in an integer resource, so the
            // lookups below always get a value.
            val data_accountType = data.accountType?.code
                ?: BankingApplication.getIntResource(LayoutIds.defaultAccountTypeCode)

            val featureToggles = FeatureToggles.getInstance()

            // For these account types the current balance is shown on top
            if (featureToggles.idList.contains(data_accountType)) {
                viewBinding.note.text = itemView.context.getString(StringIds.currentBalanceLabel)
                viewBinding.date.text = itemView.context.getString(StringIds.availableBalanceLabel)
                viewBinding.label.text = currentBalance
                viewBinding.amount.text = availableBalance
            } else {
                viewBinding.note.text = itemView.context.getString(StringIds.availableBalanceLabel)
                viewBinding.date.text = itemView.context.getString(StringIds.currentBalanceLabel)
                viewBinding.label.text = availableBalance
                viewBinding.amount.text = currentBalance
            }

            // Type codes listed in priorityIds hide the bottom pair, leaving only the top balance
            // visible.
            val visible = !featureToggles.priorityIds.contains(data_accountType)
            viewBinding.date.setVisible(visible)
            viewBinding.amount.setVisible(visible)
        }
    }
}
