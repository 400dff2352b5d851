/*
 * Shows the payee list for a payment being set up and sends the user to screens that create, edit
 * or pay a payee. onCreate builds a Payment from the launching intent's "fromAccount" and
 * "payment_type" extras. It hands that Payment to PaymentPayeePresenter, along with services from
 * ServiceLocator, wires the list adapter's clicks back to the presenter, and then calls load. The
 * presenter drives the screen through the PaymentPayeeView callbacks, which fill the list, set up
 * the add buttons or start other activities through three result launchers. Results from all three
 * launchers end in handleAuthResult, which reloads the list, hides the overlay or finishes with
 * the returned result code.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import io.reactivex.subjects.BehaviorSubject
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.account.AccountPayeeCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.AliasCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.bpay.BpayPayeeCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.member.MemberPayeeCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.edit.RenvoVexActivity
import app.auth.ErrorResponse
import app.auth.SearchViewUtils
import app.auth.StringUtils
import app.data.FeatureToggles
import app.ui.binding.AccountDetailsBinding3
import app.deeplink.DeepLinkParser
import app.status2.PaymentType
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import res.R
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.setVisible
import util.prepareForList
import kotlin.math.roundToInt

/** Activity responsible for displaying a list of payees for a payment.
 *  Connects the presenter with the payee list adapter and opens the screens for adding, editing and paying payees. */
class PaymentPayeeActivity : BaseActivity(), PaymentPayeeView, SearchView.OnQueryTextListener {

    /**
     * Assigned in onCreate before any other view work, so every view callback assumes onCreate has
     * already run.
     */
    private lateinit var viewBinding: AccountDetailsBinding3

    /**
     * Created in onCreate before the adapter, because the adapter listener's callbacks call
     * straight into it.
     */
    private lateinit var presenter: PaymentPayeePresenter

    /**
     * Receives each list that the presenter emits through showPayees.
     */
    private lateinit var adapter: PayeeListAdapter

    private lateinit var analyticsManager: AnalyticsTracker

    /**
     * Each launcher tags its results with its own request code through the handleOn... methods, so
     * handleAuthResult can tell which screen returned.
     */
    private lateinit var newPayeeLauncher: ActivityResultLauncher<Intent>
    private lateinit var makePaymentLauncher: ActivityResultLauncher<Intent>
    private lateinit var editPayeeLauncher: ActivityResultLauncher<Intent>

    /**
     * Results from every payee creation screen share request code 10087, which handleAuthResult
     * treats like any code other than 10086.
     */
    private fun handleOnNewPayeeResult(result: ActivityResult) =
        handleAuthResult(10087, result)

    private fun handleOnMakePaymentResult(result: ActivityResult) =
        handleAuthResult(3141, result)

    /**
     * Request code 10086 is the only code on which a RESULT_OK reloads the list instead of closing
     * this screen.
     */
    private fun handleOnEditPayeeResult(result: ActivityResult) =
        handleAuthResult(10086, result)

    /**
     * Opens the payment creation screen resolved from a deep link and passes the payment under
     * "transaction".
     */
    override fun showPaymentPending(payment: Payment) {
        val makePaymentIntent = DeepLinkParser.resolve("mbk://pay/create")?.let {
                IntentUtils.intentForDeepLink(this, it)
            }

        // If the deep link does not resolve, or no intent is built for it, nothing is launched and
        // the call returns silently.
        makePaymentIntent?.let {
            it.putExtra("transaction", payment)
            launchWithResult(it, makePaymentLauncher)
        }
    }

    /**
     * Starts account payee creation with the current payment; the result comes back through the
     * new payee launcher with code 10087.
     */
    override fun showPaymentCancelled(payment: Payment) {
        Intent(this, AccountPayeeCreationActivity::class.java)
            .apply { putExtra("transaction", payment) }
            .also { launchWithResult(it, newPayeeLauncher) }
    }

