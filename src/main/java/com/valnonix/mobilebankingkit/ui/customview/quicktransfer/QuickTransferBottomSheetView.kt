/*
 * A half-screen bottom sheet that expands when shown and loads quick transfer details from the
 * contact service. It then shows the first detail with a submit button, a setting prompt when the
 * list is empty, or a failure panel. Submitting runs the transfer, then shows a success, rejected
 * or error panel. While the submit is in flight, closing and dragging are blocked through the
 * inherited completion flag. Reaching the hidden state notifies the host through viewClosedEvent
 * and hides the whole layout. Callers construct it with an Activity context, call show(), and
 * later call close().
 */
package com.valnonix.mobilebankingkit.ui.customview.quicktransfer

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.auth.ErrorResponse
import app.ui.binding.DashboardScreenBinding
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferDetail
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.deeplink.DeepLinkParser
import app.resources.AttrResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ViewIds2
import app.util.IntentUtils
import app.util.htmlToSpannable
import app.util.setVisible

class QuickTransferBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuickTransferBaseView(context, attrs, defStyleAttr) {
    private lateinit var binding: DashboardScreenBinding
    /**
     * These three values are read once from styled attributes in init. The two strings fall back
     * to string resources when their attribute is absent.
     */
    private val resultMessage: String
    private val settingButtonText: String
    private val showSettingIcon: Boolean
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The steps run in this order: read attributes, inflate and attach the binding, measure the
     * screen, size the sheet, attach the behavior, and start hidden.
     */
    init {
        // Load attributes
        val ta = context.theme.obtainStyledAttributes(
                attrs,
                AttrResources.quickTransferBottomSheetAttrs,
                0,
                0
        )
        resultMessage = ta.getString(AttrResources.resultMessageAttr) ?: context.getString(ResourceIds.defaultResultMessage)
        settingButtonText = ta.getString(AttrResources.settingButtonTextAttr) ?: context.getString(ResourceIds.defaultSettingButtonText)
        showSettingIcon = ta.getBoolean(AttrResources.showSettingIconAttr, false)
        ta.recycle()

        binding = DashboardScreenBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // The context must be an Activity, since the cast throws otherwise. Its window manager
        // supplies the screen height used below.
        val windowManager = (context as Activity).windowManager
        var screenHeight = 0
        // On API 30 and above, the insets and height come from WindowInsets and the window
        // metrics. Older versions use the deprecated system window inset and the display's real
        // size. On both paths the content panel gets bottom padding equal to the navigation bar
        // inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.coordinatorLayout.setOnApplyWindowInsetsListener { v, insets ->
                binding.contentPanel.setPadding(0, 0, 0,
                        insets.getInsets(WindowInsets.Type.navigationBars()).bottom)
                insets
            }
            val windowMetrics = windowManager.currentWindowMetrics
            screenHeight = windowMetrics.bounds.height()
        } else {
            binding.coordinatorLayout.setOnApplyWindowInsetsListener { v, insets ->
                @Suppress("DEPRECATION")
                binding.contentPanel.setPadding(0, 0, 0, insets.systemWindowInsetBottom);
                insets
            }
            val size = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(size)
            screenHeight = size.y
        }
        // The sheet container takes half of the screen height
        val halfHeight = screenHeight / 2
        val panel = findViewById<ConstraintLayout>(ViewIds2.sheetContainer)!!
        val panelParams = panel.layoutParams as CoordinatorLayout.LayoutParams
        // Only the height is changed. Reassigning layoutParams afterward applies it, so a 2400 px
        // screen gives a 1200 px sheet container.
        panelParams.apply {
            height = halfHeight
        }
        panel.layoutParams = panelParams
        binding.dividerView.setOnClickListener { onCloseClick() }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentPanel)
        // Only the hidden state is handled; sliding and all other states are ignored.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {}
            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Handle hidden state
                        viewClosedEvent?.invoke()
                        binding.coordinatorLayout.setVisible(false)
                    }

                    else -> {

                    }
                }
            }
        })

        // The sheet starts hidden, and show() expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        binding.statusText.setOnClickListener { onDismissClick() }
        binding.iconView.setOnClickListener { onSettingIconClick() }
    }

    /**
     * The divider and the status text both route to close(), so both are ignored while a submit is
     * running.
     */
    private fun onCloseClick() {
        close()
    }

    private fun onDismissClick() {
        close()
    }

    private fun onSettingIconClick() {
        openPayPage()
    }

    /**
     * Resolves a fixed deep link and starts an activity for it only if it resolves. The sheet is
     * asked to close 300 ms later either way, and that close is still subject to the in-flight
     * check.
     */
    private fun openPayPage() {
        val intent = DeepLinkParser.resolve("mbk://pay/quicktransfer")
        intent?.let {
            getContext().startActivity(
                    IntentUtils.intentForDeepLink(
                            getContext(),
                            it
                    )
            )
        }
        handler.postDelayed({
            close()
        }, 300)
    }

    /**
     * Each state method calls this first and then reveals one panel. The icon stays hidden unless
     * setQuickTransferDetail turns it back on.
     */
    private fun hideAllPanels() {
        binding.apply {
            headerPanel.setVisible(false)
            sidePanel.setVisible(false)
            footerPanel.setVisible(false)
            iconView.setVisible(false)
        }
    }

    /**
     * The overlay shows while the details load. doFinally clears it on both success and error.
     */
    private fun loadQuickTransfers() {
        setQuickTransferLoadingState(true)
        ServiceLocator.createContactService()
                .observeQuickTransferDetails().doFinally {
                    setQuickTransferLoadingState(false)
                }.subscribe({
                    // An empty list leads to the setting prompt. Otherwise only the first detail
                    // is shown and any others are ignored.
                    if (it.isEmpty()) {
                        showSettingState()
                    } else {
                        setQuickTransferDetail(it.first())
                    }
                    // Stores whether any detail came back under this key, both when the list is
                    // empty and when it is not.
                    ServiceLocator.createTimeProvider().putBoolean(
                            "qtOnNonAuthAvailable",
                            it.isNotEmpty()
                    )
                }, {
                    // Any load error shows the failed panel, whatever the cause.
                    showFailedState()
                })
    }

    private fun showFailedState() {
        hideAllPanels()
        binding.footerPanel.setVisible(true)
        // The failed, rejected and error panels share the footer layout, the failure icon and the
        // result message. They differ only in their title and note strings.
        binding.badgeView.setImageResource(DrawableIds.failureIcon)
        binding.labelText.text = getContext().getString(ResourceIds.failedTitle)
        binding.noteText.text = getContext().getString(ResourceIds.failedNote)
        binding.statusText.text = resultMessage
    }

    private fun showRejectedState() {
        hideAllPanels()
        binding.footerPanel.setVisible(true)
        binding.badgeView.setImageResource(DrawableIds.failureIcon)
        binding.labelText.text = getContext().getString(ResourceIds.errorTitle)
        binding.noteText.text = getContext().getString(ResourceIds.rejectedNote)
        binding.statusText.text = resultMessage
    }

    private fun showErrorResult() {
        hideAllPanels()
        binding.footerPanel.setVisible(true)
        binding.badgeView.setImageResource(DrawableIds.failureIcon)
        binding.labelText.text = getContext().getString(ResourceIds.errorTitle)
        binding.noteText.text = getContext().getString(ResourceIds.errorNote)
        binding.statusText.text = resultMessage
    }

    private fun showSettingState() {
        hideAllPanels()
        binding.headerPanel.setVisible(true)
        // The setting prompt reuses the same deep link as the settings icon.
        binding.primaryButton.text = settingButtonText
        binding.primaryButton.setOnClickListener {
            openPayPage()
        }
    }

    private fun showSuccessResult(item: QuickTransferDetail) {
        hideAllPanels()
        binding.footerPanel.setVisible(true)
        binding.badgeView.setImageResource(DrawableIds.successIcon)
        binding.labelText.text = getContext().getString(ResourceIds.successTitle)
        // The amount is formatted with the base class pattern before it is passed into the message
        // together with both account descriptions.
        binding.noteText.text = getContext().getString(
                ResourceIds.successMessage,
                quickTransferAmountFormat.format(item.amount),
                item.fromAccountDescription,
                item.toAccountDescription
        )
        binding.statusText.text = resultMessage
    }

    /**
     * Shows the side panel for one detail. The from and to labels are resource strings converted
     * from HTML. The amount button submits exactly this detail.
     */
    private fun setQuickTransferDetail(items: QuickTransferDetail) {
        hideAllPanels()
        binding.sidePanel.setVisible(true)
        binding.apply {
            dateText.text = getContext().getString(ResourceIds.fromAccountLabel, items.fromAccountDescription).htmlToSpannable()
            hintText.text = getContext().getString(ResourceIds.toAccountLabel, items.toAccountDescription).htmlToSpannable()
            secondaryButton.text = getContext().getString(ResourceIds.amountButtonLabel, quickTransferAmountFormat.format(items.amount))
            secondaryButton.setOnClickListener { submitQuickTransfer(items) }
            // The showSettingIcon attribute picks both the icon's visibility and which setting
            // label text is used.
            iconView.setVisible(showSettingIcon)
            amountText.text = if (showSettingIcon) {
                getContext().getString(ResourceIds.settingLabelWithIcon)
            } else {
                getContext().getString(ResourceIds.settingLabel)
            }
        }
    }

    private fun setQuickTransferLoadingState(isLoadingState: Boolean) {
        // Only the overlay is toggled here. Closing stays possible during a load, unlike during a
        // submit.
        binding.overlay.setVisible(isLoadingState)
    }

    /**
     * The submit call takes no arguments. The item is used only to fill the success message.
     */
    private fun submitQuickTransfer(item: QuickTransferDetail) {
        setSubmitQuickTransferLoading(true)
        ServiceLocator.createContactService()
                .submitQuickTransfer().doFinally {
                    setSubmitQuickTransferLoading(false)
                }.subscribe({
                    // The host reloads the base account before the success panel appears.
                    loadBaseAccount?.invoke()
                    showSuccessResult(item)
                }, { throwable ->
                    when (ErrorResponse.fromThrowable(throwable).code) {
                        "QT00002" -> {
                            showRejectedState()
                        }

                        else -> {
                            showErrorResult()
                        }
                    }
                })
    }

    /**
     * Called with true before the submit and with false from doFinally. This pairing ensures
     * close() and dragging are re-enabled after both success and error.
     */
    private fun setSubmitQuickTransferLoading(isSubmitQuickTransferLoadingState: Boolean) {
        // While this is false, close() does nothing. That covers the divider, status text and
        // deep-link delayed closes.
        quickTransferCompleted = !isSubmitQuickTransferLoadingState
        bottomSheetBehavior.isDraggable = !isSubmitQuickTransferLoadingState
        binding.apply {
            spacerView.setVisible(isSubmitQuickTransferLoadingState)
            // INVISIBLE rather than GONE keeps the button's space in the layout while the progress
            // bar shows.
            secondaryButton.visibility = if (isSubmitQuickTransferLoadingState) INVISIBLE else VISIBLE
            progressBar.setVisible(isSubmitQuickTransferLoadingState)
        }
    }

    override fun close() {
        // Hiding is skipped while a submit is in flight. A close request made in that window is
        // dropped, not queued.
        if (isQuickTransferDone()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    override fun isVisible(): Boolean {
        // Visibility tracks the coordinator, which show() makes visible and the hidden-state
        // callback hides. It does not track the sheet's own state.
        return binding.coordinatorLayout.visibility == VISIBLE
    }

    override fun show(
            targetView: View,
            parentView: View
    ) {
        // The screen name sent to analytics depends on the showSettingIcon attribute.
        AnalyticsTracker.instance.trackScreen(
                getContext() as Activity,
                if (showSettingIcon) {
                    getContext().getString(ResourceIds.screenNameWithIcon)
                } else {
                    getContext().getString(ResourceIds.screenName)
                }
        )

        // All panels are cleared before expanding, so only the loading overlay shows until
        // loadQuickTransfers picks a state.
        hideAllPanels()
        this.parent = parentView
        binding.coordinatorLayout.setVisible(true)
        bottomSheetBehavior.setState(
                BottomSheetBehavior.STATE_EXPANDED
        )
        // The load is started after the sheet is expanded. Each call to show() triggers a fresh
        // load.
        loadQuickTransfers()
    }
}
