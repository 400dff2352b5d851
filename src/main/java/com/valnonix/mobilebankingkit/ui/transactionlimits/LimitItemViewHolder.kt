/*
 * Binds one limit row: the title, the pending requested limit if there is one or else the current
 * limit, a third text shown only while a request is pending, and an enabled state and icon taken
 * from the update permission. Taps hand the row's LimitItem to the listener passed in by the
 * adapter.
 */
package com.valnonix.mobilebankingkit.ui.transactionlimits

import android.view.View
import app.ui.binding.GuidedTextBinding
import app.util.formatCurrencySpanned

class LimitItemViewHolder(private val viewBinding: GuidedTextBinding, private val clickListener: (LimitItem) -> Unit):
        TransactionLimitsAdapter.ItemViewHolder(viewBinding.root) {

    private fun onItemClicked(transactionLimit: LimitItem, @Suppress("UNUSED_PARAMETER") view: View) {
        clickListener.invoke(transactionLimit)
    }

    override fun bind(viewItem: TransactionLimitsAdapter.LimitListItem) {
        viewItem as LimitItem

        viewBinding.apply {
            firstText.text = viewItem.title

            val serviceLimit = viewItem.serviceLimit.serviceLimit
            // Example: requestedLimit null and currentLimit set gives the formatted current limit
            // here, and thirdText is GONE below.
            secondText.text = if (serviceLimit.requestedLimit != null) {
                serviceLimit.requestedLimit?.formatCurrencySpanned().toString()
            }
            else {
                serviceLimit.currentLimit.formatCurrencySpanned().toString()
            }

            thirdText.visibility = if (serviceLimit.requestedLimit != null) View.VISIBLE else View.GONE

            if (viewItem.isUpdatable) {
                itemView.isEnabled = true
                imageView.visibility = View.VISIBLE
            } else {
                itemView.isEnabled = false
                // INVISIBLE keeps the icon's space in the layout, unlike GONE used for thirdText.
                imageView.visibility = View.INVISIBLE
            }

            // The listener is attached to every row, but a disabled view does not respond to taps,
            // so only updatable rows reach the click listener.
            itemView.setOnClickListener { view -> onItemClicked(viewItem, view) }
        }
    }

}
