/*
 * Runs the card management screen for one card taken from the launching intent's "card" extra,
 * finishing at once if that extra is missing or of another type. onCreate inflates the layout,
 * builds the presenter from the card and service-locator services, calls its init, then routes
 * each tappable container to one presenter action. The presenter calls back through the CardView2
 * methods, which show, hide or recolor parts of the layout, swap the temporary-lock look, show
 * toasts and dialogs, or start other card screens with the card attached. Screens started through
 * a result launcher report back under a fixed request code to handleAuthResult, where RESULT_OK
 * refreshes presenter data, accepts the sensitive-details terms or closes this screen.
 */
package com.valnonix.mobilebankingkit.ui.cards.management

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.card.views.CardManagementActions
import app.card.views.CardManagementPresenter
import app.card.views.CardView2
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.onboarding2.CardFeature
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.DashboardBinding
import app.util.DialogUtils
import app.util.setBottomSystemBarPadding
import app.util.nullIfBlank
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardDetail
import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.alerts.AlertsActivity
import com.valnonix.mobilebankingkit.ui.alerts.card.CardAlertsActivity
import com.valnonix.mobilebankingkit.ui.cards.activation.CardActivationActivity
import com.valnonix.mobilebankingkit.ui.cards.activation.receipt.ActivationReceiptActivity
import com.valnonix.mobilebankingkit.ui.cards.cancel.CancelCardActivity
import com.valnonix.mobilebankingkit.ui.cards.cardtoaccountlinkage.CardLinkedAccountsActivity
import com.valnonix.mobilebankingkit.ui.cards.changepin.ChangeCardPINActivity
import com.valnonix.mobilebankingkit.ui.cards.controls.CardControlsActivity
import com.valnonix.mobilebankingkit.ui.cards.loststolen.LostStolenManagementActivity
import com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.reducelimit.ReduceCardLimitEndToEndActivity
import com.valnonix.mobilebankingkit.ui.cards.virtualcard.SensitiveDetailsActivity
import com.valnonix.mobilebankingkit.ui.remoteonboarding.RemoteOnboardingActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import java.util.Locale

class CardManagementActivity :  BaseActivity(), CardView2 {

    override fun getScreenName(): String = getString(ResourceIds.x2)

    /**
     * Filled only by showLinkedAccounts and passed whole to CardLinkedAccountsActivity in
     * showCardRenew; addAll appends, so repeated calls with the same accounts leave duplicates.
     */
    private val cardLinkedAccounts = arrayListOf<CardLinkedAccount>()

    private lateinit var viewBinding: DashboardBinding

    private lateinit var presenter: CardManagementActions