    /**
     * Starts member payee creation with the payment; the result is handled like the other creation
     * screens.
     */
    override fun showPaymentDetails(payment: Payment) {
        Intent(this, MemberPayeeCreationActivity::class.java)
            .apply { putExtra("transaction", payment) }
            .also { launchWithResult(it, newPayeeLauncher) }
    }

    /**
     * Starts BPAY payee creation with the payment, again through the new payee launcher.
     */
    override fun showPaymentError(payment: Payment) {
        Intent(this, BpayPayeeCreationActivity::class.java)
            .apply { putExtra("transaction", payment) }
            .also { launchWithResult(it, newPayeeLauncher) }
    }

    /**
     * Starts alias creation with the payment, again through the new payee launcher.
     */
    override fun showPaymentSuccess(payment: Payment) {
        Intent(this, AliasCreationActivity::class.java)
            .apply { putExtra("transaction", payment) }
            .also { launchWithResult(it, newPayeeLauncher) }
    }

    /**
     * Turns the throwable into a localized message through ErrorResponse before showing it.
     */
    override fun showLoadError(throwable: Throwable) {
        val alertMessage = ErrorResponse.fromThrowable(throwable).getLocalizedMessage()

        // The builder may be null; the safe calls then skip the dialog entirely rather than
        // failing.
        DialogUtils.builder(this)
            ?.setMessage(alertMessage)
            ?.setPositiveButton(R.string.res_dismiss) { dialogInterface, _ -> dialogInterface.dismiss() }
            ?.show()
    }

