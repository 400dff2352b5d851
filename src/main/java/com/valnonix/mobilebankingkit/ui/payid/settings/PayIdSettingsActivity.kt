/*
 * Shows one PayId's identifier, name and a lock switch with two action buttons, and acts as the
 * PayIdView for a PayIdPresenter. The PayId comes from the "payid" intent extra, or is an empty
 * PayId if that extra is missing, and the presenter reads it through getPayId. A switch change
 * goes to onToggleLock. The secondary button leads to a confirm dialog and then onUpdateTapped,
 * and the primary button leads to a confirm dialog and then onCloseTapped. The presenter then
 * drives the screen back through the view methods, which enable controls, show the loading
 * overlay, set the switch without re-triggering it, or show result dialogs that navigate through
 * deep links.
 */
package com.valnonix.mobilebankingkit.ui.payid.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.payid.management.PayIdPresenter
import app.payid.management.PayIdView
import app.payto.details.ConfirmDialog
import app.resources.ResourceIds
import app.resources.StringIds
import app.status2.PayIdStatus
import app.ui.binding.FormBinding2
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.ViewInsets
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity
import analytics.AnalyticsTracker

class PayIdSettingsActivity : BaseActivity(), PayIdView {

    private lateinit var viewBinding: FormBinding2
    /**
     * Set in onCreate from the intent extra before the presenter is refreshed; getPayId returns
     * this same instance.
     */
    private lateinit var payId: com.valnonix.mobilebankingkit.model.payid.PayId
    private lateinit var presenter: PayIdPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FormBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.appBar.appBar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        viewBinding.appBar.toolbar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        ViewInsets.setTopBottomInsetPadding(viewBinding.container)

        presenter = PayIdPresenter(
            view = this,
            analyticsManager = AnalyticsTracker.instance,
            configProvider = FeatureToggles.getInstance(),
            payIdService = ServiceLocator.createBillService(),
            nppVelnoLixService = ServiceLocator.getAccountService(),
        )

