/*
 * Lets the user choose between replacing an already registered device and registering this one as
 * new. It builds a SymantecRegistrationPresenter with the VIP, user and auth services and the
 * tracker, and sends both button choices to it. The activity then shows whatever the presenter
 * asks for: device details, a replace dialog, a loading overlay, toasts and, in the end, an OK
 * result. presenter.onCreate() is called only after the listeners are set.
 */
package com.valnonix.mobilebankingkit.ui.registration.secondfactor.vip.confirmation

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.annotations.MarkerAnnotation
import app.ui.binding.ActionPanelBinding3
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds
import app.util.DialogUtils
import android.widget.Toast
import app.util.nullIfBlank
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import ui.vip.SymantecRegistrationPresenter
import ui.vip.VipConfirmationPresenter
import ui.vip.VipConfirmationView

// It opens while this device still waits for its confirmation, before login or registration is
// done, so the guard lets it through as it does the other steps of the auth flow.
@MarkerAnnotation
class VipConfirmationActivity :
  BaseActivity(),
  VipConfirmationView {

  /**
   * These helpers take the activity or the callbacks explicitly; the dialog and button-index
   * arguments are ignored.
   */
  companion object {
    /**
     * primaryButton triggers onRegisterAsNewSelected, while secondaryButton goes to
     * onReplaceDeviceSelected below.
     */
    private fun onCancelClick(activity: VipConfirmationActivity, view: View) {
      activity.presenter.onRegisterAsNewSelected()
    }

    private fun onConfirmClick(activity: VipConfirmationActivity, view: View) {
      activity.presenter.onReplaceDeviceSelected()
    }

    /**
     * Each dialog button runs only the callback the presenter passed in, so the presenter decides
     * what replacing or cancelling does.
     */
    private fun onReplaceDialogConfirm(confirmCallback: () -> kotlin.Unit, dialog: DialogInterface, which: Int) {
      confirmCallback()
    }

    private fun onReplaceDialogCancel(cancelCallback: () -> kotlin.Unit, dialog: DialogInterface, which: Int) {
      cancelCallback()
    }
  }

  private lateinit var viewBinding: ActionPanelBinding3

  /**
   * Declared as the VipConfirmationPresenter interface, it holds a SymantecRegistrationPresenter
   * once onCreate has run.
   */
  private lateinit var presenter: VipConfirmationPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewBinding = ActionPanelBinding3.inflate(layoutInflater)
    setContentView(viewBinding.root)

    setSupportActionBar(viewBinding.toolbarWidget.toolbar)
    setLogoutMenuEnabled(false)
    viewBinding.root.setTopBottomInsetPadding()

    val vipService = ServiceLocator.getVipService()
    val userService = ServiceLocator.createUserService()
    val authService = ServiceLocator.createAuthService()
    val analyticsTracker = AnalyticsTracker.instance

    presenter = SymantecRegistrationPresenter(
      this,
      vipService,
      userService,
      authService,
      analyticsTracker
    )

    viewBinding.primaryButton.setOnClickListener {
      onCancelClick(this,it)
    }

    viewBinding.secondaryButton.setOnClickListener {
      onConfirmClick(this,it)
    }

    // This runs last, so showDeviceToReplace and the other view calls can be made as soon as the
    // presenter starts.
    presenter.onCreate()
  }

  override fun showDeviceToReplace(deviceName: String, lastLoginDate: String) {
    // The body layout is made visible here, when there is a device to show.
    viewBinding.bodyLayout.setVisible(true)
    viewBinding.amountText.text = deviceName
    // The date is passed as the format argument of lastLoginDateFormat rather than shown on its
    // own.
    viewBinding.subtitleText.text = getString(ResourceIds.lastLoginDateFormat, lastLoginDate)
  }

  override fun showReplaceDialog(confirmCallback: () -> kotlin.Unit, cancelCallback: () -> kotlin.Unit) {
    // If builder returns null, the safe calls skip the dialog entirely and neither
    // callback ever runs.
    DialogUtils.builder(this)
      ?.setTitle(getString(ResourceIds.replaceDeviceDialogTitle))
      ?.setMessage(getString(ResourceIds.replaceDeviceDialogMessage).nullIfBlank())
      ?.setPositiveButton("Replace") { dialog, id ->
        onReplaceDialogConfirm(confirmCallback,dialog,id)
      }
      ?.setNegativeButton("Cancel") { dialog, id ->
        onReplaceDialogCancel(cancelCallback,dialog,id)
      }
      ?.show()
  }

  override fun setLoadingVisible(visible: Boolean) {
    viewBinding.loadingOverlay.setVisible(visible)
  }

  override fun showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
  }

  /**
   * This is the only place in this class that sets a result.
   */
  override fun finishWithResultOk() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun getScreenName(): String = getString(ResourceIds.vipConfirmationScreenName)
}