    /**
     * Reuses subtitleText and amountText as two add buttons, one for NPP payees and one for
     * account payees. Each call replaces the earlier labels, icons and click listeners.
     */
    override fun showDialogActions(addNppPayee: () -> Unit, addAccountPayee: () -> Unit) {
        with(viewBinding) {
            subtitleText.text = getString(R.string.res_system_common_network_payment_title)
            subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.npp_white, 0, 0)
            amountText.text = getString(R.string.res_account)
            amountText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.account_white, 0, 0)
            subtitleText.setOnClickListener {
                addNppPayee()
            }
            amountText.setOnClickListener {
                addAccountPayee()
            }
        }
    }

    /**
     * Uses the same two views as showDialogActions, this time for member and account payees.
     * Whichever of the two methods runs last decides what the buttons do.
     */
    override fun showChoiceActions(addMemberPayee: () -> Unit, addAccountPayee: () -> Unit) {
        with(viewBinding) {
            subtitleText.text = getString(R.string.res_member)
            subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_white, 0, 0)
            amountText.text = getString(R.string.res_settings_auto_logout_accounts)
            amountText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.exchange_white, 0, 0)
            subtitleText.setOnClickListener {
                addMemberPayee()
            }
            amountText.setOnClickListener {
                addAccountPayee()
            }
        }
    }

    /**
     * Makes the add button open and close the motion layout and keeps the add icon's rotation in
     * step with that animation.
     */
    override fun showEmptyState() {
        with(viewBinding) {
            titleText.text = StringUtils.getString(R.string.res_add)
            summaryLayout.setBackgroundResource(R.drawable.add_background)
            // Copied to a local so the listener and click handler capture the layout itself rather
            // than reading it from the binding each time.
            val motionLayout = motionLayout
            logoImage.setOnClickListener { motionLayout.toggleMotionLayout() }
            // Turns the add icon by another 45 degrees whenever its angle no longer matches the layout's state
            motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
                override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
                override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                    // Rounds the rotation to a whole number of 45-degree steps; for example, 90
                    // degrees gives 2, an even step.
                    val currentAngle = (iconImage.rotation / 45).roundToInt()
                    // At the start state the icon should sit on an even step. For example, a
                    // rotation of 45 (step 1) is turned to 90.
                    if (motionLayout.progress == 0f && currentAngle % 2 == 1) {
                        iconImage.animate().rotation(45f * currentAngle + 45f).setDuration(200)
                    } else if (motionLayout.progress == 1f && currentAngle % 2 == 0) {
                        iconImage.animate().rotation(45f * currentAngle + 45f).setDuration(200)
                    }
                }
                // Turns the icon at the beginning of a transition, based on which half of the
                // progress the layout starts from.
                override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
                    val currentAngle = (iconImage.rotation / 45).roundToInt()
                    // For example, at progress 0 with a rotation of 0 (step 0, even), the icon is
                    // turned to 45 as the layout starts opening.
                    if (motionLayout.progress < 0.5f && currentAngle % 2 == 0) {
                        iconImage.animate().rotation(45f * currentAngle + 45f).setDuration(200)
                    } else if (motionLayout.progress >= 0.5f && currentAngle % 2 == 1) {
                        iconImage.animate().rotation(45f * currentAngle + 45f).setDuration(200)
                    }
                }
            })
        }
    }

    /**
     * Only a progress of exactly 0 counts as closed. Any other value, including part way through a
     * transition, sends the layout back to its start.
     */
    private fun MotionLayout.toggleMotionLayout() {
        if (this.progress == 0.0f) {
            this.transitionToEnd()
        } else {
            this.transitionToStart()
        }
    }

    /**
     * Replaces the add button's label, background and click action with the BPAY variant.
     */
    override fun showCancelAction(addBpayPayee: () -> Unit) {
        with(viewBinding) {
            titleText.text = StringUtils.getString(R.string.res_add_bpay)
            summaryLayout.setBackgroundResource(R.drawable.bpay_background)
            logoImage.setOnClickListener {
                addBpayPayee()
            }
        }
    }

    override fun showConfirmation(addMemberPayee: () -> Unit) {
        with(viewBinding) {
            titleText.text = StringUtils.getString(R.string.res_add)
            summaryLayout.setBackgroundResource(R.drawable.add_background)
            logoImage.setOnClickListener {
                addMemberPayee()
            }
        }
    }

    override fun showDeleteConfirmation(addAccountPayee: () -> Unit) {
        with(viewBinding) {
            titleText.text = StringUtils.getString(R.string.res_add)
            summaryLayout.setBackgroundResource(R.drawable.add_background)
            logoImage.setOnClickListener {
                addAccountPayee()
            }
        }
    }

    /**
     * Shows the divider and status text, which are otherwise left as the layout sets them, and
     * makes the status text call the given action.
     */
    override fun showRetryAction(addMemberPayee: () -> Unit) {
        with(viewBinding) {
            detailsDivider.setVisible(true)
            statusText.setVisible(true)
            statusText.setOnClickListener {
                addMemberPayee()
            }
        }
    }

    /**
     * Opens the edit screen with the payee under "payeecredentials"; a RESULT_OK from it reloads
     * the list.
     */
    override fun showPayee(payee: Payee) {
        Intent(this, RenvoVexActivity::class.java)
            .apply { putExtra("payeecredentials", payee) }
            .also { launchWithResult(it, editPayeeLauncher) }
    }

    /**
     * Progress state is shown only through the window title; no spinner is toggled here.
     */
    override fun hideProgress() {
        title = getString(R.string.res_t1_en_251009093221_)
    }

    override fun showProgress() {
        title = getString(R.string.res_t1_en_251009093223_)
    }

    /**
     * The overlay is also hidden when a launched screen returns RESULT_CANCELED.
     */
    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.overlay.setVisible(visible)
    }

    /**
     * Returns the phrase unchanged.
     */
    override fun formatScreenTitle(searchPhrase: CharSequence): String {
        return searchPhrase.toString()
    }

    override fun getPayeeId(): String {
        return getString(R.string.res_settings_auto_logout_request_debt_message)
    }

    /**
     * Delegates to the presenter, so it needs the presenter to be created first.
     */
    override fun getScreenName(): String = presenter.getPrimaryActionText()

    override fun getPayeeName(): String {
        return getString(R.string.res_settings_apns_timeout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the toolbar from the binding can become the action
        // bar.
        viewBinding = AccountDetailsBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.itemList.prepareForList()
        analyticsManager = AnalyticsTracker.instance
        // Launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity is started.
        newPayeeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleOnNewPayeeResult)
        makePaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleOnMakePaymentResult)
        editPayeeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleOnEditPayeeResult)
        // From API 33 the typed getter is used. Older versions use the deprecated one with a safe
        // cast, so an extra of another type gives a null account.
        val account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("fromAccount", AccountBasicData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("fromAccount") as? AccountBasicData
        }
        // A missing extra gives a null type. A string that matches no PaymentType constant makes
        // valueOf throw and aborts onCreate.
        val pType: PaymentType? = intent.getStringExtra("payment_type")?.let { PaymentType.valueOf(it) }
        val payment = Payment(
            fromAccount = account,
            paymentType = pType
        )
        presenter = PaymentPayeePresenter(
            this,
            coroutineContext,
            payment,
            ServiceLocator.createPushService(),
            ServiceLocator.createBiometricService(),
            ServiceLocator.getCardService(),
            ServiceLocator.createPaymentService(),
            ServiceLocator.createDeviceService(),
            analyticsManager,
            StringUtils,
            FeatureToggles.getInstance()
        )
        // The layout manager and adapter are set before load, so any list the presenter emits at
        // once has a ready adapter. If the adapter were unassigned, showPayees would fail on the
        // lateinit property.
        viewBinding.itemList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapterListener = object : PayeeListAdapter.PayeeListener {
            override fun onPayeeClicked(payee: Payee) = presenter.selectPayee(payee)
            override fun onPayeeRemoved(payee: Payee) = presenter.requestDelete(payee)
            override fun onPayeeEdited(payee: Payee) = presenter.editPayee(payee)
        }
        // The adapter receives a new, empty BehaviorSubject, which no code in this class uses
        // afterwards.
        adapter = PayeeListAdapter(adapterListener, BehaviorSubject.create())
        viewBinding.itemList.adapter = adapter
        presenter.load()
    }

    /**
     * Sets up the search action so that its queries reach presenter.filterPayees.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setIconifiedByDefault(true)
        SearchViewUtils.configure(searchView)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Submit and change both filter, so the list follows each keystroke. Returning true marks the
     * event as handled.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        presenter.filterPayees(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        presenter.filterPayees(query)
        return true
    }

    /**
     * Any result code other than OK or CANCELED is passed back to the caller and closes this
     * screen, whichever launcher it came from.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (result.resultCode) {
            // After an edit the list is reloaded; any other successful result closes the screen
            Activity.RESULT_OK -> if (requestCode == 10086) {
                presenter.load()
            } else {
                setResult(result.resultCode)
                finish()
            }
            Activity.RESULT_CANCELED -> setLoadingOverlayVisible(false)
            else -> {
                setResult(result.resultCode)
                finish()
            }
        }

        // The base class handling runs after this class's own handling, even when finish has
        // already been called.
        super.handleAuthResult(requestCode, result)

    }

    override fun showPayees(payees: List<PayeeListAdapter.PayeeItem>) {
        adapter.submitList(payees)
    }

    /**
     * Asks the user to confirm with the payee's name. OK starts deletion through the presenter,
     * while Cancel only dismisses the dialog.
     */
    override fun showPayeeUpdated(name: String, payee: Payee) {
        DialogUtils.builder(this)
            ?.setMessage(getString(R.string.res_name, name))
            ?.setPositiveButton(android.R.string.ok) { _, _ -> onDeletePayeeConfirmed(payee) }
            ?.setNegativeButton(android.R.string.cancel, null)
            ?.show()
    }

    private fun onDeletePayeeConfirmed(payee: Payee) {
        presenter.deleteConfirmed(payee)
    }
}
