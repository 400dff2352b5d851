/*
 * Shows a confirm dialog whose two button texts are required and whose title and body appear only
 * when non-null and non-empty. One CardButtonBinding is created and filled in init. The confirm
 * button calls onYesClicked and then closes the dialog, and the cancel text view just closes it.
 */
package app.ui.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import app.resources.DrawableIds
import app.resources.StringResources
import app.ui.binding.CardButtonBinding
import app.util.ViewInsets

/**
 * Dialog to display a title above two button
 */
class ConfirmDialog(
    context: Context,
    private val title : String? = null,
    private val body : String ?= null,
    private val yesBtnText : String,
    private val yesBtnBackgroundRes : Int = DrawableIds.buttonBackground,
    private val cancelBtnText : String,
    private val onYesClicked: () -> Unit
) : Dialog(context, StringResources.dialogTheme){

    private val binding = CardButtonBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)

        // isNotEmpty keeps whitespace-only text visible, unlike the blank check in ActionDialog; a
        // null title reaches the run fallback and an empty one the else branch, and both hide the
        // view.
        title?.let {
            if(it.isNotEmpty()){
                binding.subtitleText.text = it
                ViewInsets.setVisible(binding.subtitleText, true)
            } else {
                ViewInsets.setVisible(binding.subtitleText, false)
            }
        } ?: kotlin.run {
            ViewInsets.setVisible(binding.subtitleText, false)
        }

        body?.let {
            if(it.isNotEmpty()){
                binding.footerText.text = body
                ViewInsets.setVisible(binding.footerText, true)
            } else {
                ViewInsets.setVisible(binding.footerText, false)
            }
        } ?: kotlin.run {
            ViewInsets.setVisible(binding.footerText, false)
        }


        // The button texts are set without touching visibility, so these controls keep whatever
        // visibility the layout gives them.
        binding.actionButton.text = yesBtnText
        binding.actionButton.setBackgroundResource(yesBtnBackgroundRes)

        binding.titleText.text = cancelBtnText

        binding.titleText.setOnClickListener(this::onCancelClicked)
        binding.actionButton.setOnClickListener(this::handleYesClick)

    }

    private fun onCancelClicked(view: View) { cancel() }

    /**
     * onYesClicked runs before cancel closes the dialog.
     */
    private fun handleYesClick(view: View) {
        onYesClicked()
        cancel()
    }
}