    // Request codes passed to handleAuthResult identify which launcher returned
    private val cardActivationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // This launcher is shared by showCardSettings and showCardCancel, so both screens report
        // back under 1985 and both lead to a data refresh on RESULT_OK.
        handleAuthResult(1985, it)
    }

    private val lostStolenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 1984 is the only code whose RESULT_OK closes this screen, passing RESULT_OK on to
        // whoever started it.
        handleAuthResult(1984, it)
    }

    private val acceptTermsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 1341 carries the answer from the terms page opened in hideProgress.
        handleAuthResult(1341, it)
    }

    private val cardLimitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthResult(1510, it)
    }

    private val cardLimitEndToEndLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthResult(1511, it)
    }

    private val cancelCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthResult(1500, it)
    }

    private val cardControlsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthResult(1512, it)
    }

    /**
     * Assigned in onCreate before the presenter is built; if the extra is absent, onCreate returns
     * before presenter, listeners or this field are set.
     */
    private lateinit var originCard: Card

    private lateinit var unlockedButtonColor: ColorStateList
    private var disabledButtonColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DashboardBinding.inflate(layoutInflater)

        setContentView(viewBinding.root).also {
            setAutoLogoutAllowed(true)
        }
        setSupportActionBar(viewBinding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.row2.setBottomSystemBarPadding()

        // Read before presenter.init runs, so the captured colors are the layout's own rather than
        // the color dismissDialog sets; hideConfirmation restores them.
        unlockedButtonColor = viewBinding.title6.textColors
        // Resolved once to a color int and applied by dismissDialog to the lock label.
        disabledButtonColor = ContextCompat.getColor(this, StringIds.k0)

        // From Android 13 (TIRAMISU) the typed getParcelableExtra is used; older versions use the
        // untyped form with a safe cast, so an extra of another type yields null, and either null
        // path finishes the activity and leaves onCreate.
        originCard = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("card", Card::class.java)
        else
            intent.getParcelableExtra<Parcelable>("card") as? Card)
            ?: run { finish(); return }

        // Takes this activity as its view plus its coroutine context; init is called before any
        // click listener is attached, so taps cannot reach the presenter before it has started.
        presenter = CardManagementPresenter(
            this,
            this.coroutineContext,
            originCard,
            FeatureToggles.getInstance(),
            ServiceLocator.getLocaleService(),
            ServiceLocator.getCryptoService(),
            ServiceLocator.getNetworkMonitor()
        )
        presenter.init()

        viewBinding.container1.setOnClickListener {
            presenter.activateCardClicked()
        }

        viewBinding.container6.setOnClickListener {
            presenter.onTemporaryLockToggled()
        }

        // container9 and container11 both lead to onCardSettingsClicked; reloadCards shows
        // container9 and showEmptyState shows container11.
        viewBinding.container9.setOnClickListener {
            presenter.onCardSettingsClicked()
        }

        viewBinding.container11.setOnClickListener {
            presenter.onCardSettingsClicked()
        }

        viewBinding.container5.setOnClickListener {
            presenter.onTermsClicked()
        }

        viewBinding.container4.setOnClickListener {
            presenter.onDetailsClicked()
        }

        viewBinding.container12.setOnClickListener {
            presenter.onReplaceCardClicked()
        }

        viewBinding.container3.setOnClickListener {
            presenter.checkRegistration()
        }

        viewBinding.container8.setOnClickListener {
            presenter.onChangePinClicked()
        }

        viewBinding.container7.setOnClickListener {
            presenter.onOnlineStatementClicked()
        }

        viewBinding.container2.setOnClickListener {
            presenter.onLimitsClicked()
        }

        viewBinding.container10.setOnClickListener {
            presenter.onCardSecurityClicked()
        }
    }

    /**
     * Only RESULT_OK reaches the when, and unknown codes match no branch; super runs in every case
     * after the branch, so for 1984 it still runs after finish has been requested.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK)
            when (requestCode) {
                1984 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // These codes come from the activation, cancel, remote onboarding, limit
                // end-to-end and controls launchers; each only asks the presenter to reload, and
                // the result Intent's data is not read.
                1985, 1500,
                1510, 1511,
                1512-> {
                    presenter.refreshCardData()
                }
                1341 -> {
                    presenter.sensitiveDetailsTermsAccepted()
                }
            }

        super.handleAuthResult(requestCode, result)
    }

    /**
     * Returns a fixed string resource, not a value taken from originCard.
     */
    override fun getCardToken(): String = getString(ResourceIds.ba)

    override fun setCardVisible(visible: Boolean) {
        viewBinding.container6.setVisible(visible)
    }

    override fun setCardEnabled(visible: Boolean) {
        viewBinding.container4.setVisible(visible)
    }

    /**
     * row3 and row1 are always shown or hidden together.
     */
    override fun setCardLimitEnabled(visible: Boolean) {
        viewBinding.row3.setVisible(visible)
        viewBinding.row1.setVisible(visible)
    }

    override fun setCardSwitchOn(visible: Boolean) {
        viewBinding.container1.setVisible(visible)
    }

    override fun setSearchEnabled(visible: Boolean) {
        viewBinding.container5.setVisible(visible)
    }

    override fun setSecureModeEnabled(visible: Boolean) {
        viewBinding.title3.setVisible(visible)
    }

    override fun setCardLocked(visible: Boolean) {
        viewBinding.container8.setVisible(visible)
    }

    override fun setAutoPayEnabled(visible: Boolean) {
        viewBinding.container2.setVisible(visible)
    }

    override fun setAlertsEnabled(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun setSwitchChecked(visible: Boolean) {
        viewBinding.container7.setVisible(visible)
    }

    /**
     * Leaves container2 visible and only toggles whether it responds to taps, switching title2
     * between colors P0 when enabled and N0 when not; its visibility is set separately by
     * setAutoPayEnabled.
     */
    override fun setCardDisplayed(enabled: Boolean) {
        viewBinding.container2.isEnabled = enabled
        viewBinding.title2.setTextColor(
            if (enabled) ContextCompat.getColor(this, StringIds.P0)
            else ContextCompat.getColor(this, StringIds.N0)
        )
    }

    override fun setCardNotified(enabled: Boolean) {

        // Same pattern for container8 and title8; container8's visibility is set separately by
        // setCardLocked.
        viewBinding.container8.isEnabled = enabled
        viewBinding.title8.setTextColor(
            if (enabled) ContextCompat.getColor(this, StringIds.P0)
            else ContextCompat.getColor(this, StringIds.N0)
        )
    }

    override fun setCardActive(visible: Boolean) {
        viewBinding.container3.setVisible(visible)
    }

    override fun reloadCards() {
        // Only ever shows container9; nothing in this class hides it again.
        viewBinding.container9.visibility = View.VISIBLE
    }

    override fun showConfirmation(text: String?, visible: Boolean) {

        viewBinding.title9.setVisible(visible)
        // The text is formatted into resource ia and upper-cased in the device's default locale;
        // it is set even when visible is false.
        viewBinding.title9.text = getString(ResourceIds.ia, text)
            .uppercase(Locale.getDefault())
    }

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.container12.setVisible(visible)
    }

    override fun hideConfirmation() {
        // Unlocked look of the temporary lock control: card drawn unlocked, icon o2, label La and
        // the label's original colors captured in onCreate.
        viewBinding.cardView.setTemporaryLocked(false)
        viewBinding.icon7.setImageResource(DrawableIds.o2)
        viewBinding.title6.text = getString(ResourceIds.La)
        viewBinding.title6.setTextColor(unlockedButtonColor)
    }

    override fun dismissDialog() {
        // Locked look, the counterpart of hideConfirmation: card drawn locked, icon p2, label Ma
        // and the single disabled color.
        viewBinding.cardView.setTemporaryLocked(true)
        viewBinding.icon7.setImageResource(DrawableIds.p2)
        viewBinding.title6.text = getString(ResourceIds.Ma)
        viewBinding.title6.setTextColor(disabledButtonColor)
    }

    override fun showCardDetail(card: Card, cardDetail: CardDetail) {
        // Started without a launcher, so nothing from this screen comes back to handleAuthResult.
        Intent(this, SensitiveDetailsActivity::class.java)
            .also {
                it.putExtra("card", card)
                it.putExtra("sensitiveDetails", cardDetail)
                startActivity(it)
            }
    }

    override fun hideCardDetails() {
        Intent(this, AlertsActivity::class.java).also {
            startActivity(it)
        }
    }

    override fun showEmptyState() {
        viewBinding.container11.visibility = View.VISIBLE
    }

    override fun showFailure(throwable: Throwable) {
        // Converts the throwable to an ErrorResponse and shows its localized message in a long
        // toast.
        val error = ErrorResponse.fromThrowable(throwable)

        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun hideProgress() {
        // Opens the bundled HTML terms in InformationActivity, flagged Mandatory and LocalTerms;
        // only RESULT_OK under 1341 leads to sensitiveDetailsTermsAccepted.
        Intent(this, InformationActivity::class.java)
            .also {
                it.putExtra("Mandatory", true)
                it.putExtra("Title", getString(ResourceIds.Ca))
                it.putExtra("URL", "file:///android_asset/terms_sensitive_details.html")
                it.putExtra("LocalTerms", true)
                launchWithResult(it, acceptTermsLauncher)
            }
    }

    override fun showCardActivated(card: Card) {
        Intent(this, CardAlertsActivity::class.java)
            .also {
                it.putExtra("card", card)
                startActivity(it)
            }
    }

    override fun showCardBlock(card: Card) {
        viewBinding.cardView.setCard(card)
    }

    override fun showCardPin(card: Card) {
        Intent(this, CardControlsActivity::class.java)
            .also {
                it.putExtra("card", card)
                launchWithResult(it, cardControlsLauncher)
            }
    }

    override fun showCardTransactions(card: Card) {
        Intent(this, ChangeCardPINActivity::class.java)
            .also {
                it.putExtra("card", card)
                startActivity(it)
            }
    }

    override fun showCardOptions(card: Card) {
        Intent(this, LostStolenManagementActivity::class.java)
            .also {
                it.putExtra("card", card)
                launchWithResult(it, lostStolenLauncher)
            }
    }

    override fun showCardReplace(card: Card) {
        Intent(this, RemoteOnboardingActivity::class.java)
            .also {
                // The option travels as the enum's ordinal, so reordering CardFeature changes
                // which option the receiving screen sees; the result returns under 1510.
                it.putExtra(
                    "remoteOnboardingOption",
                    CardFeature.ReduceCreditLimit.ordinal
                )
                it.putExtra("card", card)
                launchWithResult(it, cardLimitLauncher)
            }
    }

    override fun showCardRenew(card: Card) {
        Intent(this, CardLinkedAccountsActivity::class.java)
            .also {
                it.putExtra("card", card)
                // Sends whatever showLinkedAccounts has gathered so far, which is an empty list if
                // it has not run yet.
                it.putParcelableArrayListExtra("card_linked_accounts", cardLinkedAccounts)
                startActivity(it)
            }
    }

    override fun showCardSettings(card: Card) {
        Intent(this,  ActivationReceiptActivity::class.java)
            .also {
                it.putExtra("card", card)
                launchWithResult(it, cardActivationLauncher)
            }
    }

    override fun showCardDetailsScreen(card: Card) {
        Intent(this, ReduceCardLimitEndToEndActivity::class.java)
            .also {
                it.putExtra("card", card)
                // Reports back under 1511, which triggers a refresh on RESULT_OK.
                launchWithResult(it, cardLimitEndToEndLauncher)
            }
    }

    override fun showCardCancel(card: Card) {
        Intent(this, CardActivationActivity::class.java)
            .also {
                it.putExtra("card", card)
                // Uses the same launcher as showCardSettings, so its result also arrives as 1985.
                launchWithResult(it, cardActivationLauncher)
            }
    }

    override fun showLinkedAccounts(linkedAccounts: List<CardLinkedAccount>) {

        // container10, which leads to onCardSecurityClicked, is shown only when at least one
        // linked account arrives in this call.
        viewBinding.container10.setVisible(linkedAccounts.isNotEmpty())

        cardLinkedAccounts.addAll(linkedAccounts)
    }

    override fun showMireLix(card: Card) {
        // Reports back under 1500, which triggers a refresh on RESULT_OK.
        Intent(this, CancelCardActivity::class.java)
            .also {
                it.putExtra("card", card)
                launchWithResult(it, cancelCardLauncher)
            }
    }

    /**
     * The negative button has no listener, so onConfirm runs only when the positive button is
     * tapped.
     */
    private fun showDialog(
        title: String,
        body: String,
        confirmText: String,
        onConfirm: () -> Unit,
    ) {
        // The calls are null-safe, so if builder returns null no dialog is shown and
        // onConfirm never runs.
        DialogUtils.builder(this)
            ?.setTitle(title)
            ?.setMessage(body.nullIfBlank())
            ?.setNegativeButton(getString(ResourceIds.L9), null)
            ?.setPositiveButton(confirmText) {dialog, which ->
                onConfirm()
            }
            ?.show()
    }

    override fun requestConfirmation(title: String, body: String, successCallback: () -> Unit) {
        // Differs from requestVerification only in the positive button label, resource ek rather
        // than aF.
        showDialog(title, body, getString(ResourceIds.ek), successCallback)
    }

    override fun requestVerification(title: String, body: String, successCallback: () -> Unit) {
        showDialog(title, body, getString(ResourceIds.aF), successCallback)
    }
}
