/*
 * Shows the replace-card form for the card passed in the launching intent and hands that card to a
 * CardsPresenter along with this activity as its CardsView. Clicks on the four form controls go to
 * presenter methods, except the note text, which ends the flow at once with RESULT_OK. The
 * overridden CardsView methods toggle those controls, fill the heading and description, start the
 * confirmation screen, place a support call or follow a deep link. The confirmation screen's
 * result code is passed back to this activity's caller, and getScreenName reports whichever screen
 * name was last assigned.
 */
package com.valnonix.mobilebankingkit.ui.cards.replacecard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cards.CardsPresenter
import app.cards.view.CardsView
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.cards.replacecard.confirm.ReplaceCardConfirmActivity
import app.data.FeatureToggles
import app.ui.binding.DetailFormBinding2
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.util.htmlToSpannable
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class ReplaceCardActivity : BaseActivity(), CardsView {

    private lateinit var viewBinding: DetailFormBinding2
    private lateinit var presenter: CardsPresenter
    private lateinit var replacementLauncher: ActivityResultLauncher<Intent>

    private lateinit var originCard: Card
    /**
     * Screen name returned by getScreenName; empty until hideLoading or showEmptyState assigns one
     * of two resource strings.
     */
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DetailFormBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.emptyState.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.content.setBottomSystemBarPadding()
        // Launchers must be registered before the activity is started, so this happens in
        // onCreate; results come back through onReplacementResult.
        replacementLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onReplacementResult(result)
        }

        // API 33 added the typed getParcelableExtra overload; older versions use the untyped call
        // with a safe cast, so a wrong type also yields null.
        originCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("card", Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("card") as? Card
        } ?: run {
            // Without a card there is nothing to show, so the activity closes and onCreate returns
            // before the presenter and click listeners are set up.
            finish()
            return
        }

        presenter = CardsPresenter(this, originCard, FeatureToggles.getInstance())
        presenter.start()

        // The button label embeds the customer service phone number.
        viewBinding.cancelButton.text = getString(
            ResourceIds.callToReplaceButtonLabel,
            getString(ResourceIds.customerServicePhoneNumber)
        )
        viewBinding.confirmButton.setOnClickListener { onOrderReplacementClick(it) }
        viewBinding.noteText.setOnClickListener { onSkipClick(it) }
        viewBinding.cancelButton.setOnClickListener { onCallToReplaceClick(it) }
        viewBinding.titleText.setOnClickListener { onBranchActionClick(it) }
    }

    private fun onOrderReplacementClick(sender: View) {
        presenter.onDismiss()
    }

    /**
     * Ends the flow directly with RESULT_OK without involving the presenter.
     */
    private fun onSkipClick(sender: View) {
        setResult(RESULT_OK)
        finish()
    }

    private fun onCallToReplaceClick(sender: View) {
        presenter.onRemoveCard()
    }

    private fun onBranchActionClick(sender: View) {
        presenter.onRefresh()
    }

    /**
     * Tags the confirmation result with the replacement request code so handleAuthResult forwards
     * it to the caller.
     */
    private fun onReplacementResult(result: ActivityResult) {
        handleAuthResult(REQUEST_CODE_AUTH_REPLACEMENT, result)
    }

    /**
     * Each of these four setters shows or hides one fixed control, for example
     * setCardsEnabled(true) shows titleText and setDeleteVisible(false) hides confirmButton.
     */
    override fun setCardsEnabled(enabled: Boolean) {
        viewBinding.titleText.setVisible(enabled)
    }

    override fun setRefreshing(refreshing: Boolean) {
        viewBinding.noteText.setVisible(refreshing)
    }

    override fun setSwipeEnabled(swipeEnabled: Boolean) {
        viewBinding.cancelButton.setVisible(swipeEnabled)
    }

    override fun setDeleteVisible(deleteVisible: Boolean) {
        viewBinding.confirmButton.setVisible(deleteVisible)
    }

    /**
     * The heading includes the card type, and the description resource is parsed as HTML into
     * styled text.
     */
    override fun showCardDetails(card: Card) {
        viewBinding.amountText.text = getString(ResourceIds.replaceCardHeading, card.type)

        val replacementLabel = getString(ResourceIds.replaceCardDescription)
        viewBinding.dateText.text = replacementLabel.htmlToSpannable()
    }

    /**
     * The alternate heading and description are set as plain strings, without HTML parsing.
     */
    override fun hideRetry() {
        viewBinding.amountText.text = getString(ResourceIds.replaceCardAlternateHeading)
        viewBinding.dateText.text = getString(ResourceIds.replaceCardAlternateDescription)
    }

    override fun showCardRemoved(card: Card) {
        // The confirmation screen gets the card under the same "card" key this activity reads; its
        // result returns via replacementLauncher.
        launchWithResult(Intent(this, ReplaceCardConfirmActivity::class.java).apply {
            putExtra("card", card)
        }, replacementLauncher)
    }
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only the replacement request code copies the returned result code (for example
        // RESULT_CANCELED) to this activity's result and finishes; super still runs for every
        // code.
        if (requestCode == REQUEST_CODE_AUTH_REPLACEMENT) {
            setResult(result.resultCode)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun showRetry() {
        // Without CALL_PHONE the call cannot be placed, so permission is requested and
        // onRequestPermissionsResult calls back here once it is granted.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CALL_PHONE), REQUEST_PERMISSION_CALL
            )
            return
        }
        startActivity(
            Intent(
                Intent.ACTION_CALL,
                Uri.parse(getString(ResourceIds.customerServicePhoneUri))
            )
        )
    }

    override fun showLoading() {
        // A resolved deep link with an explicit target class is started directly; otherwise it
        // needs both an action and a URI, and nothing starts if either is missing or resolution
        // fails.
        DeepLinkParser.resolve(DEEP_LINK)?.let { resolvedDeepLink ->
            val targetClass = resolvedDeepLink.targetClass
            if (targetClass != null) {
                startActivity(Intent(this, targetClass))
                return
            }

            val action = resolvedDeepLink.action
            val uri = resolvedDeepLink.uri
            if (action != null && uri != null) {
                startActivity(Intent(action, uri))
            }
        }
    }

    override fun hideLoading() {
        title = getString(ResourceIds.replaceCardScreenName)
    }

    override fun showEmptyState() {
        title = getString(ResourceIds.replaceCardAlternateScreenName)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION_CALL) {
            // An empty grantResults array means the request was interrupted and is treated like a
            // denial, showing the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showRetry()
                return
            }
            Toast.makeText(
                this, "Calling is currently disabled for this app", Toast.LENGTH_LONG
            ).show()
            return
        }

        // Request codes other than the call permission are left to the base activity.
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
    }

    override fun getScreenName(): String {
        return title
    }

    companion object {
        /**
         * REQUEST_PERMISSION_CALL must match the check in onRequestPermissionsResult, and
         * REQUEST_CODE_AUTH_REPLACEMENT the check in handleAuthResult.
         */
        private const val REQUEST_PERMISSION_CALL = 1366
        private const val DEEP_LINK = "mbk://telnorex"
        private const val REQUEST_CODE_AUTH_REPLACEMENT = 1987
    }
}
