/*
 * Shows a progress dialog that cannot be closed by back press or by a touch outside, so the caller
 * must dismiss it, with optional status text below the indicator.
 */
package app.ui.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.resources.StringResources
import app.ui.binding.ProgressTextBinding
import app.util.ViewInsets

/**
 * Dialog to display progress indicator with an optional text.
 */
class ProgressDialog(context: Context, statusText: String?) : Dialog(context, StringResources.dialogTheme) {

    private val binding = ProgressTextBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.progressTextView.text = statusText

        // Only null or empty text hides the view; whitespace-only text stays visible.
        ViewInsets.setVisible(
            binding.progressTextView,
            !(statusText == null || statusText.isEmpty())
        )
    }
}
