/*
 * Shows up to four quick-action menu items as text views in an inflated four-text layout and
 * forwards their click, long-click and touch events to one MenuItemListener.
 * setDashboardQuickActions stores the list, fills each slot, hides the slots past the list and
 * binds the event handlers. The visibility and enabled helpers walk that stored list, so they do
 * nothing until it has been called. A list index maps to a slot through actionViews: 0 is
 * secondText, 1 is fourthText, 2 is thirdText and 3 is firstText.
 */
package com.valnonix.mobilebankingkit.ui.customview.dashboardquickaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.FourTextBinding
import app.menu.MenuItem2
import app.menu.MenuItemListener
import app.util.setVisible

class DashboardQuickActionView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    private val maxQuickActions = 4
    private var dashboardQuickActions: ArrayList<MenuItem2>? = null

    private val binding = FourTextBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Ordered so that index i here is the view that shows item i of the list; the listener
     * bindings below use the same mapping.
     */
    private val actionViews = ArrayList<TextView?>()

    private var quickActionListener: MenuItemListener? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        addView(binding.root)

        actionViews.apply {
            add(0, binding.secondText)
            add(1, binding.fourthText)
            add(2, binding.thirdText)
            add(3, binding.firstText)
        }
    }

    /**
     * Toggles every slot except the one whose item equals the given one, compared with equals. For
     * example, with three items and the second passed, slots 0 and 2 change while slot 1 and the
     * unused slot 3 stay as they are.
     */
    fun setOtherViewsVisible(dashboardQuickAction: MenuItem2, isVisible: Boolean) {
        dashboardQuickActions?.forEachIndexed { index, quickActionItem ->
            if (quickActionItem != dashboardQuickAction) {
                actionViews[index]?.let {
                    it.setVisible(isVisible)
                }
            }
        }
    }

    /**
     * Only slots that hold an item are touched; empty slots keep their state.
     */
    fun setAllViewsEnabled(isEnabled: Boolean) {
        dashboardQuickActions?.forEachIndexed { index, _ ->
            actionViews[index]?.let {
                it.isEnabled = isEnabled
            }
        }
    }

    fun setAllViewsVisible(isVisible: Boolean) {
        dashboardQuickActions?.forEachIndexed { index, _ ->
            actionViews[index]?.let {
                it.setVisible(isVisible)
            }
        }
    }

    fun setDashboardQuickActions(actionList: ArrayList<MenuItem2>) {
        this.dashboardQuickActions = actionList

        val size = actionList.size
        // A list of five items throws here; exactly four fills every slot.
        if (size > maxQuickActions) {
            throw RuntimeException("Maximum amount of quick actions exceeded. " +
                    "Provided $size but the maximum is $maxQuickActions")
        }

        // With two items this hides slots 2 and 3 (thirdText and firstText) and drops their
        // handlers, so an item from an earlier list can no longer fire.
        for (index in size until maxQuickActions) {
            actionViews[index]?.apply {
                setVisible(false)
                setOnClickListener(null)
                setOnLongClickListener(null)
                setOnTouchListener(null)
            }
        }

        dashboardQuickActions?.forEachIndexed { index, quickAction ->
            actionViews[index]?.apply {
                // Only slots with an item are shown; slots beyond the list are hidden above.
                visibility = View.VISIBLE
                text = quickAction.title
                // The icon goes in the top drawable position, above the title, at its intrinsic
                // size.
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this@DashboardQuickActionView.context, quickAction.iconRes),
                    null,
                    null
                )
            }
        }

        // Each lambda reads quickActionListener when the event fires, so a listener set after this
        // call still gets events. Slots past the list size have their handlers cleared above.
        dashboardQuickActions?.getOrNull(0)?.let {
            // Slot 0 is secondText, matching actionViews[0]. Long-click and touch return false
            // when no listener is set, so those events are not consumed.
            binding.secondText.setOnClickListener { view ->
                quickActionListener?.onClick(it, view)
            }
            binding.secondText.setOnLongClickListener { view ->
                quickActionListener?.onLongClick(it, view) ?: false
            }
            binding.secondText.setOnTouchListener { view, event ->
                quickActionListener?.onTouch(it, view, event) ?: false
            }
        }

        dashboardQuickActions?.getOrNull(1)?.let {
            binding.fourthText.setOnClickListener { view ->
                quickActionListener?.onClick(it, view)
            }

            binding.fourthText.setOnLongClickListener { view ->
                quickActionListener?.onLongClick(it, view) ?: false
            }

            binding.fourthText.setOnTouchListener { view, event ->
                quickActionListener?.onTouch(it, view, event) ?: false
            }
        }

        dashboardQuickActions?.getOrNull(2)?.let {
            binding.thirdText.setOnClickListener { view ->
                quickActionListener?.onClick(it, view)
            }

            binding.thirdText.setOnLongClickListener { view ->
                quickActionListener?.onLongClick(it, view) ?: false
            }

            binding.thirdText.setOnTouchListener { view, event ->
                quickActionListener?.onTouch(it, view, event) ?: false
            }
        }

        dashboardQuickActions?.getOrNull(3)?.let {
            binding.firstText.setOnClickListener { view ->
                quickActionListener?.onClick(it, view)
            }

            binding.firstText.setOnLongClickListener { view ->
                quickActionListener?.onLongClick(it, view) ?: false
            }

            binding.firstText.setOnTouchListener { view, event ->
                quickActionListener?.onTouch(it, view, event) ?: false
            }
        }
    }

    /**
     * Passing null stops the forwarding; the bound handlers stay in place and do nothing.
     */
    fun setQuickActionListener(quickActionListener: MenuItemListener?) {
        this.quickActionListener = quickActionListener
    }
}
