/*
 * Shows accounts in a RecyclerView, one row per AccountBasicData, and passes the tapped account
 * back through the callback given to the adapter. onCreateViewHolder inflates a three-text row,
 * and onBindViewHolder takes the account at that position and hands it, with the callback, to the
 * holder, which fills the texts and sets the row click.
 */
package ui.accountlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThreeTextBinding
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

class AccountListAdapter(
        private val accountList: List<AccountBasicData>,
        private val clickListener: ((AccountBasicData) -> Unit)
) :
        RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {


    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val data = accountList[position]
        holder.bind(data, clickListener)
        // Marks the holder as not recyclable, so the RecyclerView keeps it instead of reusing it
        // for another position.
        holder.setIsRecyclable(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding =
            ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    override fun getItemCount(): Int = accountList.size

    class AccountViewHolder(private val viewBinding: ThreeTextBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {


        private fun notifyClick(
            clickListener: (AccountBasicData) -> Unit, data: AccountBasicData, it: View?
        ) {
            clickListener.invoke(data)
        }

        fun bind(account: AccountBasicData, clickListener: (AccountBasicData) -> Unit) {

            with(viewBinding) {
                firstView.text = account.name
                secondView.text = account.accountNumber

                // With no available balance, the third text is not set, so it keeps whatever it
                // showed before.
                account.availableBalance?.let {
                    thirdView.text =
                            formatCurrency(it.toDouble())
                }
            }

            itemView.setOnClickListener {
                notifyClick(clickListener, account, it)
            }
        }
    }

}
