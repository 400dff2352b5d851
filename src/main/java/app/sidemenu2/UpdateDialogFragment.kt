/*
 * Shows an update prompt in an alert dialog with an optional title and message and two buttons.
 * The update button runs onUpdateClicked before dismissing, and the other button only dismisses.
 * onDismissed runs from onDismiss, so it fires after either button or a cancel.
 */
package app.sidemenu2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResources
import app.ui.binding.ScrollButtonsBinding

internal class UpdateDialogFragment(
  private val title: String?,
  private val message: String?,
  private val onUpdateClicked: () -> Unit,
  private val onDismissed: () -> Unit
) : DialogFragment() {

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = activity?.let { nonNullActivity ->
      val binding = ScrollButtonsBinding.inflate(nonNullActivity.layoutInflater)

      // A null title or message leaves that view at the layout's own visibility.
      title?.let { text ->
        binding.shadowLeft.apply {
          this.text = text
          visibility = View.VISIBLE
        }
      }
      message?.let { text ->
        binding.shadowRight.apply {
          this.text = text
          visibility = View.VISIBLE
        }
      }

      binding.buttonShadow.setOnClickListener {
        onUpdateClicked()
        dismissAllowingStateLoss()
      }

      binding.shadowBottom.setOnClickListener {
        dismissAllowingStateLoss()
      }

      AlertDialog.Builder(
        nonNullActivity,
        StringResources.dialogTheme
      ).apply {
        setView(
          binding.root
        )
      }
    }

    // Without an attached activity there is no builder, and creating the dialog throws
    // IllegalStateException.
    return builder?.create() ?: error("Activity cannot be null")
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDismissed.invoke()
  }
}
