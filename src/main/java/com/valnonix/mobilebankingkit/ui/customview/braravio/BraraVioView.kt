/*
 * Shows a quick-balance card over a parent view. startReveal or revealBalance hides the parent
 * from accessibility services and may play a reveal animation. It then shows onboarding for an
 * unregistered device, or fetches balances on the hosting activity's coroutine context. The fetch
 * result leads to one of three display states: balance list, onboarding or failure text. Each
 * state starts from resetViews, which hides every section. accessibilityParent is set on reveal
 * and read by dismissBalance, so a dismiss before any reveal does nothing. Clicks reach the host
 * only through the three nullable callback properties.
 */
package com.valnonix.mobilebankingkit.ui.customview.braravio

import app.sidemenu2.BraraVioAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.auth.AccessibilityUtils
import app.auth.ErrorResponse
import app.auth.VibrationHelper
import app.ui.binding.OverlayFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.ResourceIds
import app.util.setTopSystemBarPadding
import app.util.setVisible

class BraraVioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent and attached by addView in init.
     */
    private val binding = OverlayFormBinding.inflate(LayoutInflater.from(context))
    /**
     * Set by revealBalance. dismissBalance uses it to restore accessibility and to run the dismiss
     * animation.
     */
    private var accessibilityParent: View? = null
    private var adapter: BraraVioAdapter? = null

    /**
     * Host-supplied callbacks. Each is invoked only when non-null, so an unset one turns its click
     * into a no-op.
     */
    var setupBtnClickedEvent: (() -> Unit)? = null
    var settingsImageViewClickedEvent: (() -> Unit)? = null
    var itemClickedEvent: (() -> Unit)? = null

    init {
        addView(binding.root)
        binding.cardLayout.setTopSystemBarPadding()

        // Starts with an empty list. showBalances later fills this same instance through
        // updateBalances.
        adapter = BraraVioAdapter(context, arrayListOf<BraraVio>()) { onItemClicked(it)}
        binding.itemList.adapter = adapter

        binding.itemList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        binding.closeImage.setOnClickListener { onCloseBalanceClicked() }
        binding.iconImage.setOnClickListener { onSettingsClicked() }
    }

    /**
     * The clicked item is ignored, and the callback receives no argument.
     */
    private fun onItemClicked(item: Any) {
        itemClickedEvent?.invoke()
    }

    private fun onCloseBalanceClicked() {
        dismissBalance()
    }

    private fun onSettingsClicked() {
        settingsImageViewClickedEvent?.invoke()
    }

    private fun onSetupClicked() {
        setupBtnClickedEvent?.invoke()
    }

    private fun loadQuickBalances() {
        setBraraVioLoadingState(true)

        val braraVioService = ServiceLocator.createTransferService()

        // Requires the view's context to be a BaseActivity, or the cast throws. The three service
        // calls run in sequence, and an exception from any of them goes to showError.
        CoroutineScope((context as BaseActivity).coroutineContext).launch {
            try {
                showBalances(braraVioService.coGetQuickBalances(),
                             braraVioService.isAvailableEnabled(),
                             braraVioService.isCurrentEnabled())
            } catch (e: Exception) {
                showError(e)
            } finally {
                // NonCancellable lets the overlay be hidden even after the coroutine is cancelled.
                // Without it, a cancelled coroutine would throw at withContext and leave the
                // spinner showing.
                withContext(NonCancellable) { setBraraVioLoadingState(false) }
            }
        }
    }

    /**
     * While the finger is down, the close icon stays hidden. On release or cancel, the close click
     * fires and the icon returns. The listener then removes itself, so it acts only once per
     * reveal. It returns false, so the event is not consumed.
     */
    private fun onBalanceTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            binding.closeImage.performClick()
            binding.closeImage.setVisible(true)
            view.setOnTouchListener(null)
        } else {
            binding.closeImage.setVisible(false)
        }

        return false
    }

    /**
     * Also hides the loading overlay, so every show* state starts from a blank card.
     */
    private fun resetViews() {
        binding.iconImage.setVisible(false)
        binding.itemList.setVisible(false)
        binding.valueText.setVisible(false)
        binding.titleText.setVisible(false)
        binding.subtitleText.setVisible(false)
        binding.actionButton.setVisible(false)
        binding.loadingOverlay.setVisible(false)
    }

    private fun setOnBoardingInfoText() {
        binding.subtitleText.text = context.getString(
                ResourceIds.braraVioOnBoardingInfo, context.getString(ResourceIds.braraVioOnBoardingInfoArg))
    }

    private fun setBraraVioLoadingState(isLoading: Boolean) {
        binding.loadingOverlay.setVisible(isLoading)
    }

    /**
     * Any failure except this one code shows the generic failure text.
     */
    private fun showError(throwable: Throwable) {
        val apiError = ErrorResponse.fromThrowable(throwable)

        // This error code shows the onboarding instead of the failure message
        if (apiError.code == "V00089") {
            showOnBoarding()
        } else {
            showRetrieveFailed()
        }
    }

    private fun showRetrieveFailed() {
        resetViews()
        binding.valueText.setVisible(true)
    }

    private fun showOnBoarding() {
        resetViews()
        binding.titleText.setVisible(true)
        binding.subtitleText.setVisible(true)
        binding.actionButton.setVisible(true)
        setOnBoardingInfoText()
        binding.actionButton.setOnClickListener {  onSetupClicked() }
    }

    private fun showBalances(balanceList: List<BraraVio>, isAvailableBalEnabled: Boolean,
                             isCurrentBalEnabled: Boolean) {
        // An empty result is treated like a missing setup and shows onboarding, not an empty list.
        if (balanceList.isEmpty()) {
            showOnBoarding()
        } else {
            adapter?.let {
                it.updateBalances(balanceList, isAvailableBalEnabled, isCurrentBalEnabled)
                binding.itemList.adapter = it
            }

            showBalanceList()
        }
    }

    private fun showBalanceList() {
        resetViews()
        binding.itemList.setVisible(true)
        binding.iconImage.setVisible(true)
    }

    /**
     * Does nothing if no reveal has set accessibilityParent.
     */
    fun dismissBalance() {
        accessibilityParent?.let { parent ->
            parent.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_AUTO
            AccessibilityUtils.dismissReveal(0, 0, binding.closeImage,
                                             binding.detailLayout, parent, binding.closeImage)
        }
    }

    /**
     * Checks only detailLayout, not which inner state is showing.
     */
    fun isBalanceVisible(): Boolean {
        return binding.detailLayout.visibility == View.VISIBLE
    }

    /**
     * Always returns true. The touch listener installed on view lets lifting the finger dismiss
     * the card again.
     */
    fun startReveal(view: View, targetView: View, parentView: View): Boolean {
        view.setOnTouchListener { _, motionEvent -> onBalanceTouch(view, motionEvent) }
        VibrationHelper.vibrate(50L)
        revealBalance(targetView, parentView, true)

        return true
    }

    /**
     * With animate false, the animation is skipped, but the login check and balance loading still
     * run.
     */
    fun revealBalance(targetView: View, parentView: View, animate: Boolean) {
        resetViews()

        accessibilityParent = parentView
        // Hides the parent and its descendants from accessibility services while the card is
        // shown. dismissBalance restores AUTO.
        parentView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        if (animate) {
            AccessibilityUtils.showReveal(0, 0, targetView,
                                          binding.detailLayout, parentView, null)
        }

        val userService = ServiceLocator.createUserService()
        val isLoggedIn = userService.isDeviceRegistered()

        // A device with no registered member gets onboarding without any balance request.
        if (!isLoggedIn) {
            showOnBoarding()
        } else {
            loadQuickBalances()
        }
    }

    /**
     * Toggles the card directly, with no animation and no accessibility change.
     */
    fun setBraraVioVisibility(isVisible: Boolean) {
        binding.detailLayout.setVisible(isVisible)
    }
}
