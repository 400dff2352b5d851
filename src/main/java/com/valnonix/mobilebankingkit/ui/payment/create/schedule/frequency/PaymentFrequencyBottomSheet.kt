/*
 * Shows a bottom sheet listing payment frequencies and forwards the user's pick to a presenter.
 * The view inflates its list layout into itself, finds the sheet behavior and starts hidden, then
 * creates the presenter and starts it. The presenter drives the view back through showFrequencies,
 * hide and expand, while a click on an adapter item goes to presenter.selectFrequency.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.schedule.frequency

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.resources.Frequency
import app.resources.ResourceIds
import app.ui.binding.ListScreenBinding2
import app.frequency.FrequencyAdapter
import frequency.FrequencyContract
import app.frequency.FrequencyPresenter
import frequency.FrequencyView
import app.util.ViewInsets

class PaymentFrequencyBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), FrequencyView {

    private val binding = ListScreenBinding2.inflate(LayoutInflater.from(context), this, false).also {
        addView(it.root)
    }

    lateinit var presenter: FrequencyContract
    override var updateFrequencyListener: ((Frequency) -> Unit)? = null

    /**
     * The lambda reads presenter only when an item is clicked, so it works even though presenter
     * is first assigned later, in init.
     */
    private val adapter = FrequencyAdapter {
        presenter.selectFrequency(it)
    }
    private lateinit var behavior: LockedBottomSheetBehavior<View>

    init {
        ViewInsets.setTopSystemBarPadding(binding.filterLayout)
        ViewInsets.setBottomInsetPadding(binding.recyclerView)

        binding.header.label.text = context.getString(ResourceIds.paymentFrequencyTitle)
        binding.header.icon.setOnClickListener { hide() }
        // behavior must be set before the hide() call on the next line, since hide() reads this
        // lateinit field.
        behavior = LockedBottomSheetBehavior.findBehavior(binding.contentLayout)
        hide()

        presenter = FrequencyPresenter(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // start() is called last, so anything it pushes to showFrequencies reaches an adapter
        // already attached to the recycler view.
        presenter.start()
    }

    override fun booleanVal(id: Int): Boolean = resources.getBoolean(id)

    override fun showFrequencies(frequencies: List<Frequency>) {
        adapter.submitList(frequencies)
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun expand() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
