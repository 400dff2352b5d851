package com.valnonix.mobilebankingkit.ui.payment.create.schedule

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The container of the payment-schedule sheet on the payment screens. Like the frequency sheet
 * beside it, it is a CoordinatorLayout, so a bottom sheet placed inside it can slide over the
 * screen.
 */
class PaymentScheduleBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr)
