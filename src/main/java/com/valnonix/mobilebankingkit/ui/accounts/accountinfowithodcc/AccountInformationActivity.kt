/*
 * Shows the details of an overdraft or credit-card account that arrives in the launching intent,
 * and serves as the view for an AccountInfoPresenter, which loads the data. onCreate reads
 * AccountBasicData, builds the presenter with a ResourceProvider and starts the load. It keeps
 * each returned subscription in a CompositeDisposable that is cleared on destroy. Rows go to a
 * list adapter, while a bottom sheet of amount cards starts hidden and opens through refresh(). A
 * payable card asks the presenter for a payment, which is opened by deep link; an OK result
 * reloads the data, and RESULT_OK is returned when the screen closes.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accountinfowithodcc

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.accountinfo.AccountInfoAdapter
import app.accountinfo.AccountInfoItem
import app.accountinfo.AccountInfoPresenter
import app.accountinfo.AccountInfoLabels
import app.accountinfo.AccountType
import app.accountinfo.AccountView
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.resources.R
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.ListScreenBinding6
import app.util.addDisposable
import app.util.setBottomSystemBarPadding
import app.util.setTopSystemBarPadding
import app.util.formatCurrencySpanned
import app.util.intentForDeepLink
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable

class AccountInformationActivity : BaseActivity(false), AccountView {
    
    /**
     * Collects the load subscriptions from onCreate and handleAuthResult, so that onDestroy can
     * drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * These lateinit fields are assigned only in onCreate, most of them after the intent check,
     * and reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AccountInfoPresenter
    private lateinit var resourceProvider: ResourceProvider
    private lateinit var accountBasicData: AccountBasicData
    private lateinit var viewBinding: ListScreenBinding6
    private lateinit var informationAdapter: AccountInfoAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Becomes true once the payment flow returns RESULT_OK and never goes back to false;
     * hideProgress reads it to decide what result to hand back to the caller.
     */
    private var resultAccepted = false
    
    companion object {
        /**
         * A local tag that the launcher callback passes to handleAuthResult, where the check
         * against it is what lets a payment result trigger the reload.
         */
        private const val AUTH_REQUEST = 1212
        /**
         * The intent extra key under which the caller must put the AccountBasicData parcelable;
         * without it the screen finishes at once.
         */
        private const val ARG_ACCOUNT_BASIC_DATA = "AccountBasicData"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Setup ViewBinding
        viewBinding = ListScreenBinding6.inflate(layoutInflater)
        setContentView(viewBinding.root)
        
        // Apply window insets
        viewBinding.appBar.setTopSystemBarPadding()
        viewBinding.itemsList.setBottomSystemBarPadding()
        viewBinding.detailsCard.footerCard.setBottomSystemBarPadding()
        
        // Configure session timeout and logout menu
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        
        // Register activity result launcher for the payment flow
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            handleAuthResult(AUTH_REQUEST, activityResult)
        }
        
        // Get account data from intent
        val accountData: AccountBasicData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the class-checked overload is used, so the extra comes back
            // already typed or as null.
            intent.getParcelableExtra(ARG_ACCOUNT_BASIC_DATA, AccountBasicData::class.java)
        } else {
            // On older versions the untyped read is followed by a safe cast, so an extra of
            // another class becomes null rather than throwing a ClassCastException.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(ARG_ACCOUNT_BASIC_DATA) as? AccountBasicData
        }
        // Nothing can load without the account, so the screen finishes, and the return skips the
        // presenter, list and sheet setup.
        if (accountData != null) {
            this.accountBasicData = accountData
        } else {
            finish()
            return
        }
        
        // Initialize MVP components
        resourceProvider = ResourceProvider(resources)
        val featureToggles = FeatureToggles.getInstance()
        val accountService = ServiceLocator.createSessionManager()
        // The presenter gets this activity as its AccountView and the ResourceProvider as its
        // source of labels, so it calls back into the show and set methods below.
        presenter = AccountInfoPresenter(this, featureToggles, accountService, resourceProvider)
        
        // Load data
        presenter.loadAccountInfo(accountBasicData)?.let {
            // loadAccountInfo may return null, and in that case there is nothing to track or
            // dispose of.
            disposables.addDisposable(it)
        }
        
        // Setup RecyclerView
        informationAdapter = AccountInfoAdapter()
        viewBinding.itemsList.apply {
            adapter = informationAdapter
            // Turns off item animations, so rows change without animation when a reload submits a
            // new list.
            itemAnimator = null
        }
        
        // Setup Bottom Sheet
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.detailsCard.footerCard)
        // The sheet stays hidden until refresh() expands it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet also sets its content to GONE, and refresh() makes it VISIBLE
                // again before expanding, so the two steps form a pair.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewBinding.detailsCard.contentLayout.visibility = View.GONE
                }
            }
            
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No-op
            }
        })
        
        // Setup click listeners
        viewBinding.detailsCard.divider.setOnClickListener {
            // Tapping the divider hides the sheet without leaving the screen.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        
        viewBinding.heroImage.setOnClickListener {
            // Goes through closeScreen, so a tap while the sheet is open only hides the sheet.
            closeScreen()
        }
    }
    
    /**
     * The sheet is hidden, so on return it starts hidden again.
     */
    override fun onStop() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        super.onStop()
    }
    
    /**
     * Drops any load still running, so its callbacks cannot reach the views after the screen
     * is destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
    
    override fun getScreenName(): String {
        return ""
    }
    
    override fun refresh() {
        // The content is made visible before the sheet expands, because the hidden callback above
        // left it GONE.
        viewBinding.detailsCard.contentLayout.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    
    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }
    
    override fun setAccountInformationList(accountInformationList: List<AccountInfoItem>) {
        // Replaces the whole row list with the presenter's items.
        informationAdapter.submitList(accountInformationList)
    }
    
    override fun setBottomSheetTitle(accountName: String) {
        // Fills the account name into the formatted title string.
        viewBinding.emptyText.text = getString(ResourceIds.bottom_sheet_title, accountName)
    }
    
    override fun closeScreen() {
        // Closing takes two taps when the sheet is open. With the sheet EXPANDED, the first call
        // only hides it; with the sheet HIDDEN, the next call goes to hideProgress and finishes.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            hideProgress()
        }
    }
    
    override fun hideProgress() {
        // Only a payment that returned OK sets RESULT_OK; otherwise the caller gets the default
        // result, which for an Activity is RESULT_CANCELED.
        if (resultAccepted) {
            setResult(RESULT_OK)
        }
        finish()
    }
    
    override fun handleAuthResult(requestCode: Int, activityResult: ActivityResult) {
        // Both the tag and RESULT_OK must match, so a cancelled payment leaves both the flag and
        // the shown data unchanged.
        if (requestCode == AUTH_REQUEST && activityResult.resultCode == RESULT_OK) {
            resultAccepted = true
            // Reloads after a successful payment so that the rows and amounts show the new state;
            // the new subscription joins the same CompositeDisposable.
            presenter.loadAccountInfo(accountBasicData)?.let {
                disposables.addDisposable(it)
            }
        }
        // The base handler runs for every result, accepted or not.
        super.handleAuthResult(requestCode, activityResult)
    }
    
    override fun setEnabled(enabled: Boolean) {
        viewBinding.errorText.setVisible(enabled)
    }
    
    override fun showAccount(accountBasicData: AccountBasicData) {
        viewBinding.detailsCard.labelThree.apply {
            // The action label depends on the account type, and its click asks for a payment with
            // a null amount, leaving the amount to the presenter.
            text = resourceProvider.getActionLabel()
            setOnClickListener {
                presenter.makePayment(null, accountBasicData)
            }
        }
    }
    
    override fun showCount(count: Int) {
        onMessage(getString(count))
    }
    
    override fun showSummary(color: Int, accentColor: Int, iconRes: Int) {
        // The colour and icon arguments are resource ids, resolved here against the activity
        // context.
        viewBinding.appBar.setBackgroundColor(ContextCompat.getColor(this, color))
        viewBinding.emptyText.setTextColor(ContextCompat.getColor(this, accentColor))
        viewBinding.heroImage.setImageDrawable(ContextCompat.getDrawable(this, iconRes))
    }
    
    override fun showPayment(payment: Payment) {
        // If the deep link does not resolve, nothing is launched and no result arrives.
        DeepLinkParser.resolve("mbk://pay/create")?.let { deepLink ->
            val intent = intentForDeepLink(deepLink).apply {
                // The payment travels to the target screen under the extra key "transaction".
                putExtra("transaction", payment)
            }
            // Launching through resultLauncher routes the outcome to handleAuthResult with
            // AUTH_REQUEST.
            launchWithResult(intent, resultLauncher)
        }
    }
    
    override fun showAmount(amount: Double, isDebit: Boolean, accountBasicData: AccountBasicData) {
        viewBinding.detailsCard.apply {
            labelOne.text = resourceProvider.getSecondaryLabel()
            // toString() flattens the spanned currency text to plain text, so any spans it carried
            // do not reach the TextView.
            primaryText.text = amount.formatCurrencySpanned().toString()
            
            // When isDebit is true, the card starts a payment of exactly this amount; otherwise it
            // gets no click listener here, and its label and amount turn the disabled colour.
            if (isDebit) {
                secondCard
                    .setOnClickListener {
                        presenter.makePayment(amount, accountBasicData)
                    }
            } else {
                val color = ContextCompat.getColor(this@AccountInformationActivity, StringIds.disabled_text)
                labelOne.setTextColor(color)
                primaryText.setTextColor(color)
            }
        }
    }
    
    override fun openLink(url: Uri?) {
        // A null URL is ignored; otherwise the system chooses the app that views it.
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW, url)
            startActivity(intent)
        }
    }
    
    override fun showBalance(isDebit: Boolean, amount: Double, isDebit2: Boolean, accountBasicData: AccountBasicData) {
        viewBinding.detailsCard.apply {
            // isDebit only picks the positive or negative label, while isDebit2 separately decides
            // whether the card is payable or greyed out.
            labelTwo.text = if (isDebit) {
                resourceProvider.getPositiveLabel()
            } else {
                resourceProvider.getNegativeLabel()
            }
            secondaryText.text = amount.formatCurrencySpanned().toString()
            
            if (isDebit2) {
                firstCard
                    .setOnClickListener {
                        presenter.makePayment(amount, accountBasicData)
                    }
            } else {
                val color = ContextCompat.getColor(this@AccountInformationActivity, StringIds.disabled_text)
                labelTwo.setTextColor(color)
                secondaryText.setTextColor(color)
            }
        }
    }
    
    override fun showEmpty() {
        // The status text comes from the account-type resources, so setAccountType must already
        // have run.
        viewBinding.detailsCard.statusText.text = resourceProvider.paymentStatusText()
    }
    
    /**
     * Turns AccountInfoLabels requests into strings from the given Resources. Generic labels read
     * fixed ResourceIds, while type-dependent labels read ids from the AccountType that
     * setAccountType chose. Many later members reuse an earlier label rather than load a string of
     * their own.
     */
    class ResourceProvider(private val resources: Resources) : AccountInfoLabels {
        
        /**
         * Stays unset until setAccountType runs; every getter that reads it throws
         * UninitializedPropertyAccessException before then.
         */
        private lateinit var odccResources: AccountType
        
        /**
         * Labels read straight from ResourceIds, like this one, do not depend on the account type
         * and work before setAccountType.
         */
        override fun accountNumberLabel(): String = resources.getString(ResourceIds.account_number_label)
        
        override fun accountNameLabel(): String = resources.getString(ResourceIds.account_name_label)
        
        override fun currencyLabel(): String = resources.getString(ResourceIds.currency_label)
        
        override fun ibanLabel(): String = resources.getString(ResourceIds.iban_label)
        
        override fun branchLabel(): String = resources.getString(ResourceIds.branch_label)
        
        override fun openingDateLabel(): String = resources.getString(ResourceIds.opening_date_label)
        
        /**
         * From here on, labels that go through odccResources change with the account type.
         */
        override fun limitLabel(): String = resources.getString(odccResources.limitLabelResId)
        
        override fun availableLimitLabel(): String = resources.getString(odccResources.availableLabelResId)
        
        /**
         * The plural count is passed twice: once to pick the plural form and once to fill its
         * number. With count 1 the "one" form is chosen and filled with 1, and that phrase plus
         * the date fill the type-specific due-date format.
         */
        override fun dueDateInDays(date: String, count: Int): String =
            resources.getString(
                odccResources.dueDateFormatRes(),
                date,
                resources.getQuantityString(odccResources.daysPluralRes(), count, count)
            )
        
        /**
         * Like dueDateInDays, the count picks the plural form and also fills it.
         */
        override fun remainingDays(count: Int): String =
            resources.getQuantityString(odccResources.remainingDaysPluralRes(), count, count)
        
        override fun usedLimitLabel(): String = resources.getString(odccResources.usedLimitLabelRes())
        
        override fun limitStatus(isActive: Boolean): String =
            resources.getString(if (isActive) odccResources.activeStatusRes() else odccResources.inactiveStatusRes())
        
        override fun interestRateLabel(): String = resources.getString(odccResources.interestRateLabelRes())
        
        /**
         * Any value other than true maps to CREDIT_CARD, so the type is always one of the two.
         */
        override fun setAccountType(isOverdraft: Boolean) {
            odccResources = if (isOverdraft) AccountType.OVERDRAFT else AccountType.CREDIT_CARD
        }
        
        override fun minimumPaymentLabel(): String = resources.getString(odccResources.minimumPaymentLabelRes())
        
        override fun totalDebtLabel(): String = resources.getString(odccResources.totalDebtLabelRes())
        
        /**
         * Derived from the stored type, so it throws too if setAccountType has not run.
         */
        override fun isOverdraft(): Boolean = odccResources == AccountType.OVERDRAFT
        
        override fun statementDateLabel(): String = resources.getString(odccResources.statementDateLabelRes())
        
        /**
         * Works like dueDateInDays but uses the months plural resource in the same due-date
         * format.
         */
        override fun dueDateInMonths(date: String, count: Int): String =
            resources.getString(
                odccResources.dueDateFormatRes(),
                date,
                resources.getQuantityString(odccResources.monthsPluralRes(), count, count)
            )
        
        override fun paymentDueDateLabel(): String = resources.getString(odccResources.paymentDueDateLabelRes())
        
        override fun overdueAmountLabel(): String = resources.getString(odccResources.overdueAmountLabelRes())
        
        override fun accountTypeName(): String = resources.getString(odccResources.nameResId)
        
        override fun screenTitle(): String = resources.getString(odccResources.titleResId)
        
        override fun lastStatementLabel(): String = resources.getString(odccResources.lastStatementLabelRes())
        
        override fun limitExpiryLabel(): String = resources.getString(odccResources.limitExpiryLabelRes())
        
        /**
         * This returns a resource id rather than a string, so the caller resolves the text itself.
         */
        override fun infoTextRes(): Int = ResourceIds.info_text
        
        override fun availableBalanceLabel(): String = resources.getString(ResourceIds.available_balance_label)
        
        override fun hintTextRes(): Int = ResourceIds.hint_text
        
        override fun balanceLabel(): String = resources.getString(ResourceIds.balance_label)
        
        override fun accruedInterestLabel(): String = resources.getString(odccResources.accruedInterestLabelRes())
        
        override fun blockedAmountLabel(): String = resources.getString(ResourceIds.blocked_amount_label)
        
        override fun paymentStatusText(): String = resources.getString(odccResources.paymentStatusTextRes())
        
        override fun cardNumberLabel(): String = resources.getString(ResourceIds.card_number_label)
        
        override fun noteTextRes(): Int = ResourceIds.note_text
        
        override fun cardHolderLabel(): String = resources.getString(ResourceIds.card_holder_label)
        
        override fun repaymentLabel(): String = resources.getString(odccResources.repaymentLabelRes())
        
        override fun cardExpiryLabel(): String = resources.getString(ResourceIds.card_expiry_label)
        
        override fun cashAdvanceLabel(): String = resources.getString(odccResources.cashAdvanceLabelRes())
        
        override fun productLabel(): String = resources.getString(ResourceIds.product_label)
        
        override fun billingCycleLabel(): String = resources.getString(odccResources.billingCycleLabelRes())
        
        override fun customerNumberLabel(): String = resources.getString(ResourceIds.customer_number_label)
        
        override fun statementForMonth(month: String): String = resources.getString(odccResources.statementForMonthRes(), month)
        
        override fun statusLabel(): String = resources.getString(ResourceIds.status_label)
        
        override fun installmentsLabel(): String = resources.getString(odccResources.installmentsLabelRes())
        
        override fun lastTransactionLabel(): String = resources.getString(ResourceIds.last_transaction_label)
        
        override fun limitDetailsHeader(): String = resources.getString(odccResources.limitDetailsHeaderRes())
        
        override fun taxLabel(): String = resources.getString(ResourceIds.tax_label)
        
        override fun paymentDetailsHeader(): String = resources.getString(odccResources.paymentDetailsHeaderRes())
        
        override fun feesLabel(): String = resources.getString(ResourceIds.fees_label)
        
        override fun validUntil(date: String): String = resources.getString(odccResources.validUntilRes(), date)
        
        override fun maturityDateLabel(): String = resources.getString(ResourceIds.maturity_date_label)
        
        override fun paymentsHeader(): String = resources.getString(odccResources.paymentsHeaderRes())
        
        override fun cardTypeLabel(): String = resources.getString(ResourceIds.card_type_label)
        
        /**
         * The getters without override are called only by the activity to fill the sheet cards,
         * not through AccountInfoLabels.
         */
        fun getActionLabel(): String = resources.getString(odccResources.actionLabelResId)
        
        override fun notAvailableText(): String = resources.getString(ResourceIds.not_available_text)
        
        fun getNegativeLabel(): String = resources.getString(odccResources.negativeLabelRes())
        
        override fun yesText(): String = resources.getString(ResourceIds.yes_text)
        
        fun getPositiveLabel(): String = resources.getString(odccResources.positiveLabelRes())
        
        override fun noText(): String = resources.getString(ResourceIds.no_text)
        
        fun getSecondaryLabel(): String = resources.getString(odccResources.secondaryLabelRes())
        
        override fun activeText(): String = resources.getString(ResourceIds.active_text)
        
        override fun inactiveText(): String = resources.getString(ResourceIds.inactive_text)
        
        override fun copyText(): String = resources.getString(ResourceIds.copy_text)
        
        override fun shareText(): String = resources.getString(ResourceIds.share_text)
        
        override fun detailsTitle(): String = resources.getString(ResourceIds.details_title)
        
        override fun payButtonText(): String = resources.getString(odccResources.payButtonTextRes())
        
        override fun emptyValueText(): String = resources.getString(ResourceIds.empty_value_text)
        
        override fun ownerLabel(): String = resources.getString(ResourceIds.owner_label)
        
        override fun purposeLabel(): String = resources.getString(ResourceIds.purpose_label)
        
        override fun linkedAccountLabel(): String = resources.getString(ResourceIds.linked_account_label)

        // The rows and headers AccountInfoPresenter reads. Where a label above says the same, it
        // is reused.

        override fun currentBalanceLabel(): String = balanceLabel()

        override fun nextPaymentDateLabel(): String = paymentDueDateLabel()

        override fun nextPaymentAmountLabel(): String = repaymentLabel()

        override fun overdraftLimitLabel(): String = limitLabel()

        override fun uncollectedFundsLabel(): String = blockedAmountLabel()

        override fun currentInterestRateLabel(): String = interestRateLabel()

        override fun balanceHeader(): String = balanceLabel()

        /**
         * Labels with no earlier match read R.string entries directly, independent of the account
         * type.
         */
        override fun allowRedrawLabel(): String = resources.getString(R.string.account_info_allow_redraw)

        override fun inAdvanceAmountLabel(): String = resources.getString(R.string.account_info_in_advance)

        override fun minimumRedrawLabel(): String = resources.getString(R.string.account_info_minimum_redraw)

        override fun maximumRedrawLabel(): String = resources.getString(R.string.account_info_maximum_redraw)

        /**
         * Reuses the type-specific total-debt label, so it also needs setAccountType first.
         */
        override fun payoffAmountLabel(): String = totalDebtLabel()

        override fun lastPaymentAmountLabel(): String = resources.getString(R.string.account_info_last_payment_amount)

        override fun lastPaymentDateLabel(): String = resources.getString(R.string.account_info_last_payment_date)

        override fun memberTypeLabel(): String = resources.getString(R.string.account_info_member_type)

        override fun limitAmountLabel(): String = limitLabel()

        override fun delinquentAmountLabel(): String = overdueAmountLabel()

        override fun loanHeader(): String = resources.getString(R.string.account_info_loan_header)

        override fun interestAmountLabel(): String = accruedInterestLabel()

        override fun debitInterestLabel(): String = resources.getString(R.string.account_info_debit_interest)

        override fun withholdingTaxLabel(): String = taxLabel()

        override fun yearToDateInterestHeader(): String = resources.getString(R.string.interest_period_year_to_date)

        override fun lastYearInterestHeader(): String = resources.getString(R.string.interest_period_previous_year)

        override fun contractAmountLabel(): String = resources.getString(R.string.account_info_contract_amount)

        override fun creditLimitLabel(): String = limitLabel()

        override fun interestFreePeriodLabel(): String = resources.getString(R.string.account_info_interest_free_period)

        override fun eligibilityStatusLabel(): String = statusLabel()

        override fun eligibilityStatusDescription(): String = resources.getString(R.string.account_info_eligibility_description)

        override fun creditLimitHeader(): String = limitDetailsHeader()

        override fun overdueTag(): String = resources.getString(R.string.account_info_overdue_tag)

        override fun pastDueAmountLabel(): String = overdueAmountLabel()

        override fun pastDueDescription(): String = resources.getString(R.string.account_info_past_due_description)

        override fun outstandingBalanceLabel(): String = totalDebtLabel()

        override fun paymentDueDateDescription(): String = resources.getString(R.string.account_info_payment_due_description)

        override fun paymentActionLabel(): String = payButtonText()

        override fun repaymentHeader(): String = repaymentLabel()

        override fun purchaseRateLabel(): String = interestRateLabel()

        override fun cashAdvanceRateLabel(): String = cashAdvanceLabel()

        override fun primaryLinkUrl(): String = resources.getString(R.string.config_account_info_primary_link_url)

        override fun primaryLinkLabel(): String = resources.getString(R.string.account_info_primary_link)

        override fun secondaryLinkUrl(): String = resources.getString(R.string.config_account_info_secondary_link_url)

        override fun secondaryLinkLabel(): String = resources.getString(R.string.account_info_secondary_link)

        override fun ratesHeader(): String = resources.getString(R.string.account_info_rates_header)

        override fun startDateLabel(): String = openingDateLabel()

        override fun termLabel(): String = resources.getString(R.string.account_info_term)

        override fun periodLabel(): String = billingCycleLabel()

        override fun lastDepositDateLabel(): String = resources.getString(R.string.account_info_last_deposit_date)

        override fun lastDepositAmountLabel(): String = resources.getString(R.string.account_info_last_deposit_amount)

        override fun investmentHeader(): String = resources.getString(R.string.account_info_investment_header)

        /**
         * Uses the same plural resource for both the form and the number; for example, 30 days
         * picks the form for 30 and fills it with 30.
         */
        override fun formatInterestFreePeriod(days: Int): String =
            resources.getQuantityString(R.plurals.account_info_days, days, days)

        /**
         * Maps the flag to the shared yes or no text.
         */
        override fun formatEligibilityStatus(eligible: Boolean): String = if (eligible) yesText() else noText()

        /**
         * Delegates to the type-specific dueDateInDays, unlike formatDueToday and
         * formatOverdueByDays, which use fixed R.string formats.
         */
        override fun formatDueInDays(date: String, days: Int): String = dueDateInDays(date, days)

        override fun formatDueToday(date: String): String = resources.getString(R.string.account_info_due_today, date)

        /**
         * The plural phrase for days is built first and then placed, together with the date, into
         * the overdue format.
         */
        override fun formatOverdueByDays(date: String, days: Int): String =
            resources.getString(
                R.string.account_info_overdue_by,
                date,
                resources.getQuantityString(R.plurals.account_info_days, days, days)
            )

        /**
         * Declared nullable by the interface, but this version always returns a string.
         */
        override fun nextStatementHeader(month: String): String? = statementForMonth(month)

        /**
         * Each summary method returns a resource id for the caller to resolve. The two type ids
         * are read straight from the enum entries, so they do not depend on setAccountType.
         */
        override fun overdraftSummary(): Int = AccountType.OVERDRAFT.nameResId

        override fun creditCardSummary(): Int = AccountType.CREDIT_CARD.nameResId

        override fun accountSummary(): Int = R.string.account_info_account_summary
    }
}
