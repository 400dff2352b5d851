/*
 * Shows the alert settings for one account, passed in under the "SourceAccount" extra, and marks
 * which of its two alert types are registered. The account number is drawn either by a Compose
 * view or by the classic account card, depending on a feature toggle. While the screen is resumed
 * it listens to member-alert updates, and each update re-fetches the threshold and
 * scheduled-balance alerts to set their indicators. Tapping a section opens that alert's editor
 * with the same account, so the subscribe in onResume and the dispose in onPause must stay paired.
 */
package com.valnonix.mobilebankingkit.ui.alerts.account

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.data.FeatureToggles
import logging.Logger
import app.resources.ResourceIds
import app.ui.binding.AccountDetailsBinding2
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import ui.account.AlertAccountView
import com.valnonix.mobilebankingkit.ui.alerts.account.scheduledbalance.ScheduledBalanceAlertActivity
import com.valnonix.mobilebankingkit.ui.alerts.account.threshold.ThresholdAlertActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountAlertsActivity : BaseActivity() {
    private lateinit var binding: AccountDetailsBinding2
    /**
     * Stays null when the extra is missing or of another type; the screen then stays open but
     * refreshInformation does nothing.
     */
    private var account: AccountBasicData? = null
    private val alertService = ServiceLocator.getLocaleService()
    /**
     * Non-null only between onResume and onPause, when it disposes the live subscription.
     */
    private var disposeAlertSubscription: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountDetailsBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.keypad.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)

        // API 33 and later use the typed lookup; older versions use the untyped one with a safe
        // cast, so a wrong type gives null instead of throwing.
        account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("SourceAccount", AccountBasicData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("SourceAccount") as? AccountBasicData
        }

        // The two `!!` below depend on this check, and the shown code never reassigns account
        // after onCreate.
        if (account != null) {
            if (FeatureToggles.getInstance().isComposeEnabled()) {
                binding.accountCard.visibility = View.GONE
                binding.composeServices.visibility = View.VISIBLE
                binding.composeServices.setContent {
                    AlertAccountView(text = account!!.accountNumber.orEmpty())
                }
            } else {
                binding.composeServices.visibility = View.GONE
                binding.accountCard.setAccount(account!!.accountNumber)
            }
        }

        binding.llAccountDetails.setOnClickListener(this::onThresholdClicked)
        binding.llBalanceSection.setOnClickListener(this::onScheduledClicked)
    }

    override fun onResume() {
        super.onResume()

        val subscription = alertService.observeMemberAlerts().subscribe(
            {
                refreshInformation()
            },
            {
                showToast("Could not refresh alerts.")
                Logger.log(it)
            },
        )
        // Wrapping dispose in a lambda keeps only a plain callback in the field, not the
        // subscription object.
        disposeAlertSubscription = { subscription.dispose() }
    }

    override fun onPause() {
        // Clearing the field after invoking means a later onPause without a new onResume does
        // nothing.
        disposeAlertSubscription?.invoke()
        disposeAlertSubscription = null
        super.onPause()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.accountAlertsTitle)
    }

    private fun refreshInformation() {
        // This local shadows the field; a null account or null account number returns before any
        // indicator is hidden.
        val account = account?.accountNumber ?: return

        // Hidden until the current registrations have been loaded.
        binding.tvAccountDetails.setVisible(false)
        binding.tvBalance.setVisible(false)

        // Both lookups run one after the other in one coroutine, so if the threshold lookup
        // throws, the scheduled lookup is skipped and both indicators stay hidden.
        CoroutineScope(coroutineContext).launch {
            try {
                val thresholdAlert = alertService.getThresholdAccountAlert(account)
                val scheduledAlert = alertService.getScheduledBalanceAlert(account)

                // Shown only for a non-null registrationId; for example, a registered threshold
                // alert with no scheduled one shows tvAccountDetails and keeps tvBalance hidden.
                binding.tvAccountDetails.setVisible(thresholdAlert.registrationId != null)
                binding.tvBalance.setVisible(scheduledAlert.registrationId != null)
            } catch (e: Exception) {
                Logger.log(e)
            }
        }
    }

    private fun openScheduledAlert() {
        val intent = Intent(this, ScheduledBalanceAlertActivity::class.java)
        // Reuses the "SourceAccount" key, so the child screen reads the account the same way this
        // one does.
        intent.putExtra("SourceAccount", account)
        startActivity(intent)
    }

    private fun openThresholdAlert() {
        val intent = Intent(this, ThresholdAlertActivity::class.java)
        intent.putExtra("SourceAccount", account)
        startActivity(intent)
    }

    /**
     * The unused view parameter only matches the click-listener signature for the method
     * references in onCreate.
     */
    private fun onThresholdClicked(view: View) = openThresholdAlert()
    private fun onScheduledClicked(view: View) = openScheduledAlert()
}
