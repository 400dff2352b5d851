/*
 * Binds a TransactionItem2 row into a recycled list view; any other model type passed to bind is
 * ignored. bind resets colours, dividers, the enabled state and the click handler, then fills the
 * description, amount and icon from the row's TransactionDetail. A "limit" check on the
 * description, transaction code and amounts disables the row, hiding the amount and arrow. The
 * icon is a merchant logo loaded through Coil, a fixed NPP icon, or a keyword match on the
 * description, and it is hidden when the feature toggle is off. Because views are reused, each
 * bind sets or clears every view it touches.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.dispose
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import lwc.transactiondetails.PayeeCategory
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter.TransactionHistoryViewHolder
import app.data.FeatureToggles
import app.ui.binding.ConstraintGuideBinding
import payto.type.PayToType
import app.resources.DrawableIds
import app.resources.StringIds
import app.util.formatCurrencySpanned
import app.util.nullIfBlank
import app.util.positiveOrNull
import app.util.setVisible

class TransactionItemViewHolder(
    private val viewBinding: ConstraintGuideBinding,
    private val onClickListener: (TransactionHistoryItem) -> Unit
) : TransactionHistoryViewHolder(viewBinding) {

    override fun bind(model: TransactionHistoryItem) {
        if (model is TransactionItem2) {
            viewBinding.contentLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, StringIds.transactionBackground))
            val labelTextColor = ContextCompat.getColor(itemView.context, StringIds.transactionText)
            viewBinding.valueText.setTextColor(labelTextColor)
            // The titleText colour set here is overwritten in bindAmount with the debit or credit
            // colour.
            viewBinding.titleText.setTextColor(labelTextColor)
            viewBinding.subtitleText.setVisible(false)
            viewBinding.rightDivider.setVisible(false)
            // The left divider shows only on rows without a disclosure.
            viewBinding.leftDivider.setVisible(!model.showDisclosure)

            // Runs on every bind so a recycled row that was disabled for a previous item becomes
            // enabled again.
            setDisabledState(isLimitReached(model.transactionDetail))
            // The listener captures this bind's model, so a reused view reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onClickListener(model)
            }

            val item = model.transactionDetail
            bindDescription(item)
            bindAmount(item)
            bindIcon(item)
        }
    }

    private fun bindAmount(item: TransactionDetail) {
        // Missing amounts count as 0. The larger side decides the sign, and ties, including both
        // missing, show as a credit: debit 25.0 with credit null shows -25.0 in the debit colour,
        // and 0.0 with 0.0 shows 0.0 in the credit colour.
        val debit = item.debitAmount ?: 0.0
        val credit = item.creditAmount ?: 0.0
        val isNegative: Boolean = debit > credit

        val amount = if (isNegative) -debit else credit
        val color = if (isNegative) {
            StringIds.debitAmount
        } else {
            StringIds.creditAmount
        }
        viewBinding.titleText.apply {
            text = formatCurrencySpanned(amount)
            setTextColor(ContextCompat.getColor(itemView.context, color))
        }
    }

    private fun bindDescription(item: TransactionDetail) {
        // merchantName is used only when canLookupMerchant is true and is not itself
        // blank-checked; otherwise the first non-blank of the long description, description and
        // transaction code description wins, and the result is null if all of them are missing.
        var description =
            item.merchantName.takeIf { item.canLookupMerchant == true }
                ?: item.longDescription.nullIfBlank()
                ?: item.description.nullIfBlank()
                ?: item.transactionCodeDescription.nullIfBlank()

        val chequeNumber = item.chequeNumber
        // A cheque number of 0 is treated as no cheque number. With 123: a null description
        // becomes "#123", "CHEQUE 123" stays as is, and "Withdrawal" becomes "Withdrawal #123".
        // The check is a plain substring match, so cheque 12 is not appended to "CHEQUE 123".
        if (chequeNumber != null && chequeNumber != 0) {
            description = when {
                description == null -> "#$chequeNumber"
                description.contains(chequeNumber.toString(), ignoreCase = false) -> description
                else -> description + " #$chequeNumber"
            }
        }

        viewBinding.valueText.text = description
    }

    /**
     * A disabled row hides its amount and arrow, and because itemView is disabled, taps do not
     * reach the click listener set in bind.
     */
    private fun setDisabledState(disabled: Boolean) {
        viewBinding.apply {
            titleText.setVisible(!disabled)
            arrowIcon.setVisible(!disabled)
        }
        itemView.isEnabled = !disabled
    }

    private fun bindMerchantLogo(item: TransactionDetail, imageView: ImageView) {
        // With no logo, dispose cancels any load still pending for this reused view before the
        // category icon is set, so an earlier item's logo cannot arrive later.
        if (item.merchantLogo.isNullOrBlank()) {
            imageView.dispose()
            imageView.setImageResource(categoryResId(item))
            return
        }
        val merchantLogoUrl = item.merchantLogo
        // Coil loads into imageView; the listener falls back to the category icon when the load
        // fails or is cancelled.
        imageView.context.imageLoader
            .enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(merchantLogoUrl)
                    .target(imageView)
                    .listener(ThumbnailLoadListener(imageView, this, item, imageView, this, item, imageView))
                    .build()
            )
    }

    /**
     * Only the first category is used; a null or empty list passes null to findColorRes.
     */
    private fun categoryResId(item: TransactionDetail): Int = PayeeCategory.findColorRes(item.categoryList?.firstOrNull())

    /**
     * A failed or cancelled load shows the category icon. Only a success shows the loaded image.
     */
    class ThumbnailLoadListener(
        private val defaultIconView: ImageView,
        private val holder: TransactionItemViewHolder,
        private val detail: TransactionDetail,
        private val loadedIconView: ImageView,
        ownerCopy: TransactionItemViewHolder,
        private val loadedDetail: TransactionDetail,
        private val drawableView: ImageView
    ) : ImageRequest.Listener {

        // In bindMerchantLogo, all three ImageView parameters receive the same view and both
        // detail parameters receive the same item.
        override fun onError(request: ImageRequest, result: ErrorResult) {
            loadedIconView.setImageResource(holder.categoryResId(loadedDetail))
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            drawableView.setImageDrawable(result.drawable)
        }

        override fun onCancel(request: ImageRequest) {
            defaultIconView.setImageResource(holder.categoryResId(detail))
        }
    }

    private fun bindIconFromDescription(item: TransactionDetail, imageView: ImageView) {
        // Surrounding spaces let the keywords below match only as whole words.
        val description =
            mutableListOf("")
                .apply {
                    val desc = item.longDescription.nullIfBlank()
                        ?: item.description.nullIfBlank()
                        ?: item.transactionCodeDescription.nullIfBlank()
                    if (desc != null) add(desc)
                    add("")
                }.joinToString(" ")
                    .replace("-", " ")
                    .replace("#", " ")

        // The first matching branch wins, so order matters: " VISA POS " gets the visa icon, not
        // eftpos. A missing description leaves just " ", which matches no keyword, so only the
        // limit check or the default applies. For example, "OSKO-PAYMENT" becomes " OSKO PAYMENT "
        // and matches " osko ".
        val imageRes = when {
            description.contains(" osko ", true) ||
                description.contains(" npp out ", true) -> DrawableIds.osko
            description.contains(" direct debit ", true) -> DrawableIds.directDebit
            description.contains(" direct credit ", true) ||
                description.contains(" deposit ", true) -> DrawableIds.transactionDefault
            description.contains(" visa ", true) -> DrawableIds.visa
            description.contains(" pos ", true) ||
                description.contains(" eftpos ", true) -> DrawableIds.eftpos
            description.contains(" ib eft ", true) -> DrawableIds.transactionDefault
            description.contains(" bpay ", true) -> DrawableIds.bpay
            description.contains(" home loan ", true) -> DrawableIds.transactionDefault
            description.contains(" atm ", true) || description.contains(" rediatm ", true) -> DrawableIds.atm
            description.contains(" tfr ", true) -> DrawableIds.transfer
            description.contains(" cheque ", true) -> DrawableIds.cheque
            description.contains(" interest ", true) -> DrawableIds.interest
            description.contains(" giro ", true) -> DrawableIds.giro
            description.contains(" paywave ", true) -> DrawableIds.paywave
            description.contains(" charge ", true) -> DrawableIds.charge
            description.contains(" split ", true) -> DrawableIds.split
            // Reached only when no keyword matched.
            isLimitReached(item) -> DrawableIds.limit
            else -> DrawableIds.transactionDefault
        }

        imageView.setImageResource(imageRes)
    }

    private fun bindIcon(item: TransactionDetail) {

        viewBinding.leftIcon.apply {
            // When the toggle is off, the icon is hidden and no image is set or loaded.
            visibility = if (FeatureToggles.getInstance().isTransactionIconsEnabled()) {
                val imageView = this
                // Only the merchant path starts a load; the others cancel the previous item's.
                if (item.canLookupMerchant != true) imageView.dispose()
                when {
                    item.canLookupMerchant == true -> bindMerchantLogo(item, imageView)
                    // NPP payments get a fixed icon: PAY_TO gets the PayTo icon and any other
                    // type, including null, gets the osko icon.
                    item.nppPaymentId != null -> {
                        when (item.nppTransactionType) {
                            PayToType.PAY_TO -> imageView.setImageResource(
                                DrawableIds.payTo
                            )
                            else -> imageView.setImageResource(
                                DrawableIds.osko
                            )
                        }
                    }
                    else -> bindIconFromDescription(item, imageView)
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun isLimitReached(item: TransactionDetail): Boolean {
        // Builds the same padded description as bindIconFromDescription. Here, though, "limit" is
        // matched anywhere in the text, case-insensitively, without word boundaries.
        val description =
            mutableListOf("")
                .apply {
                    val desc = item.longDescription.nullIfBlank()
                        ?: item.description.nullIfBlank()
                        ?: item.transactionCodeDescription.nullIfBlank()
                    if (desc != null) add(desc)
                    add("")
                }.joinToString(" ")
                    .replace("-", " ")
                    .replace("#", " ")

        return when {
            // All four conditions must hold: code 977 and no positive amount on either side.
            // "Daily limit reached" with code 977, debit 0.0 and credit null gives true; the same
            // text with debit 5.0 gives false.
            description.contains("limit", true) &&
                item.transactionCode == 977 &&
                item.debitAmount?.positiveOrNull() == null &&
                item.creditAmount?.positiveOrNull() == null -> true
            else -> false
        }
    }
}
