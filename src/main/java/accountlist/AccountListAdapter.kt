/*
 * Shows AccountBottomSheetViewModel rows as SummaryCardBinding cards in a RecyclerView. Lists are
 * submitted through ListAdapter, where AccountDiffCallback matches rows by account number and
 * decides which need rebinding. onCreateViewHolder inflates a card, and onBindViewHolder hands the
 * row and the click listener to AccountViewHolder.bind. That method fills the card and reports the
 * row's account when it is tapped.
 */
package accountlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SummaryCardBinding
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

class AccountListAdapter(itemClickListenter: (AccountBasicData) -> Unit) : ListAdapter<AccountBottomSheetViewModel,
        AccountListAdapter.AccountViewHolder>(AccountDiffCallback()) {

    /**
     * The one listener given to the constructor; onBindViewHolder passes it to every holder on
     * each bind.
     */
    private var itemClickListener: (AccountBasicData) -> Unit = itemClickListenter

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = getItem(position)
        holder.bind(account, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(SummaryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class AccountViewHolder(viewBinding: SummaryCardBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(accountBottomSheetViewModel: AccountBottomSheetViewModel, clickListener: (AccountBasicData) -> Unit) {
            // The divider's visibility follows the row's selection, set before the texts.
            binding.divider.setVisible(accountBottomSheetViewModel.isSelected)
            with(binding) {
                with(accountBottomSheetViewModel) {
                    labelOne.text = accountTitle
                    labelTwo.text = accountSubtitle
                    // The mapping is crosswise: topLabel goes to footerText, bottomBalance to
                    // labelThree and bottomLabel to labelFour, so check the layout before changing
                    // it.
                    footerText.text = topLabel
                    valueText.text = topBalance
                    labelFour.text = bottomLabel
                    labelThree.text = bottomBalance
                }
            }
            // The listener is replaced on every bind, so a recycled card reports the account of
            // the row it now shows, not the one it showed before.
            itemView.setOnClickListener {
                clickListener(accountBottomSheetViewModel.account)
            }
        }
    }

    class AccountDiffCallback : DiffUtil.ItemCallback<AccountBottomSheetViewModel>() {
        /**
         * Identity is the account number alone, so a row whose number stays but whose balance
         * changes is treated as the same item and is checked by areContentsTheSame, not removed
         * and inserted.
         */
        override fun areItemsTheSame(
            oldAccount: AccountBottomSheetViewModel,
            newAccount: AccountBottomSheetViewModel
        ): Boolean =
            oldAccount.account.accountNumber == newAccount.account.accountNumber

        /**
         * account is not compared, so a change only in it does not rebind the row.
         */
        override fun areContentsTheSame(
            oldAccount: AccountBottomSheetViewModel,
            newAccount: AccountBottomSheetViewModel
        ): Boolean =
            with(oldAccount) {
                // topBalance and bottomBalance are CharSequence, so == uses the implementation's
                // equals; the same text held in different CharSequence types may compare unequal
                // and cause a rebind.
                accountTitle == newAccount.accountTitle &&
                        accountSubtitle == newAccount.accountSubtitle &&
                        topLabel == newAccount.topLabel &&
                        topBalance == newAccount.topBalance &&
                        bottomLabel == newAccount.bottomLabel &&
                        bottomBalance == newAccount.bottomBalance &&
                        isSelected == newAccount.isSelected
            }

    }
}
