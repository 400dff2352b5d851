/*
 * Bottom sheet with three tappable texts: the first two call the supplied mark-as-read and
 * mark-as-unread callbacks, and the third cancels the sheet.
 */
package app.renlefen

import android.content.Context
import android.view.LayoutInflater
import app.resources.StyleIds
import app.ui.binding.InfoTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class RenleFenActionsDialog(
    context: Context,
    private val markAsRead: () -> Unit,
    private val markAsUnRead: () -> Unit
) : BottomSheetDialog(context, StyleIds.BottomSheetDialogTheme) {
    /**
     * The content view is set while the property initializes, so the layout is in place once
     * construction finishes.
     */
    private val binding: InfoTextBinding = InfoTextBinding.inflate(LayoutInflater.from(context)).apply {
        setContentView(this.root)
        // The qualified `this` is needed because inside apply `this` is the binding. The callbacks
        // do not dismiss the sheet themselves.
        firstText.setOnClickListener { this@RenleFenActionsDialog.markAsRead() }
        secondText.setOnClickListener { this@RenleFenActionsDialog.markAsUnRead() }
        thirdText.setOnClickListener { this@RenleFenActionsDialog.cancel() }
    }

    init {
        // Tapping outside the sheet cancels it.
        setCanceledOnTouchOutside(true)
    }
}
