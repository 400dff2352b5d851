/*
 * Shows AccountSetting rows in a RecyclerView, one text view each with a label, a start icon and a
 * click handler. Submitted lists are diffed by DiffCallback. Each bind replaces the previous click
 * listener with one that calls the row's lambda.
 */
package accountsetting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewTextBinding

class AccountSettingAdapter : ListAdapter<AccountSetting, AccountSettingAdapter.ViewHolder>(
    DiffCallback()
) {

    private lateinit var context: Context

    class DiffCallback : DiffUtil.ItemCallback<AccountSetting>() {
        /**
         * Data-class equality includes actionClickAction, so rows rebuilt with new lambdas compare
         * unequal and are rebound.
         */
        override fun areContentsTheSame(oldItem: AccountSetting, newItem: AccountSetting): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity is the label resource plus the icon; order and callback play no part here.
         */
        override fun areItemsTheSame(oldItem: AccountSetting, newItem: AccountSetting): Boolean {
            return (oldItem.actionLabel == newItem.actionLabel
                    && oldItem.actionIcon == newItem.actionIcon)
        }
    }

    class ViewHolder(private val binding: ViewTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun invokeAction(accountSetting: AccountSetting, v: View) {
            accountSetting.actionClickAction?.invoke()
        }

        fun bind(accountSetting: AccountSetting) {
            // actionLabelString is passed as the format argument, so labels with a placeholder,
            // like the rename row, show the account name.
            binding.textView.text = itemView.resources.getString(accountSetting.actionLabel, accountSetting.actionLabelString)
            binding.textView.setCompoundDrawablesWithIntrinsicBounds(
                accountSetting.actionIcon ?: 0, 0, 0, 0
            )
            binding.textView.setOnClickListener {
                invokeAction(
                    accountSetting, it
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = ViewTextBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
