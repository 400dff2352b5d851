/*
 * Binds one DetailItem into a two-text row. The label always fills the first text. When there is a
 * value, the row is shown full width with wrap-content height; otherwise it is shrunk to zero size
 * so it takes no space in the list.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details

import app.ui.binding.TwoTextRowBinding2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.nullIfBlank

class ManagePayeeViewHolder(private val binding: TwoTextRowBinding2) : ManagePayeeDetailsAdapter.DetailsViewHolder(viewBinding = binding) {

    override fun bind(viewModel: ManagePayeeDetailsAdapter.DisplayViewModel) {
        // Any other DisplayViewModel returns early, so the recycled view keeps its earlier
        // contents.
        val detailItem = viewModel as? DetailItem ?: return

        binding.firstText.text = detailItem.label

        val secondTextView = binding.secondText

        // Rows without a value are collapsed entirely
        if (detailItem.value.nullIfBlank() == null) {
            itemView.visibility = View.GONE
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            secondTextView.text = detailItem.value
            secondTextView.visibility = View.VISIBLE

            itemView.visibility = View.VISIBLE
            // Visibility and layout params are reset in both branches because holders are
            // recycled, so a row collapsed earlier is restored when it is later bound to a value.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }
}
