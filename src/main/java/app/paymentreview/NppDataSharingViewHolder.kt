/*
 * Binds the NPP data-sharing consent row: a label whose embedded clickable phrase calls the
 * more-information callback, and a switch that mirrors and writes the item's consent flag and
 * reports the item to the switch callback.
 */
package app.paymentreview

import android.graphics.Color
import android.text.method.LinkMovementMethod
import app.auth.StringUtils
import app.resources.R
import app.ui.binding.SwitchRowBinding
import app.util.htmlToSpannable

internal class NppDataSharingViewHolder(
    private val viewBinding: SwitchRowBinding,
    private val nppDataSharingSwitchCheckListener: (PaymentReviewItem) -> Unit,
    private val nppDataSharingMoreInformationClickListener: () -> Unit
) : PaymentReviewAdapter.ViewHolder(viewBinding) {

    override fun bind(paymentReviewItem: PaymentReviewItem, clickListener: (PaymentReviewItem, Int) -> Unit) {
        val clickableText = itemView.context.resources.getString(R.string.npp_data_sharing_more_information_clickable_text)
        val textToDisplay = StringUtils.format(R.string.npp_data_sharing_generic_info, clickableText)
        viewBinding.label.text = StringUtils.withClickableLink(textToDisplay.htmlToSpannable(), clickableText) {
            nppDataSharingMoreInformationClickListener.invoke()
        }
        // LinkMovementMethod is what makes the clickable span respond to taps; the transparent
        // highlight hides the tap tint.
        viewBinding.label.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.label.highlightColor = Color.TRANSPARENT

        // The old listener is removed first so that setting the checked state of a recycled row
        // does not write into or report the previous item; a null flag shows as unchecked.
        viewBinding.toggle.setOnCheckedChangeListener(null)
        viewBinding.toggle.isChecked = paymentReviewItem.isNppPiiConsentChecked ?: false
        // The switch callback runs on every bind, not only on user toggles.
        nppDataSharingSwitchCheckListener.invoke(paymentReviewItem)
        viewBinding.toggle.setOnCheckedChangeListener { _, isChecked ->
            run {
                paymentReviewItem.isNppPiiConsentChecked = isChecked
                nppDataSharingSwitchCheckListener.invoke(paymentReviewItem)
            }
        }
    }
}
