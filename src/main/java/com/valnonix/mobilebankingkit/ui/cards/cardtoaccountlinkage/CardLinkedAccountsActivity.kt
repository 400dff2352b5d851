/*
 * Shows the accounts linked to one card as a Compose screen, taking both the card and the list of
 * linked accounts from the launching intent. Each extra is read with the typed API 33 overload or
 * the older untyped getter, depending on the running version. If either extra is missing, the
 * activity finishes instead of drawing anything.
 */
package com.valnonix.mobilebankingkit.ui.cards.cardtoaccountlinkage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import app.ui.cardlinkage.DisplayCardLinkedAccountsScreen
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds

class CardLinkedAccountsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)

        val sdkVersion = Build.VERSION.SDK_INT
        val cardInfo = if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            // On older versions the as? cast turns an extra of another type into null, which leads
            // to the finish below.
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        val cardLinkedAccounts = if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("card_linked_accounts", CardLinkedAccount::class.java)
        } else {
            intent.getParcelableArrayListExtra<CardLinkedAccount>("card_linked_accounts")
        }

        // Only null stops the screen from showing: an empty account list is still passed through
        // and displayed.
        if ((cardInfo != null) && (cardLinkedAccounts != null)) {
            setContent {
                DisplayCardLinkedAccountsScreen(
                    LocalContext.current,
                    cardLinkedAccounts,
                    title.toString(),
                    cardInfo
                )
            }
        } else {
            finish()
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.card_linked_accounts_screen_name)
    }
}
