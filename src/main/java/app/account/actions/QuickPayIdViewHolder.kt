/*
 * Binds a quick PayID row: an enabled target shows a submit button, a disabled one shows a
 * clickable title instead, and both call the create callback; the image always calls the cancel
 * callback.
 */
package app.account.actions

import android.view.View
import app.ui.binding.ImageRowBinding
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter.ListItem

class QuickPayIdViewHolder constructor(
    private val viewBinding: ImageRowBinding,
    private val onQuickPayIdCreateButtonClickListener: (ListItem) -> Unit,
    private val onQuickPayIdCancelButtonClickListener: (ListItem) -> Unit
) : AccountsAdapter.AccountViewHolder(viewBinding) {

    private fun onCreateClickedVisible(model: ListItem, v: View) {
        onQuickPayIdCreateButtonClickListener(model)
    }

    private fun onCreateClickedHidden(model: ListItem, v: View) {
        onQuickPayIdCreateButtonClickListener(model)
    }

    private fun onCancelClicked(model: ListItem, v: View) {
        onQuickPayIdCancelButtonClickListener(model)
    }

    override fun bind(model: ListItem) {
        // Any other model leaves the views and listeners as the previous bind set them.
        if (model is QuickPayIdTarget) {
            if (model.enabled) {
                viewBinding.title.visibility = View.GONE

                viewBinding.submitButton.visibility = View.VISIBLE
                viewBinding.submitButton.setOnClickListener {
                    onCreateClickedVisible(model, it)
                }
            } else {
                // Only the visible view gets a new listener here; the submit button keeps any
                // listener from an earlier bind but cannot be tapped while GONE.
                viewBinding.title.visibility = View.VISIBLE
                viewBinding.title.setOnClickListener {
                    onCreateClickedHidden(model, it)
                }

                viewBinding.submitButton.visibility = View.GONE
            }

            viewBinding.image.setOnClickListener {
                onCancelClicked(model, it)
            }
        }
    }
}
