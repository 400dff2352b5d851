/*
 * Shows a card's alert summary: the card comes from the "card" extra, and the screen closes when
 * it is missing. While the screen is resumed, each member-alert update runs describeAllAlerts,
 * which starts one coroutine per mode from 5 to 8. Each coroutine fetches the alert for its mode
 * and the card threshold alert for that mode, then shows the row's subtitle when either has a
 * registration. Tapping a row opens CardAlertActivity with that row's mode and the same card. The
 * subscription lives from onResume to onPause.
 */
package com.valnonix.mobilebankingkit.ui.alerts.card

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import logging.Logger
import app.resources.ResourceIds
import app.ui.binding.CreditCardBinding3
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.alerts.card.alertmode.CardAlertActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardAlertsActivity : BaseActivity() {
    private lateinit var binding: CreditCardBinding3
    private var card: Card? = null
    private val alertService = ServiceLocator.getLocaleService()
    /**
     * Holds the dispose callback for the current subscription; null while the screen is paused.
     */
    private var stopObservingAlerts: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreditCardBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The typed lookup needs API 33; on older versions the safe cast turns a wrong type into
        // null.
        card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }

        if (card != null) {
            binding.creditCard.setCard(card!!)
        } else {
            finish()
        }

        binding.expiryLayout.setOnClickListener(this::onMode5Clicked)
        binding.topLayout.setOnClickListener(this::onMode6Clicked)
        binding.bottomLayout.setOnClickListener(this::onMode7Clicked)
        binding.chipLayout.setOnClickListener(this::onMode8Clicked)
    }

    override fun onResume() {
        super.onResume()

        val subscription = alertService.observeMemberAlerts().subscribe(
            {
                describeAllAlerts()
            },
            {
                showToast("Could not refresh alerts.")
                Logger.log(it)
            },
        )
        stopObservingAlerts = { subscription.dispose() }
    }

    override fun onPause() {
        stopObservingAlerts?.invoke()
        stopObservingAlerts = null
        super.onPause()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.cardAlertsTitle)
    }

    private fun describeAlertInTextView(mode: Int, id: Int) {
        // The id must belong to a TextView, or the cast throws before any coroutine starts.
        val textView = findViewById<View>(id) as TextView
        // Without a card the subtitle keeps whatever visibility it already has.
        val currentCard = card ?: return

        CoroutineScope(coroutineContext).launch {
            try {
                val alert1 = getCardAlertForMode(mode)
                val thresholdAlert = alertService.getCardThresholdAlert(currentCard.id, mode)
                // GONE only when neither alert is registered; for example, mode 7 with no credit
                // card alert but a registered threshold alert gives VISIBLE.
                textView.visibility =
                    if (alert1.registrationId == null &&
                        thresholdAlert.registrationId == null
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            } catch (e: Exception) {
                // Any failure in either lookup hides the subtitle rather than leaving its earlier
                // state.
                textView.visibility = View.GONE
                Logger.log(e)
            }
        }
    }

    /**
     * An unknown mode or a null service result gives a default CardAlert, so callers can always
     * read registrationId without a null check.
     */
    private suspend fun getCardAlertForMode(mode: Int): MemberAlerts.CardAlert {
        val current = card ?: return MemberAlerts.CardAlert()
        // Mode 5 maps to the ATM withdrawal alert, 6 to EFTPOS, 7 to credit card and 8 to payWave.
        return when (mode) {
            5 -> alertService.getAtmWithdrawalAlert(current.id)
            6 -> alertService.getEftposAlert(current.id)
            7 -> alertService.getCreditCardAlert(current.id)
            8 -> alertService.getPayWaveAlert(current.id)
            else -> MemberAlerts.CardAlert()
        } ?: MemberAlerts.CardAlert()
    }

    private fun openCardAlertMode(mode: Int) {
        val intent = Intent(this, CardAlertActivity::class.java)
        intent.putExtra("mode", mode)
        // The card goes back out under the same "card" key this screen reads, next to an Int
        // "mode".
        intent.putExtra("card", card)
        startActivity(intent)
    }

    private fun describeAllAlerts() {
        // The four calls start separate coroutines, so each subtitle updates on its own, in
        // whatever order its lookups finish.
        describeAlertInTextView(5, binding.expirySubtitle.id)
        describeAlertInTextView(6, binding.topSubtitle.id)
        describeAlertInTextView(7, binding.bottomSubtitle.id)
        describeAlertInTextView(8, binding.chipSubtitle.id)
    }

    /**
     * Each row's click mode matches the mode describeAllAlerts uses for that row's subtitle:
     * expiry 5, top 6, bottom 7, chip 8.
     */
    private fun onMode5Clicked(view: View) = openCardAlertMode(5)
    private fun onMode6Clicked(view: View) = openCardAlertMode(6)
    private fun onMode7Clicked(view: View) = openCardAlertMode(7)
    private fun onMode8Clicked(view: View) = openCardAlertMode(8)
}
