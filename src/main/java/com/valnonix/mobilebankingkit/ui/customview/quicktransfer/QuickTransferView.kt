/*
 * A FrameLayout wrapper that picks one QuickTransferBaseView implementation when it is constructed
 * and forwards every public call to it. The choice is fixed for the view's life: the bottom-sheet
 * variant when FeatureToggles reports VERSION_2 as currentLocale, and the full-screen one
 * otherwise.
 */
package com.valnonix.mobilebankingkit.ui.customview.quicktransfer

import app.data.FeatureToggles
import app.data.Version2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class QuickTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val contentView: QuickTransferBaseView = when (FeatureToggles.getInstance().currentLocale) {
        Version2.VERSION_2 -> QuickTransferBottomSheetView(context, attrs, defStyleAttr)
        else -> QuickTransferFullScreenView(context, attrs, defStyleAttr)
    }

    init {
        addView(contentView)
    }

    fun dismiss() {
        contentView.close()
    }

    fun isShowing(): Boolean {
        // Returns the content view's isQuickTransferCompleted flag; on-screen visibility is
        // reported by isContentVisible instead.
        return contentView.isQuickTransferCompleted
    }

    fun isContentVisible(): Boolean {
        return contentView.isVisible()
    }

    fun show(anchor: View, view: View) {
        contentView.show(anchor, view)
    }

    fun setLoadBaseAccountCallBack(loadBaseAccount: () -> Unit) {
        contentView.loadBaseAccount = loadBaseAccount
    }

    fun setViewClosedCallback(viewClosedEvent: () -> Unit) {
        contentView.viewClosedEvent = viewClosedEvent
    }

}
