/*
 * Shows a dialog with an optional title, body, confirm button and cancel control, each hidden when
 * its text is null or blank. All views come from one CardBinding created at construction and set
 * up in init. The confirm button runs onYesClicked and then closes the dialog, while the cancel
 * control only closes it.
 */
package app.ui.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.resources.DrawableIds
import app.resources.StringIds
import app.resources.StringResources
import app.ui.binding.CardBinding
import app.util.ViewInsets

/**
 * Dialog to display a title above two button
 */
class ActionDialog(
    context: Context,
    private val title : String? = null,
    @ColorRes private val titleColor : Int = StringIds.dialogTextColor,
    private val body : String ?= null,
    @ColorRes private val bodyColor : Int = StringIds.dialogTextColor,
    private val yesText : String ?= null,
    private val yesBtnBackgroundRes : Int = DrawableIds.buttonBackground,
    @ColorRes private val yesTextColorRes: Int = StringIds.buttonTextColor,
    private val cancelText : String ?= null,
    private val onYesClicked: () -> Unit
) : Dialog(context, StringResources.dialogTheme){

    /**
     * The binding is declared before init, and initializers run in declaration order, so init can
     * already use it.
     */
    private val binding = CardBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press does not close the dialog, so only the two click handlers below dismiss it.
        setCancelable(false)


        // isBlank treats whitespace-only text as absent, so a title of two spaces hides the view
        // even though the text is still assigned below.
        ViewInsets.setVisible(
            binding.subtitleText,
            !(title == null || title.isBlank())
        )

        binding.subtitleText.text = title
        binding.subtitleText.setTextColor(
            ContextCompat.getColor(context, titleColor)
        )


        ViewInsets.setVisible(
            binding.detailText,
            !(body == null || body.isBlank())
        )

        binding.detailText.text = body
        binding.detailText.setTextColor(
            ContextCompat.getColor(context, bodyColor)
        )


        ViewInsets.setVisible(
            binding.actionButton,
            !(yesText == null || yesText.isBlank())
        )

        binding.actionButton.text = yesText
        binding.actionButton.setBackgroundResource(yesBtnBackgroundRes)

        // Set text color state list
        binding.actionButton.setTextColor(ContextCompat.getColorStateList(context, yesTextColorRes))

        // The cancel text goes into titleText, but visibility is set on contentLayout, so a blank
        // cancelText hides that whole layout rather than just the text view.
        ViewInsets.setVisible(
            binding.contentLayout,
            !(cancelText == null || cancelText.isBlank())
        )

        binding.titleText.text = cancelText

        binding.titleText.setOnClickListener(this::onCancelClicked)
        binding.actionButton.setOnClickListener(this::handleYesClick)

    }



    private fun onCancelClicked(view: View) { cancel() }

    /**
     * The callback runs while the dialog is still open, and cancel is not reached if the callback
     * throws.
     */
    private fun handleYesClick(view: View) {
        onYesClicked()
        cancel()
    }
}
