/*
 * Lets the user set a new PIN for a card passed in the launching intent. onCreate reads and shows
 * the card, then wires two entry fields whose text watchers keep the submit button enabled only
 * while both hold at least four characters. If a resource flag is on, it also draws a Compose
 * banner. attemptChange checks the entries locally, then calls the crypto service on a coroutine
 * built from the activity's coroutineContext. It hides the loading overlay on both success and
 * failure, and finishes only on success.
 */
package com.valnonix.mobilebankingkit.ui.cards.changepin

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.resources.ResourceIds
import app.resources.ViewIds
import app.ui.binding.CardDetailBinding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.StringIds
import app.util.setBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChangeCardPINActivity : BaseActivity() {

    override fun getScreenName(): String = getString(ResourceIds.changeCardPinTitle)

    private lateinit var viewBinding: CardDetailBinding
    /**
     * Used only by attemptChange's exact-length check; updateSubmitState compares against its own
     * literal 4, so the two thresholds change independently.
     */
    private val maxPinLength = 4

    /**
     * Stays null when the intent has no usable card, which makes attemptChange do nothing after
     * validation.
     */
    private var card: Card? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CardDetailBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.footer.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.contentLayout.setBottomInsetPadding()

        // API 33 and later use the typed overload; older versions use the untyped call with a safe
        // cast, so an extra of another type yields null rather than throwing.
        val presetCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        this.card = presetCard
        // finish() does not stop onCreate, so the listeners and banner below are still set up for
        // a screen that is closing.
        if (presetCard != null) {
            viewBinding.cardView.setCard(presetCard)
        } else {
            finish()
        }

        // Starts disabled because both fields are empty; the two watchers below re-evaluate it
        // after every edit.
        viewBinding.submitButton.isEnabled = false
        viewBinding.submitButton.setOnClickListener { attemptChange() }

        // secondCodeView holds the new PIN and codeView holds the confirmation, as attemptChange
        // reads them.
        viewBinding.secondCodeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // NOOP
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // NOOP
            }
        })
        viewBinding.codeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // NOOP
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // NOOP
            }
        })

        // When the flag is false, composeView is left with whatever visibility the layout gives
        // it.
        if (resources.getBoolean(ViewIds.changePinContentEnabled)) {
            viewBinding.composeView.visibility = View.VISIBLE
            viewBinding.composeView.setContent {
                // The change-PIN banner: its icon and title on the banner background.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, bottom = 15.dp)
                        .paint(painterResource(StringIds.changePinBackground), contentScale = ContentScale.FillBounds)
                        .padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.changePinIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(StringIds.changePinIconTint)
                    )
                    Text(text = stringResource(ResourceIds.changePinTitle), modifier = Modifier.padding(start = 15.dp))
                }
            }
        }
    }

    fun updateSubmitState() {
        // Null text counts as length 0. This only gates the button: "123" keeps it off, while
        // "12345" turns it on but is then rejected by attemptChange's exact-length check.
        val newPinComplete = (viewBinding.secondCodeView.text?.length ?: 0) >= 4
        val confirmPinComplete = (viewBinding.codeView.text?.length ?: 0) >= 4
        viewBinding.submitButton.isEnabled = newPinComplete && confirmPinComplete
    }

    fun attemptChange() {
        val newPin = viewBinding.secondCodeView.editableText.toString()
        val confirmPin = viewBinding.codeView.editableText.toString()

        // Exactly maxPinLength characters are required; only the new PIN's length is checked, and
        // the confirmation must then match it.
        if (newPin.length != maxPinLength) {
            showToast("New PIN must be $maxPinLength digits.")
            return
        }

        // The comparison ignores case, which makes no difference for digit-only input.
        if (!newPin.equals(confirmPin, true)) {
            showToast("PIN numbers do not match.")
            return
        }

        // With no card, nothing happens and no message is shown.
        card?.let {
            viewBinding.loadingOverlay.setVisible(true)
            CoroutineScope(coroutineContext).launch {
                try {
                    ServiceLocator.getCryptoService().setPin(it.id, null, newPin)
                    // The overlay is hidden before the toast and finish, and again in the catch
                    // branch, so it never stays up after the call returns or throws.
                    viewBinding.loadingOverlay.setVisible(false)
                    showToast(getString(ResourceIds.pinChangedMessage))
                    finish()
                } catch (e: Exception) {
                    viewBinding.loadingOverlay.setVisible(false)
                    showError(e)
                }
            }
        }
    }
}
