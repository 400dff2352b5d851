/*
 * A full-screen quick transfer panel that, once show is called, reveals its body over the given
 * view, loads quick transfer details and switches between states: onboarding when there are none,
 * a detail panel for the first one, a failure row, and after a submit a success, unavailable or
 * generic error row. Every state method first calls hideAllStates, so only one row group is
 * visible at a time. The loading overlay and the submit progress indicator are cleared in
 * doFinally, so they reset on both success and error. close reverses the reveal and restores the
 * accessibility importance that show suppressed on the host view.
 */
package com.valnonix.mobilebankingkit.ui.customview.quicktransfer

import app.auth.AccessibilityUtils
import app.auth.ErrorResponse
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.ui.binding.DetailsBinding3
import app.util.IntentUtils
import app.util.ViewInsets
import app.util.htmlToSpannable
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import com.valnonix.mobilebankingkit.api.response.quicktransfer.QuickTransferDetail
import com.valnonix.mobilebankingkit.service.ServiceLocator

class QuickTransferFullScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QuickTransferBaseView(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent and attached to this view in init through addView.
     */
    private val binding = DetailsBinding3.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)

        // On API 30 and above the container is padded by the status bar top and navigation bar
        // bottom insets; older versions get only the top system window inset and no bottom
        // padding. The listener returns the insets unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            binding.container.setOnApplyWindowInsetsListener { view, windowInset ->
                binding.container.setPadding(
                    0, windowInset.getInsets(WindowInsets.Type.statusBars()).top,
                    0, windowInset.getInsets(WindowInsets.Type.navigationBars()).bottom
                )
                windowInset
            }
        } else {
            binding.container.setOnApplyWindowInsetsListener { view, windowInset ->
                binding.container.setPadding(0, windowInset.systemWindowInsetTop, 0, 0)
                windowInset
            }
        }

        // Both the title and the arrow exit the panel; the arrow also opens the quick transfer
        // screen through a deep link before closing.
        binding.title.setOnClickListener {
            close()
        }

        binding.arrow.setOnClickListener {
            navigateToQuickTransfer()
        }
    }

    private fun loadQuickTransfers() {
        setQuickTransferLoadingState(true)
        // Only the first element of the emitted list is used; an empty list leads to onboarding
        // and any error leads to the failed row.
        ServiceLocator.createContactService().observeQuickTransferDetails()
            .doFinally { setQuickTransferLoadingState(false) }
            .subscribe({ quickTransferDetails ->
                if (quickTransferDetails.isEmpty()) {
                    showOnboarding()
                } else {
                    setQuickTransferDetail(quickTransferDetails.first())
                }
            }, {
                showFailedState()
            })
    }

    private fun showLoadError() {
        hideAllStates()
        ViewInsets.setVisible(binding.arrow, true)
        ViewInsets.setVisible(binding.rowOne, true)
        binding.label.text = context.getString(ResourceIds.quickTransferSubmitError)
    }

    private fun showFailedState() {
        hideAllStates()
        ViewInsets.setVisible(binding.rowTwo, true)
    }

    private fun showUnavailableState() {
        hideAllStates()
        ViewInsets.setVisible(binding.arrow, true)
        ViewInsets.setVisible(binding.rowOne, true)
        binding.label.text = context.getString(ResourceIds.quickTransferRejectedError)
    }

    private fun showOnboarding() {
        hideAllStates()
        ViewInsets.setVisible(binding.rowThree, true)

        // The listener is set again each time onboarding is shown, replacing the earlier one.
        binding.secondaryButton.setOnClickListener {
            navigateToQuickTransfer()
        }
    }

    private fun showSuccess(quickTransferDetail: QuickTransferDetail) {
        hideAllStates()
        ViewInsets.setVisible(binding.arrow, true)
        ViewInsets.setVisible(binding.rowFour, true)

        // The format string takes three arguments in this order: formatted amount, source account
        // description, destination account description.
        binding.note.text = context.getString(
            ResourceIds.quickTransferSuccessMessage,
            quickTransferAmountFormat.format(quickTransferDetail.amount),
            quickTransferDetail.fromAccountDescription,
            quickTransferDetail.toAccountDescription
        )
    }

    private fun setQuickTransferDetail(quickTransferDetail: QuickTransferDetail) {
        hideAllStates()

        ViewInsets.setVisible(binding.arrow, true)
        ViewInsets.setVisible(binding.panel, true)

        // Both account strings go through htmlToSpannable, so the resource text can carry markup
        // around the descriptions.
        binding.value.text = context.getString(ResourceIds.quickTransferFromAccount, quickTransferDetail.fromAccountDescription).htmlToSpannable()

        binding.footnote.text = context.getString(ResourceIds.quickTransferToAccount, quickTransferDetail.toAccountDescription).htmlToSpannable()

        binding.actionButton.text = context.getString(
            ResourceIds.quickTransferButton,
            quickTransferAmountFormat.format(quickTransferDetail.amount)
        )

        // The captured detail is used only to build the success message; the submit call itself
        // takes no arguments.
        binding.actionButton.setOnClickListener {
            submitQuickTransfer(quickTransferDetail)
        }
    }

    private fun submitQuickTransfer(quickTransferDetail: QuickTransferDetail) {
        setSubmitQuickTransferLoading(true)
        ServiceLocator.createContactService().submitQuickTransfer()
            .doFinally { setSubmitQuickTransferLoading(false) }
            .subscribe({
                // The loadBaseAccount callback runs before the success row is shown and is skipped
                // when none was set.
                loadBaseAccount?.invoke()
                showSuccess(quickTransferDetail)
            }, { throwable ->
                val error = ErrorResponse.fromThrowable(throwable)

                // QT00002 gets its own message; every other error the generic one
                if (error.code == "QT00002") {
                    showUnavailableState()
                } else {
                    showLoadError()
                }
            })
    }

    private fun navigateToQuickTransfer() {
        // When the deep link does not resolve, no activity is started, but the panel still closes.
        DeepLinkParser.resolve("mbk://pay/quicktransfer")?.let {
            context.startActivity(IntentUtils.intentForDeepLink(context, it))
        }

        close()
    }

    private fun hideAllStates() {
        ViewInsets.setVisible(binding.arrow, false)
        ViewInsets.setVisible(binding.rowThree, false)
        ViewInsets.setVisible(binding.panel, false)
        ViewInsets.setVisible(binding.rowFour, false)
        ViewInsets.setVisible(binding.rowOne, false)
        ViewInsets.setVisible(binding.rowTwo, false)
    }

    private fun setQuickTransferLoadingState(isLoading: Boolean) {
        ViewInsets.setVisible(binding.overlay, isLoading)
    }

    private fun setSubmitQuickTransferLoading(isLoading: Boolean) {
        // quickTransferCompleted becomes false when a submit starts and true when it ends, whether
        // the call succeeded or failed.
        quickTransferCompleted = !isLoading

        ViewInsets.setVisible(binding.actionButton, !isLoading)
        ViewInsets.setVisible(binding.progress, isLoading)

        // During a submit the arrow and title are disabled and dimmed to 0.2 alpha, which blocks
        // closing or navigating away through them until the request ends.
        binding.arrow.isEnabled = !isLoading
        binding.arrow.alpha = if (isLoading) 0.2f else 1f

        binding.title.isEnabled = !isLoading
        binding.title.alpha = if (isLoading) 0.2f else 1f
    }

    override fun close() {
        // When parent is null, close returns without restoring accessibility or animating.
        val parentView = parent ?: return
        parentView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO)

        // The title serves as the reveal anchor here, whereas show uses the anchor passed to it.
        AccessibilityUtils.dismissReveal(0, 0, binding.title, binding.bodyContent, parentView, binding.title)
    }

    /**
     * Visibility is judged by bodyContent, the view that showReveal and dismissReveal act on.
     */
    override fun isVisible(): Boolean {
        return binding.bodyContent.visibility == VISIBLE
    }

    override fun show(anchor: View, view: View) {
        hideAllStates()

        // Stored so that close can later restore the accessibility setting on this same view.
        parent = view

        // The host view's descendants are hidden from accessibility while the panel is open; close
        // sets this back to auto.
        view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)

        AccessibilityUtils.showReveal(0, 0, anchor, binding.bodyContent, view, null)

        // Each show clears all states and loads the details again, so a reopened panel does not
        // keep the previous result.
        loadQuickTransfers()
    }

}
