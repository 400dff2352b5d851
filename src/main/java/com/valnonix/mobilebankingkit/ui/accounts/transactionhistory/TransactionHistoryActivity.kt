/*
 * Runs a swipeable pager of per-account transaction history pages with a floating menu of payment
 * shortcuts, acting as the view for TransactionHistoryPresenter. onCreate sets up the binding, the
 * result launcher and the presenter, then calls start(), and the presenter calls back into the
 * overrides here. showErrors hands over the account list that builds the pager, the four option
 * setters fill menu slots, and the navigation overrides open payment, search or settings screens.
 * accountNumber is the shared state: it picks the current page, the fragment to reload after a
 * result, and the extras sent to launched screens.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory

import io.reactivex.disposables.CompositeDisposable
import analytics.AnalyticsTracker
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.dialog.ScrollDialogFragment
import app.payment2.PaymentMethod
import app.payment2.PaymentScreen
import app.payment2.TransactionHistoryPresenter
import res.R
import app.ui.binding.FloatingActionMenuBinding
import app.ui.binding.PagerOverlayBinding
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.ViewInsets
import app.util.addDisposable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.accountsettings.AccountSettingsActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.TransactionSearchActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TransactionHistoryActivity : BaseActivity(false), PaymentScreen {

    /**
     * Null until the "accountnumber" extra is read. Swipes and new intents update it, and it is
     * matched against the pager list and against each fragment's getAccountNumber().
     */
    private var accountNumber: String? = null
    private lateinit var fragmentAdapter: TransactionHistoryPagerAdapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var account: AccountBasicData? = null
    /**
     * Stays null until the presenter calls setLoading; isLwcEnabled reads null as false.
     */
    private var lwcEnabled : Boolean? = null
    private val disposables = CompositeDisposable()
    /**
     * Kept so a later showErrors call can unregister the old listener first. Without that, every
     * swipe would reach two listeners and load the account twice.
     */
    private var pageChangeCallback: AccountPageChangeListener? = null

    private lateinit var viewBinding: PagerOverlayBinding

    private lateinit var presenter: TransactionHistoryPresenter

    private lateinit var payOptionsBinding: FloatingActionMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = PagerOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ViewInsets.setBottomInsetPadding(viewBinding.includedRow.actionList)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Every result from this launcher is passed on as 1212, so it always takes the plain
        // reload branch in handleAuthResult.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleAuthResult(1212, activityResult)
        }

        payOptionsBinding = viewBinding.includedRow
        ViewInsets.setVisible( payOptionsBinding.motionLayout, resources.getBoolean(R.bool.back_layer_visible) )

        presenter = TransactionHistoryPresenter(
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.getNetworkMonitor(),
            ServiceLocator.createSessionManager(),
            ServiceLocator.createPaymentService(),
            ServiceLocator.getDeviceRegistrationService()
        )
        // initialize() runs before any other presenter call, and start() comes last in onCreate,
        // after the click listeners are set.
        presenter.initialize()

        // Must be set before showErrors runs, because that method finishes the activity when this
        // number is not in the account list.
        accountNumber = intent.getStringExtra("accountnumber")
        // Held in the composite so onDestroy disposes the subscription.
        disposables.addDisposable(presenter.observeAccount())

        viewBinding.previousIcon.setOnClickListener {
            presenter.onBackClicked()
        }

        // The ids and actions don't line up by name: separator calls onNextClicked and nextIcon
        // calls onRefreshClicked.
        viewBinding.separator.setOnClickListener {
            presenter.onNextClicked()
        }

        viewBinding.nextIcon.setOnClickListener {
            presenter.onRefreshClicked()
        }

        presenter.start()
    }

    override fun onDestroy() {
        // Disposes every subscription gathered in onCreate, onNewIntent and showErrors before the
        // activity is torn down.
        disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Replaces the stored intent so the read below sees the new extras and not the launching
        // ones.
        setIntent(newIntent)

        val refreshedAccountNumber = intent?.getStringExtra("accountnumber")
        // An intent without the extra keeps the account already shown.
        if (refreshedAccountNumber != null) {
            accountNumber = refreshedAccountNumber
        }

        disposables.addDisposable(presenter.observeAccount())
    }

    /**
     * Runs on each page selection. It updates the host's accountNumber and asks the presenter to
     * load that account, or closes the screen when the position is outside the list.
     */
    class AccountPageChangeListener(private val accounts: List<String>, private val view: TransactionHistoryActivity) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

            val message = "swipe position:$position of accounts.size:${accounts.size}"
            AnalyticsTracker.instance.trackEvent("change_account_swipe", message, null)

            // With 3 accounts, only positions 0 to 2 pass; any other position finishes the
            // activity.
            if (position >= 0 && position < accounts.size) {
                val payOptionsBinding = view.payOptionsBinding
                // Collapses the payment menu so it doesn't stay open over the newly selected
                // account.
                payOptionsBinding.motionLayout.transitionToStart()
                view.accountNumber = accounts[position]
                // accountNumber changes at once, but the load waits 200 ms on the main thread
                // after the swipe.
                Handler(Looper.getMainLooper()).postDelayed({
                    view.presenter.loadAccount(accounts[position])
                }, 200)
            } else {
                view.finish()
            }
        }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)
        if (result.resultCode == Activity.RESULT_OK) {
            // Picks the attached fragment whose account matches accountNumber. It is null if no
            // page for that account exists yet, and then nothing reloads.
            val activeFragment = supportFragmentManager
                .fragments
                .find { f -> f is TransactionHistoryFragment && f.getAccountNumber() == accountNumber }
                as TransactionHistoryFragment?

            if( requestCode == 1212 )
            {
                // Code 1212 reloads with the no-argument call; code 1213 below passes true.
                activeFragment?.loadTransactions()
            } else if( requestCode == 1213 && activeFragment != null ) {
                activeFragment.loadTransactions(true)
            }
        }
    }

    override fun showLoading(visible: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingView, visible)
    }

    /**
     * Shows or hides the view group rather than changing any enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        ViewInsets.setVisible(viewBinding.groupViews, enabled)
    }

    override fun showAccount(account: AccountBasicData) {
        this.account = account
    }

    override fun showErrors(accounts: List<String>) {
        // A new adapter is built on every call, so the pager always mirrors the latest list.
        fragmentAdapter = TransactionHistoryPagerAdapter(this, accounts)
        viewBinding.pagerView.adapter = fragmentAdapter
        // Keeps one page on each side of the current one alive.
        viewBinding.pagerView.offscreenPageLimit = 1

        // With ["A","B","C"] and accountNumber "B" the index is 1: the pager jumps there without
        // animation and loads "B". If accountNumber is null or not in the list, the result is -1
        // and the screen closes.
        val currentIndex = accounts.indexOfFirst { a -> a == accountNumber }
        if(currentIndex != -1) {
            viewBinding.pagerView.setCurrentItem(currentIndex, false)
            disposables.addDisposable(presenter.loadAccount(accounts[currentIndex]))
        }
        else {
            finish()
        }

        payOptionsBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // The backdrop takes taps only while the menu rests in its listVisible state, so
                // touches behind an open menu land on it.
                payOptionsBinding.backdropView.isClickable =
                    currentId == R.id.listVisible
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId:
            Int, positive: Boolean, progress: Float) {

            }
        })

        // Removes the previous listener before registering one bound to the new list.
        pageChangeCallback?.let { viewBinding.pagerView.unregisterOnPageChangeCallback(it) }
        val callback = AccountPageChangeListener(accounts, this)
        pageChangeCallback = callback
        viewBinding.pagerView.registerOnPageChangeCallback(callback)
    }

    /**
     * The four option setters fill the primary, tertiary, quinary and senary slots in turn; all of
     * them go through bindPayOption.
     */
    override fun setPaymentType(type: PaymentMethod?) {
        val button = payOptionsBinding.primaryFab
        val view = payOptionsBinding.primaryLabel

        bindPayOption(type, button, view)
    }

    override fun selectPaymentType(type: PaymentMethod?) {
        val button = payOptionsBinding.tertiaryFab
        val view = payOptionsBinding.tertiaryLabel

        bindPayOption(type, button, view)
    }

    override fun setThirdOption(type: PaymentMethod?) {
        val button = payOptionsBinding.quinaryFab
        val view = payOptionsBinding.quinaryLabel

        bindPayOption(type, button, view)
    }

    override fun setFourthOption(type: PaymentMethod?) {
        val button = payOptionsBinding.senaryFab
        val view = payOptionsBinding.senaryLabel

        bindPayOption(type, button, view)
    }

    override fun setCenterImage(drawableRes: Int) {
        viewBinding.separator.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    override fun setStartImage(drawableRes: Int) {
        viewBinding.previousIcon.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    override fun setEndImage(drawableRes: Int) {
        viewBinding.nextIcon.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    override fun setLoading(lwcEnabled: Boolean) {
        this.lwcEnabled = lwcEnabled
    }

    fun isLwcEnabled(): Boolean {
        return lwcEnabled ?: false
    }

    /**
     * Opens the transfer deep link with the current account attached. If the link doesn't resolve,
     * nothing happens.
     */
    override fun navigateBack() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Transfer", null)

        DeepLinkParser.resolve("mbk://pay/transfer")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            // account is whatever showAccount last set and may still be null.
            intent.putExtra("fromAccount", account)
            launchWithResult(intent, resultLauncher )
        }
    }

    override fun onRetry() {
        // Started without the result launcher, so returning from search does not reload
        // transactions.
        val intent = Intent(this, TransactionSearchActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        intent.putExtra("lwcEnabled", isLwcEnabled())
        startActivity(intent)
    }

    override fun clearFields() {
        val intent = Intent(this, AccountSettingsActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        // Goes through resultLauncher, so an OK result from settings reloads the matching page.
        launchWithResult(intent, resultLauncher)
    }

    override fun showAdvertisement() {
        val fragment = ScrollDialogFragment()
        // Added by tag only, with no container and no back stack entry.
        supportFragmentManager.beginTransaction().add(fragment, "LwcOnboardingFragment").commit()
    }

    override fun showSuccess() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Bpay", null)

        DeepLinkParser.resolve("mbk://pay/bpay")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            intent.putExtra("fromAccount", account)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.screenname_transfer_history)
    }

    override fun hideLoading() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Pay Anyone", null)

        DeepLinkParser.resolve("mbk://pay/someone")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            intent.putExtra("fromAccount", account)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun setButtonEnabled(hasBack: Boolean) {
        // Only installs the click handler; what it does is fixed by hasBack when this method is
        // called.
        payOptionsBinding.quaternaryFab.setOnClickListener {
            if (hasBack) {
                val motionLayout = payOptionsBinding.motionLayout
                // Any progress above zero collapses the menu, including a half-finished transition
                // at 0.5; only a fully collapsed menu (0) expands.
                if (motionLayout.getProgress() > 0f) {
                    motionLayout.transitionToStart()
                } else {
                    motionLayout.transitionToEnd()
                }
            } else {
                // Each call in the chain is null-safe, so a null builder shows no dialog. OK
                // collapses the menu.
                DialogUtils.builder(this)?.setMessage(getString(R.string.account_not_supported_error))?.setPositiveButton(R.string.ok) { _, _ ->
                    payOptionsBinding.motionLayout.transitionToStart()
                }?.show()
            }
        }

    }

    override fun dismiss() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "International", null)

        DeepLinkParser.resolve("mbk://pay/international")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            // Unlike the other shortcuts, this one sends the account number under "SourceAccount"
            // rather than the account object.
            intent.putExtra("SourceAccount", accountNumber)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun close() {
        finish()
    }

    override fun onStop() {
        // The backdrop is made unclickable here directly, since the transition listener only
        // updates it once a transition completes.
        payOptionsBinding.motionLayout.transitionToStart()
        payOptionsBinding.backdropView.isClickable = false
        super.onStop()
    }

    /**
     * With a non-null type, this sets the icon, label and click actions on both views and makes
     * them visible in the listVisible constraint set. With null, it hides them in that set only.
     * INVISIBLE keeps their layout space.
     */
    private fun bindPayOption(type: PaymentMethod?, button: FloatingActionButton, view: TextView) {
        if (type != null) {
            button.setImageResource(type.iconRes)
            view.text = getString(type.labelRes)

            button.setOnClickListener {
                presenter.onPayOptionClicked(type)
            }

            view.setOnClickListener {
                presenter.onPayOptionClicked(type)
            }

            payOptionsBinding.motionLayout.getConstraintSet(R.id.listVisible)?.run {
                setVisibility(button.getId(), View.VISIBLE)
                setVisibility(view.getId(), View.VISIBLE)
            }
        } else {
            payOptionsBinding.motionLayout.getConstraintSet(R.id.listVisible)?.run {
                setVisibility(button.getId(), View.INVISIBLE)
                setVisibility(view.getId(), View.INVISIBLE)
            }
        }
    }
}
