/*
 * A constraint layout that, from either constructor, inflates a loading-overlay layout resource
 * into itself. The attribute set is passed on to inflateLayout but is not read there.
 */
package com.valnonix.mobilebankingkit.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIdsPrimary

class LoadingOverlayView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated children directly to this view.
        View.inflate(context, ResourceIdsPrimary.loadingOverlay, this)
    }
}
