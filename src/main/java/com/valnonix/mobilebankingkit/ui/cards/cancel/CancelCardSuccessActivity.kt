/*
 * Shows the confirmation that a card was cancelled as a Compose screen built from the activity
 * title, a boolean resource and the card name from the intent. Closing it returns RESULT_OK, which
 * the cancel screen uses to finish itself.
 */
package com.valnonix.mobilebankingkit.ui.cards.cancel

import androidx.compose.ui.res.booleanResource
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import cancelcard.CancelCardSuccessScreen
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds
import resources.UiResourceIds

class CancelCardSuccessActivity : BaseActivity() {
    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)

        // A missing or blank extra falls back to "card"; for example, an empty string becomes
        // "card".
        val cardName = intent.getStringExtra("cardName").takeUnless { it.isNullOrBlank() } ?: "card"

        setContent {
            CancelCardSuccessScreen(
                title.toString(),
                booleanResource(UiResourceIds.cancel_card_success_resource),
                cardName
            )
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.cancel_card_success_screen_name)
    }
}
