/*
 * Draws an AccountPickerRowModel into a ProfileHeaderBinding row: the text fields first, then one
 * of three visual states chosen from enabled and warning, then the tappable image. The click
 * listener keeps a reference to the model and reads its action only when tapped, so changing
 * action on the model after binding changes what a tap runs.
 */
package app.payment.rows

import android.view.View
import androidx.core.content.ContextCompat
import app.R
import app.auth.StringUtils
import app.data.FeatureToggles
import app.ui.binding.ProfileHeaderBinding
import listeners.SafeClickListener
import app.util.ViewInsets

class AccountPickerViewHolder(private val binding: ProfileHeaderBinding) : PaymentRowAdapter.RowViewHolder(binding) {

    override fun bind(viewModel: PaymentRowAdapter.RowModel) {
        // A model of any other class returns early and leaves the views unchanged.
        val model = viewModel as? AccountPickerRowModel ?: return
        binding.nameText.text = model.label
        binding.secondaryText.text = model.secondaryText
        // When highlighted, the info text joins the toggle's account number with helperText, or
        // shows helperText alone with a redacted content description when showAccountNumber is
        // false.
        if (model.highlighted) {
            val featureToggles = FeatureToggles.getInstance()
            if (featureToggles.showAccountNumber()) {
                binding.infoText.text = StringUtils.format(R.string.string_format_space_string, featureToggles.accountNumber, model.helperText)
                binding.infoText.contentDescription = StringUtils.format(R.string.formatted_account_name, featureToggles.accountNumber, model.helperText)
            } else {
                binding.infoText.text = model.helperText
                binding.infoText.contentDescription = StringUtils.format(R.string.redacted_account_name, model.helperText)
            }
        } else {
            binding.infoText.text = model.helperText
        }
        if (model.enabled){
            binding.contentContainer.visibility = View.VISIBLE
            ViewInsets.setVisible(binding.topDivider, true)
            ViewInsets.setVisible(binding.bottomDivider, false)
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.lightSurface))
        } else {
            // A disabled row shows its content only when warning is set; otherwise the container
            // is INVISIBLE, so it still takes up its space.
            if (model.warning) {
                binding.contentContainer.visibility = View.VISIBLE
                ViewInsets.setVisible(binding.topDivider, false)
                ViewInsets.setVisible(binding.bottomDivider, true)
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.lightBackground))
                binding.secondaryText.setTextColor(ContextCompat.getColor(itemView.context, R.color.warning))
            } else {
                binding.contentContainer.visibility = View.INVISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.lightBackground))
            }
        }
        // INVISIBLE, not GONE, keeps the image's space in the layout.
        binding.profileImage.visibility = if (model.actionEnabled) View.VISIBLE else View.INVISIBLE
        binding.profileImage.setOnClickListener(ActionClickListener(model))
    }

    private class ActionClickListener(private val model: AccountPickerRowModel) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            model.action?.invoke()
        }
    }
}