        // Android 13 (TIRAMISU) and later use the typed getParcelableExtra overload. Older
        // versions use the deprecated untyped one with a safe cast, so an extra of another type
        // falls back to a new PayId() just as a missing one does.
        payId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("payid", com.valnonix.mobilebankingkit.model.payid.PayId::class.java) ?: com.valnonix.mobilebankingkit.model.payid.PayId()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("payid") as? com.valnonix.mobilebankingkit.model.payid.PayId ?: com.valnonix.mobilebankingkit.model.payid.PayId()
        }
        // payId is assigned before refresh, so a getPayId call from the presenter finds the
        // lateinit property already set.
        presenter.refresh()

        viewBinding.title.text = payId.alias?.identifier
        // The switch is checked only when the alias status is DISABLED; a null alias gives null ==
        // DISABLED, which is false, so the switch starts unchecked.
        viewBinding.toggle.isChecked = payId.alias?.status == PayIdStatus.DISABLED
        viewBinding.caption.text = payId.alias?.name

        // Any change to the switch, by the user or by code, calls onToggleLock. setPayIdVisible
        // detaches this listener while it sets the state.
        viewBinding.toggle.setOnCheckedChangeListener { _, _ ->
            presenter.onToggleLock()
        }

        viewBinding.secondaryButton.setOnClickListener {
            // DialogUtils.builder may return null, in which case the chained calls are skipped and
            // no dialog appears. A blank message is passed as null.
            val builder = DialogUtils.builder(this)
            builder?.setMessage(getString(ResourceIds.payIdUpdateDialogMessage).nullIfBlank())
                ?.setTitle(getString(ResourceIds.payIdUpdateDialogTitle))
                ?.setPositiveButton(getString(ResourceIds.payIdUpdateDialogConfirm)) { dialog, which ->
                    presenter.onUpdateTapped()
                }
                ?.setNegativeButton(getString(ResourceIds.dialogCancel)) { dialog, which ->
                    dialog.dismiss()
                }
                ?.show()
        }

        // Closing also needs confirmation. Only the positive button reaches onCloseTapped, and
        // Cancel just dismisses.
        viewBinding.primaryButton.setOnClickListener {
            val builder = DialogUtils.builder(this)
            builder?.setMessage(getString(ResourceIds.payIdCloseDialogMessage).nullIfBlank())
                ?.setTitle(getString(ResourceIds.payIdCloseDialogTitle))
                ?.setNegativeButton(ResourceIds.dialogCancel) { dialog, which ->
                    dialog.dismiss()
                }
                ?.setPositiveButton(getString(ResourceIds.payIdCloseDialogConfirm)) { dialog, which ->
                    presenter.onCloseTapped()
                }
                ?.show()
        }
    }

    override fun getScreenName(): String = getString(ResourceIds.payIdSettingsScreenName)

    override fun getPayId() = payId

    override fun setPayIdEnabled(enabled: Boolean) {
        // true shows the loading overlay and false hides it; no other view changes here.
        viewBinding.loadingOverlay.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun refreshPayId() {

        // Calls BaseActivity's closeScreen, not this class's override, which only cancels pending
        // presenter work.
        super.closeScreen()
    }

    override fun hidePayIdForm() {
        // The dashboard is started with CLEAR_TOP first. PayIdManageActivity is started after it
        // with payidcreated set to true. If the dashboard link does not resolve, only the manage
        // screen is started.
        val dashboard = app.deeplink.DeepLinkParser.resolve("mbk://dashboard")
        dashboard?.let {
            IntentUtils.intentForDeepLink(this, it).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.let(::startActivity)
        }
        Intent(this, PayIdManageActivity::class.java).apply {
            putExtra("payidcreated", true)
        }.let(::startActivity)
    }

    override fun closeScreen() {
        presenter.cancelPending()
    }

    override fun setPayIdSwitched(enabled: Boolean) {
        viewBinding.primaryButton.isEnabled = enabled
    }

    override fun setPayIdLinked(enabled: Boolean) {
        viewBinding.toggle.isEnabled = enabled
    }

    override fun setPayIdVisible(visible: Boolean) {
        // The listener is removed while isChecked is set, so this programmatic change does not
        // call onToggleLock again, and then the same listener is put back.
        viewBinding.toggle.setOnCheckedChangeListener(null)
        viewBinding.toggle.isChecked = visible
        viewBinding.toggle.setOnCheckedChangeListener { _, _ ->
            presenter.onToggleLock()
        }
    }

    override fun setPayIdVerified(enabled: Boolean) {
        viewBinding.secondaryButton.isEnabled = enabled
    }

    /**
     * Reads the switch directly, so it reflects the last user tap or setPayIdVisible call.
     */
    override fun isPayIdActive(): Boolean = viewBinding.toggle.isChecked

    override fun showPayIdError() {
        // Only the yes button has an action here, and it leaves the screen through
        // openDashboardAndAgreements.
        ConfirmDialog(
            context = this,
            title = getString(ResourceIds.payIdErrorDialogTitle),
            body = getString(ResourceIds.payIdErrorDialogMessage),
            yesBtnText = getString(ResourceIds.payIdErrorDialogPositive),
            cancelBtnText = getString(ResourceIds.payIdErrorDialogSecondary),
            onYesClicked = { openDashboardAndAgreements() },
        ).show()
    }

    override fun showPayIdCreated() {
        DialogUtils.builder(this)?.apply {
            setMessage(getString(ResourceIds.payIdCreatedDialogMessage).nullIfBlank())
            setTitle(getString(ResourceIds.payIdCreatedDialogTitle))
            setPositiveButton(getString(ResourceIds.payIdCreatedDialogConfirm)) { _, _ ->
                presenter.onLocked()
            }
            setNegativeButton(getString(ResourceIds.dialogCancel)) { _, _ ->
                presenter.onPayIdCleared()
            }
            // The dialog is not cancelable, so it closes only through a button, and the presenter
            // hears either onLocked or onPayIdCleared.
            setCancelable(false)
            show()
        }
    }

    override fun showPayIdDeleted() {
        ConfirmDialog(
            context = this,
            title = getString(ResourceIds.payIdDeletedDialogTitle),
            body = getString(ResourceIds.payIdDeletedDialogMessage),
            yesBtnText = getString(ResourceIds.payIdDeletedDialogPositive),
            cancelBtnText = getString(ResourceIds.payIdDeletedDialogSecondary),
            onYesClicked = { openDashboardAndAgreements() },
        ).show()
    }

    private fun openDashboardAndAgreements() {
        // Any deep link that fails to resolve is skipped. The dashboard is started with CLEAR_TOP
        // and the pay link after it, and then this activity finishes whether or not either one
        // started.
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            IntentUtils.intentForDeepLink(this, deepLink).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.let(::startActivity)
        }
        DeepLinkParser.resolve("mbk://pay/velnolix")?.let { deepLink ->
            IntentUtils.intentForDeepLink(this, deepLink).let(::startActivity)
        }
        finish()
    }

    override fun showPayIdList() {
        DialogUtils.builder(this)?.apply {
            setMessage(getString(ResourceIds.payIdListDialogMessage).nullIfBlank())
            setTitle(getString(ResourceIds.payIdListDialogTitle))
            setPositiveButton(getString(ResourceIds.payIdListDialogPositive)) { _, _ ->
                presenter.onLocked()
            }
            setNegativeButton(getString(ResourceIds.payIdListDialogNegative)) { _, _ ->
                presenter.onPayIdCleared()
            }
            // As in showPayIdCreated, only the two buttons can close this dialog: positive leads
            // to onLocked and negative to onPayIdCleared.
            setCancelable(false)
            show()
        }
    }
}
