/*
 * Abstract base for quick transfer views. Subclasses supply showing, closing and visibility. This
 * class holds the host callbacks, a shared amount formatter and a completion flag that starts as
 * true.
 */
package com.valnonix.mobilebankingkit.ui.customview.quicktransfer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.auth.StringUtils
import app.resources.ResourceIds
import java.text.DecimalFormat

abstract class QuickTransferBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var loadBaseAccount: (() -> Unit)? = null
    var viewClosedEvent: (() -> Unit)? = null
    protected val quickTransferAmountFormat = DecimalFormat(StringUtils.getString(ResourceIds.amountFormatPattern))
    protected var parent: View? = null
    val isQuickTransferCompleted get() = isQuickTransferDone()
    abstract fun isVisible(): Boolean
    abstract fun show(
            targetView: View,
            parentView: View
    )

    abstract fun close()
    /**
     * Subclasses clear this flag while a transfer is in flight. Both isQuickTransferCompleted and
     * isQuickTransferDone read it.
     */
    protected var quickTransferCompleted = true
    protected fun isQuickTransferDone() = quickTransferCompleted
}
