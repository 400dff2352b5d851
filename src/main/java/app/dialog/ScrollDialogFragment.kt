/*
 * Shows a dialog built from an inflated scroll form layout and styled with
 * StringResources.formDialogStyleBinding. Its submit button dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResources
import app.ui.binding.ScrollFormBinding

class ScrollDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog needs the hosting activity for its inflater and builder, so creating it while
        // detached throws.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        val binding = ScrollFormBinding.inflate(context.layoutInflater, null, false)
        // dismissAllowingStateLoss lets the button close the dialog even after the host has saved
        // its state.
        binding.submitButton.setOnClickListener { dismissAllowingStateLoss() }

        return AlertDialog.Builder(context, StringResources.formDialogStyleBinding)
            .setView(binding.root)
            .create() ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
