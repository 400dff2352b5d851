/*
 * Shows the receipt after a card is reported lost or stolen, using Compose and the card and isLost
 * flag from the intent. onCreate picks the title, message and help text from those extras and a
 * feature toggle, then renders LostStolenReceipt with two buttons. One launches
 * ReplaceCardActivity for the card; the other closes the screen with RESULT_OK. Any result coming
 * back from the replacement flow also closes this screen with RESULT_OK. If no card is passed, the
 * activity finishes without showing content.
 */
package com.valnonix.mobilebankingkit.ui.cards.loststolen.receipt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.replacecard.ReplaceCardActivity
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import cards.loststolen.receipt.LostStolenReceipt
import app.resources.ResourceIds
import app.util.IntentUtils
import app.util.htmlToSpannable
import strings.linkify

private const val CODE_LOST_STOLEN_RECEIPT = 1987

class LostStolenReceiptActivity : BaseActivity() {
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Defaults to false, so a missing isLost extra is treated as stolen.
     */
    private var isLost: Boolean = false
    /**
     * Feature toggle source, read in onCreate to choose between the two help-text templates.
     */
    private val receiptStatus = FeatureToggles.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleAuthResult(CODE_LOST_STOLEN_RECEIPT, it)
            }

        // Uses the typed lookup on API 33 and above; older versions cast an untyped Parcelable,
        // which gives null for a non-Card.
        val extraCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        extraCard?.let { card ->
            isLost = intent.getBooleanExtra("isLost", false)
            title = if (isLost) getString(ResourceIds.cardLostTitle) else getString(ResourceIds.cardStolenTitle)

            val lostStolenMessage = if (isLost) {
                getString(ResourceIds.cardLostMessage)
            } else {
                getString(ResourceIds.cardStolenMessage)
            }

            val subTextWithInactiveLink = getString(ResourceIds.receiptHelpLink)
            // Both branches linkify the same link string with the same secure-messaging callback;
            // only the template differs, with receiptHelpTextAlternate used when receipt actions
            // are enabled.
            val helpText =
                if (receiptStatus.isReceiptActionsEnabled()) {
                    linkify(
                        getString(
                            ResourceIds.receiptHelpTextAlternate,
                            getString(ResourceIds.helpTemplateFirstArg),
                            getString(ResourceIds.helpTemplateSecondArg),
                            subTextWithInactiveLink
                        ).htmlToSpannable(),
                        subTextWithInactiveLink
                    ) {
                        openSecureMessaging()
                    }
                } else {
                    linkify(
                        getString(
                            ResourceIds.receiptHelpText,
                            getString(ResourceIds.helpTemplateFirstArg),
                            getString(ResourceIds.helpTemplateSecondArg),
                            subTextWithInactiveLink
                        ).htmlToSpannable(),
                        subTextWithInactiveLink
                    ) {
                        openSecureMessaging()
                    }
                }

            // title is the activity title set above, passed to the composable as a String.
            setContent {
                LostStolenReceipt(
                    title.toString(),
                    lostStolenMessage,
                    helpText,
                    onClickedLeftBtn = { openReplaceCard(card) },
                    onClickedSecondBtn = {
                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }
        } ?: finish()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.lostStolenReceiptScreenName)
    }

    /**
     * Closes the receipt with RESULT_OK for every result, whatever the request code or result
     * code, so backing out of the replacement flow also ends this screen; super runs afterwards.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Always finish on result
        setResult(RESULT_OK)
        finish()

        super.handleAuthResult(requestCode, result)
    }

    private fun openSecureMessaging() {
        // Does nothing if the deep link cannot be resolved.
        DeepLinkParser.resolve("mbk://contact/securemessaging")?.let { deepLink ->
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            startActivity(intent)
        }
    }

    private fun openReplaceCard(card: Card) {
        val replaceIntent = Intent(this, ReplaceCardActivity::class.java)
        replaceIntent.putExtra("card", card)
        // The result reaches handleAuthResult through resultLauncher, tagged with
        // CODE_LOST_STOLEN_RECEIPT.
        launchWithResult(replaceIntent, resultLauncher)
    }
}
