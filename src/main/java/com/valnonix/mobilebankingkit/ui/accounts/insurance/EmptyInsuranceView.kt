/*
 * Shows a single button layout as an empty state and reports button clicks through
 * viewInsurancePromoRequestedListener. The binding is inflated unattached and then added as the
 * only child in init, and confirmButton is wired to call the listener.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ButtonImageBinding

class EmptyInsuranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /***
     * Listener which is fired when the viewInsurancePromo button is clicked on a View
     **/
    var viewInsurancePromoRequestedListener: (() -> Unit)? = null

    private val binding = ButtonImageBinding
        .inflate(LayoutInflater.from(context), this, false)

    init { 
        addView(binding.root)

        binding.confirmButton.setOnClickListener { this.onPromoClicked(it) }
    }

    private fun onPromoClicked(clickedView: View) {
        // A null listener makes the click a no-op, and the clicked view is not used.
        viewInsurancePromoRequestedListener?.invoke()
    }
}
