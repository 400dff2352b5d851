/*
 * Shows the Compose confirmation screen for a requested card limit, reading the card and amount
 * from the extras CardLimitActivity sets. It finishes at once when the card is missing or not a
 * Card, and a missing amount is passed on as 0.0.
 */
package com.valnonix.mobilebankingkit.ui.cards.limits

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import app.mirelix.CardLimitSuccessScreen
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.BaseActivity
import res.R

class CardLimitSuccessActivity : BaseActivity() {

  override fun getScreenName(): String {
    return getString(R.string.cl_confirmation_title)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setAutoLogoutAllowed(true)

    val parcelableCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getParcelableExtra("card", Card::class.java)
    } else {
      intent.getParcelableExtra<Parcelable>("card") as? Card
    }
    parcelableCard?.also { card ->
      val requestedLimit = intent.getDoubleExtra("requestedLimit", 0.0)

      setContent {
        CardLimitSuccessScreen(
            title = title.toString(),
            card = card,
            amountRequested = requestedLimit
        )
      }
    } ?: finish()
  }

  /**
   * Sets an OK result before finishing, which is the result CardLimitActivity waits for before
   * closing itself.
   */
  override fun closeScreen() {
    setResult(RESULT_OK)
    finish()
  }
}
