/*
 * Builds a confirmation dialog from a card summary layout, reusing its views: the amount text
 * holds the title, the date text holds the body, the details button confirms and the title text
 * cancels. Everything is set up once in init.
 */
package app.payto.details

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import app.resources.DrawableIds
import app.resources.StringIds
import app.resources.StyleIds
import app.ui.binding.CardSummaryBinding
import app.util.setVisible

/**
 * bodyColor and yesBtnTextColor are used as colour resource ids, and yesBtnBackground as a
 * drawable resource.
 */
class ConfirmDialog(
    context: Context,
    private val title: String? = null,
    private val body: String? = null,
    private val bodyColor: Int = StringIds.dialogBodyText,
    private val yesBtnText: String,
    private val yesBtnBackground: Int = DrawableIds.dialogButtonBackground,
    private val yesBtnTextColor: Int = StringIds.dialogButtonText,
    private val cancelBtnText: String,
    private val onYesClicked: () -> Unit
) : Dialog(context, StyleIds.dialogTheme) {
    private val binding = CardSummaryBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // The transparent window background keeps the default dialog frame from showing behind the
        // layout.
        window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        // The back key and outside touches do nothing, so the two controls are the only way to
        // close the dialog.
        setCancelable(false)
        // A null or empty title hides the view.
        title?.takeIf { it.isNotEmpty() }?.let {
            binding.amountText.text = it
            binding.amountText.setVisible(true)
        } ?: binding.amountText.setVisible(false)
        body?.takeIf { it.isNotEmpty() }?.let {
            binding.dateText.text = it
            binding.dateText.setVisible(true)
            binding.dateText.setTextColor(ContextCompat.getColor(context, bodyColor))
        } ?: binding.dateText.setVisible(false)
        binding.detailsButton.text = yesBtnText
        binding.detailsButton.setBackgroundResource(yesBtnBackground)
        binding.detailsButton.setTextColor(ContextCompat.getColorStateList(context, yesBtnTextColor))

        binding.titleText.text = cancelBtnText
        binding.titleText.setOnClickListener { cancel() }
        // The callback runs before cancel(), while the dialog is still showing.
        binding.detailsButton.setOnClickListener {
            onYesClicked()
            cancel()
        }
    }
}
