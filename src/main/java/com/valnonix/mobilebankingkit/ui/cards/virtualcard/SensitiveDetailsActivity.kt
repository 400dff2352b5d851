/*
 * Shows a virtual card's sensitive details in a Compose screen, built from two Parcelable extras,
 * "card" and "sensitiveDetails", taken from the launching intent. onCreate reads each extra with
 * the typed API on Android 13 and above and with a cast on older versions. If either extra is
 * missing, the activity finishes at once. Otherwise it derives the displayed number and name, then
 * hands them to SensitiveDetailsScreen with both objects.
 */
package com.valnonix.mobilebankingkit.ui.cards.virtualcard

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardDetail
import com.valnonix.mobilebankingkit.ui.BaseActivity
import resources.R
import virtualcard.SensitiveDetailsScreen

class SensitiveDetailsActivity : BaseActivity() {

    // Groups the card number in blocks of four digits
    private fun formatCardNumberForDisplay(cardNumber: String): String =
        cardNumber.chunked(4).joinToString(" ")

    override fun getScreenName(): String = getString(R.string.virtual_card_details)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)

        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra("card") as? Card
        }

        val sensitive = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("sensitiveDetails", CardDetail::class.java)
        } else {
            intent.getParcelableExtra("sensitiveDetails") as? CardDetail
        }

        // Without both objects there is nothing to show, so the screen closes before setContent
        // runs.
        if (card == null || sensitive == null) {
            finish()
            return
        }

        // The number in the sensitive details wins, and the card's own number is only the fallback
        // when it is null.
        val cardNumber = sensitive.cardNumber ?: card.number

        val embossingLine1 = sensitive.embossingLine1
        val embossingLine2 = sensitive.embossingLine2

        // When both embossing lines are non-blank, the name is both lines joined by a newline.
        // Otherwise it is whichever line is non-blank, or null when both are blank. For example,
        // line1 "A" and line2 " " give "A".
        val cardName: String? = if (embossingLine1.isNullOrBlank() || embossingLine2.isNullOrBlank()) {
            embossingLine1.takeUnless { it.isNullOrBlank() } ?: embossingLine2.takeUnless { it.isNullOrBlank() }
        } else {
            "$embossingLine1\n$embossingLine2"
        }

        setContent {
            // The number is grouped before display, so a 16-character number "1234567890123456"
            // shows as "1234 5678 9012 3456".
            SensitiveDetailsScreen(title.toString(), formatCardNumberForDisplay(cardNumber), cardName, card, sensitive)
        }
    }
}
