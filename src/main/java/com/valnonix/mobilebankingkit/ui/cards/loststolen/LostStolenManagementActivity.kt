/*
 * Shows the lost-or-stolen screen for a card and routes the user into reporting it. onCreate reads
 * the Card from the intent and builds a CardActionsPresenter with this activity as its view. Taps
 * on the help link, the details row and the footer row go to the presenter. deleteCard and
 * shareCard both open ReportLostStolenActivity through one launcher, differing only in the isLost
 * or isStolen flag. A successful report closes this screen with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.cards.loststolen

import card.actions.CardActionsPresenter
import card.actions.LostStolenPresenter
import card.actions.LostStolenView
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.CreditCardBinding
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.loststolen.report.ReportLostStolenActivity
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.util.IntentUtils
import app.util.ViewInsets
import app.util.htmlToSpannable
import strings.linkify

/**
 * Request code that the launcher callback passes to handleAuthResult; no other code is produced
 * here.
 */
private const val CODE_LOST_STOLEN_MGMT = 1984

class LostStolenManagementActivity : BaseActivity(), LostStolenView {
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var binding: CreditCardBinding
    private lateinit var presenter: LostStolenPresenter
    private lateinit var originCard: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreditCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(binding.includedSection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomSystemBarPadding(binding.root)
        // Registered in onCreate, before the activity starts; every result from the report screen
        // arrives here tagged with CODE_LOST_STOLEN_MGMT.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleAuthResult(CODE_LOST_STOLEN_MGMT, it)
            }

        // Uses the typed lookup on API 33 and above; older versions read an untyped Parcelable,
        // and the safe cast gives null for anything that is not a Card.
        val extraCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("card") as? Card
        }
        // Without a card the screen finishes and returns before the presenter is built, so
        // originCard and presenter are never read while uninitialised.
        extraCard?.let {
            originCard = it
        } ?: run {
            finish()
            return
        }

        presenter = CardActionsPresenter(this, originCard)

        presenter.onPrimaryAction()
        val helpString = getString(ResourceIds.lostStolenHelpLink)
        // The help link string is both the third format argument and the text handed to linkify,
        // together with a callback to presenter.onSecondaryAction.
        binding.numberText.text = linkify(
            getString(
                ResourceIds.lostStolenHelpText,
                getString(ResourceIds.helpTemplateFirstArg),
                getString(ResourceIds.helpTemplateSecondArg),
                helpString
            ).htmlToSpannable(),
            helpString
        ) {
            presenter.onSecondaryAction()
        }
        // LinkMovementMethod lets clickable spans in the TextView receive taps; the transparent
        // highlight hides the tint shown on press.
        binding.numberText.movementMethod = LinkMovementMethod.getInstance()
        binding.numberText.highlightColor = Color.TRANSPARENT
        binding.detailsLayout.setOnClickListener {
            presenter.onDelete()
        }
        binding.footerLayout.setOnClickListener {
            presenter.onShare()
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.lostStolenScreenName)
    }

    override fun showPrimaryAction(card: Card) {
        binding.cardView.setCard(card)
    }

    override fun deleteCard(card: Card) {
        val rlsIntent = Intent(this, ReportLostStolenActivity::class.java)
        rlsIntent.putExtra("card", card)
        rlsIntent.putExtra("isLost", true)
        launchWithResult(rlsIntent, resultLauncher)
    }

    override fun shareCard(card: Card) {
        val rlsIntent = Intent(this, ReportLostStolenActivity::class.java)
        rlsIntent.putExtra("card", card)
        rlsIntent.putExtra("isStolen", true)
        launchWithResult(rlsIntent, resultLauncher)
    }

    override fun showSecondaryAction() {
        // If the deep link does not resolve, nothing is started.
        DeepLinkParser.resolve("mbk://contact/securemessaging")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            startActivity(intent)
        }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // The launcher always passes CODE_LOST_STOLEN_MGMT, so in practice only the result code
        // decides; a cancelled report leaves this screen open, and super runs either way.
        if (result.resultCode == Activity.RESULT_OK
            && requestCode == CODE_LOST_STOLEN_MGMT
        ) {
            setResult(RESULT_OK)
            finish()
        }

        super.handleAuthResult(requestCode, result)
    }
}
