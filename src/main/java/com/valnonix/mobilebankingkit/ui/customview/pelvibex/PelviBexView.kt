package com.valnonix.mobilebankingkit.ui.customview.pelvibex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.PelviBexBinding2
import org.threeten.bp.LocalDate
import app.overview.model.Transaction2
import app.util.setVisible

/**
 * The spend tracker's month view: the month heading with previous and next buttons, the spending
 * graph of the month against the month before (scrolled a page per month), the previous month's
 * total, a loading veil and an error panel.
 */
class PelviBexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: PelviBexBinding2 = PelviBexBinding2.inflate(LayoutInflater.from(context), this, true)

    private val graphView = GraphView(context)

    var onNextMonthClickListener: (() -> Unit)? = null

    var onPreviousMonthClickListener: (() -> Unit)? = null

    var currentMonthLabel: String
        get() = viewBinding.headerText.text.toString()
        set(value) {
            viewBinding.headerText.text = value
        }

    /**
     * The day the presenter focuses on in the month shown.
     */
    var selectedDate: LocalDate? = null

    private var pendingScroll: Runnable? = null

    init {
        viewBinding.snappingScroll.addView(
            graphView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (200 * resources.displayMetrics.density).toInt())
        )
        viewBinding.chartIcon.setOnClickListener { onPreviousMonthClickListener?.invoke() }
        viewBinding.arrowIcon.setOnClickListener { onNextMonthClickListener?.invoke() }
    }

    fun setNextMonthButtonEnabled(enabled: Boolean) {
        viewBinding.arrowIcon.isEnabled = enabled
        viewBinding.arrowIcon.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Draws the month's spending over the previous month's and hides the loading veil.
     */
    fun showTransactions(currentMonthlyTransactions: List<Transaction2>, previousMonthlyTransactions: List<Transaction2>) {
        viewBinding.loadingOverlay.setVisible(false)
        graphView.setMonthlyTransactions(currentMonthlyTransactions, previousMonthlyTransactions)
    }

    /**
     * Shows the loading veil and scrolls to the month at [position] (one page a month).
     */
    fun showLoadingState(position: Int) {
        viewBinding.loadingOverlay.setVisible(true)
        pendingScroll?.let { removeCallbacks(it) }
        pendingScroll = Runnable {
            viewBinding.snappingScroll.smoothScrollTo(position * viewBinding.snappingScroll.width, 0)
        }.also { post(it) }
    }

    /**
     * The error panel stands in for the graph while [visible].
     */
    fun setErrorStateVisible(visible: Boolean) {
        viewBinding.summaryCard.setVisible(visible)
        viewBinding.snappingScroll.setVisible(!visible)
        if (visible) viewBinding.loadingOverlay.setVisible(false)
    }

    fun setTotalPreviousMonthSpendLabel(value: String) {
        viewBinding.chartLabel.text = value
    }

    /**
     * Drops the scroll still waiting to run; called when the screen stops.
     */
    fun dispose() {
        pendingScroll?.let { removeCallbacks(it) }
        pendingScroll = null
    }
}
