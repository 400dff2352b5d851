/*
 * The activity shows the outcome of a payment. It reads a Payment, an optional receipt and an
 * optional transfer-request response from the launching intent. It hands them, with a
 * ReceiptStrings built on the resources, to a PaymentSummaryPresenter. From then on the activity
 * is the presenter's view: the presenter calls back to set colours, titles, list items and
 * footers, and to start navigation. Clicks, the share menu item and back presses go back to the
 * presenter. ReceiptStrings also builds the plain-text receipt and lays out account numbers from a
 * pattern.
 */
package com.valnonix.mobilebankingkit.ui.payment.review.receipt

import app.ui.binding.LinearDetailBinding
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.paymentreview.PaymentReviewAdapter
import app.paymentreview.PaymentReviewItem
import payment.summary.PaymentSummaryContract
import payment.summary.PaymentSummaryPresenter
import payment.summary.PaymentSummaryView
import payment.summary.ResourceProvider
import app.resources.DrawableIds
import resourceids.MenuIds
import app.resources.ResourceIds
import app.resources.ResourceIdsTertiary
import app.resources.StringIds
import resourceids.ViewIds
import app.status2.PaymentType
import app.util.formatCurrencySpanned
import app.util.intentForDeepLink
import app.util.joinNonBlankWith
import app.util.maskLeading
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import app.ui.widgets.GroupedBackgroundDecoration
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.AccountsActivity
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.model.transaction.receipt.NppReceipt
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.model.transaction.receipt.TransactionReceipt
import com.valnonix.mobilebankingkit.model.transaction.receipt.UpdateScheduleReceipt
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity
import java.text.SimpleDateFormat

/**
 * Holds no payment logic of its own. Each PaymentSummaryView override either changes a view in
 * viewBinding or starts another screen, and the presenter decides when each is called.
 */
class PaymentReceiptActivity : BaseActivity(), PaymentSummaryView {

    private lateinit var viewBinding: LinearDetailBinding
    /**
     * Built in onCreate only after a payment has been read. If the intent has none, the activity
     * finishes before this or originPayment is assigned.
     */
    private lateinit var presenter: PaymentSummaryContract
    /**
     * Stays null until onCreate sets it. showReviewItems uses a safe call, so items submitted
     * before that are dropped rather than crashing.
     */
    private var reviewAdapter: PaymentReviewAdapter? = null
    private var menu: Menu? = null
    private lateinit var originPayment: Payment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = LinearDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.bottomLayout.setBottomSystemBarPadding()

        // On API 33 and above the typed overload is used. Older versions use the deprecated
        // untyped call plus a safe cast, so an extra of the wrong type gives null instead of
        // throwing.
        val payment: Payment? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }
        // Without a payment the screen cannot be built. The return stops onCreate before any
        // lateinit field is read.
        if (payment != null) {
            originPayment = payment
        } else {
            finish()
            return
        }
        // The receipt and the transfer-request response are optional. A missing or mistyped extra
        // reaches the presenter as null.
        val receipt: PaymentReceipt? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getIntent().getParcelableExtra("receipt", PaymentReceipt::class.java)
        } else {
            @Suppress("DEPRECATION") getIntent().getParcelableExtra<Parcelable>("receipt") as? PaymentReceipt
        }
        val transferRequestPaymentResponse: TransferRequestPaymentResponse? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getIntent().getParcelableExtra("transferRequestPaymentResponse", TransferRequestPaymentResponse::class.java)
        }else{
            @Suppress("DEPRECATION") getIntent().getParcelableExtra<Parcelable>("transferRequestPaymentResponse") as? TransferRequestPaymentResponse
        }

        // This activity fills two of the constructor's parameters. ReceiptStrings wraps the
        // current Resources, so the presenter gets its text through the ResourceProvider
        // interface.
        presenter = PaymentSummaryPresenter(
            this,
            originPayment,
            receipt,
            transferRequestPaymentResponse,
            FeatureToggles.getInstance(),
            ServiceLocator.createPaymentService(),
            this,
            ReceiptStrings(resources)
        )

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.listView.layoutManager = layoutManager
        // All three callbacks do nothing, so tapping rows in the receipt list has no effect.
        reviewAdapter = PaymentReviewAdapter({ _, _ -> }, { _ -> }, { })
        viewBinding.listView.adapter = reviewAdapter

        // The content layout and the title both trigger the presenter's payment-type action. The
        // summary layout and footnote both open the payee account, so each action has two tap
        // targets.
        viewBinding.contentLayout.setOnClickListener { presenter.handlePaymentTypeAction() }
        viewBinding.titleView.setOnClickListener { presenter.handlePaymentTypeAction() }
        viewBinding.summaryLayout.setOnClickListener { presenter.openPayeeAccount() }
        viewBinding.footnoteText.setOnClickListener { presenter.openPayeeAccount() }

        // Called only after the adapter and the click listeners are in place. Any showReviewItems
        // call the presenter makes while binding then reaches a live adapter.
        presenter.bindView()

        // The callback is created enabled, so system back never finishes the activity directly. It
        // always goes through onNavigateBack to the presenter.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onNavigateBack()
        })
    }

    /**
     * Sends the presenter's subject and message as a text/plain ACTION_SEND. The system chooser
     * lets the user pick the target app.
     */
    override fun shareReceipt(subject: String, message: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, "Share receipt with..."))
    }

    /**
     * If the link does not resolve, nothing happens and the receipt stays open. Otherwise it
     * starts the transfer screen directly, reports RESULT_OK and finishes. openTransferFlow
     * differs: it opens the dashboard first and keeps this screen.
     */
    override fun openTransfer() {
        DeepLinkParser.resolve("mbk://pay/transfer")?.let {
            startActivity(intentForDeepLink(it))
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Passes the account number under the "accountnumber" key. Because launchIntent is used, the
     * dashboard is started underneath the history screen.
     */
    override fun openAccountHistory(accountNumber: String) {
        val intent = Intent(this, TransactionHistoryActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        launchIntent(intent)
    }

    override fun showConfirmStatus() {
        viewBinding.iconImage.visibility = View.VISIBLE
    }

    override fun openBpay() {
        DeepLinkParser.resolve("mbk://pay/bpay")?.let {
            launchIntent(intentForDeepLink(it))
        }
    }

    /**
     * Success and failure differ here only in the drawable used as the up indicator.
     */
    override fun setSuccessTitle() {
        supportActionBar?.setHomeAsUpIndicator(DrawableIds.b5)
    }

    override fun setFailureTitle() {
        supportActionBar?.setHomeAsUpIndicator(DrawableIds.a5)
    }

    /**
     * Paints the footer, app bar and toolbar with the same colour, and sets the toolbar title
     * colour and the detail image. The StringIds values are passed as colour resource IDs.
     */
    override fun setFailureStatus() {
        viewBinding.footerLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.i1))
        setStatusCardColors(StringIds.i1, StringIds.O1)
        viewBinding.detailImage.setImageResource(DrawableIds.Z6)
    }

    /**
     * Mirrors setFailureStatus with a different background colour and image. The title colour is
     * shared with the failure state.
     */
    override fun setSuccessStatus() {
        viewBinding.footerLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.M0))
        setStatusCardColors(StringIds.M0, StringIds.O1)
        viewBinding.detailImage.setImageResource(DrawableIds.b6)
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if the dashboard activity already sits lower in the task,
     * every activity above it, this one included, is finished. A link that does not resolve starts
     * nothing.
     */
    override fun openDashboard() {
        DeepLinkParser.resolve("mbk://dashboard")?.let {
            val intent = intentForDeepLink(it)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun openPayAnyone() {
        DeepLinkParser.resolve("mbk://pay/someone")?.let {
            launchIntent(intentForDeepLink(it))
        }
    }

    override fun openTransferFlow() {
        DeepLinkParser.resolve("mbk://pay/transfer")?.let {
            launchIntent(intentForDeepLink(it))
        }
    }

    override fun openAccount(account: AccountBasicData) {
        val intent = Intent(this, AccountsActivity::class.java).apply {
            putExtra("AccountBasicData", account)
        }
        launchIntent(intent)
    }

    // Opens the dashboard first so the target screen sits on top of it.
    private fun launchIntent(intent: Intent) {
        // The two starts are independent. If the dashboard link does not resolve, openDashboard
        // starts nothing, but the target intent is still started.
        openDashboard()
        startActivity(intent)
    }

    /**
     * Hands the presenter's items to the adapter. submitList replaces whatever list was shown
     * before.
     */
    override fun showReviewItems(reviewItems: List<PaymentReviewItem>) {
        reviewAdapter?.submitList(reviewItems)
    }

    override fun addTopDividerIfNeeded() {
        // Converts 1 dp to whole pixels by truncation. At density 2.75, for example, 1 × 2.75 =
        // 2.75 becomes 2 px.
        val dividerHeight = (1 * resources.displayMetrics.density).toInt()
        val dividerColor = ContextCompat.getColor(this, StringIds.L0)
        // addItemDecoration adds to the decorations already on the list. Calling this more than
        // once stacks more decorations instead of replacing the earlier one.
        viewBinding.listView.addItemDecoration(GroupedBackgroundDecoration(dividerColor, 0, dividerHeight, 0))
    }

    override fun addBottomDividerIfNeeded() {
        val dividerHeight = (1 * resources.displayMetrics.density).toInt()
        val dividerColor = ContextCompat.getColor(this, StringIds.L0)
        // Same as the top divider except that the last constructor argument also receives
        // dividerHeight instead of 0.
        viewBinding.listView.addItemDecoration(
            GroupedBackgroundDecoration(dividerColor, 0, dividerHeight, dividerHeight)
        )
    }

    override fun setOskoFooterText() {
        // The Osko footer has two texts: this one and the one set by setOskoFooterAltText.
        // Whichever is called last stays on screen.
        viewBinding.footerLayout.text = getString(ResourceIds.ku)
    }

    override fun setOskoFooterAltText() {
        viewBinding.footerLayout.text = getString(ResourceIds.ju)
    }

    override fun setOskoFooterVisibility(isVisible: Boolean) {
        viewBinding.footerLayout.setVisible(isVisible)
    }

    override fun setReceiptFooterVisibility(isVisible: Boolean) {
        viewBinding.summaryText.setVisible(isVisible)
    }

    override fun setScreenTitle(title: String) {
        // Goes straight to the Activity title, which the support action bar set in onCreate shows.
        super.setTitle(title)
    }

    /**
     * The background colour is applied to both the app bar and the toolbar so they match. The
     * foreground colour only affects the toolbar title text.
     */
    private fun setStatusCardColors(cardBackgroundColor: Int, cardForegroundColor: Int) {
        viewBinding.includedBinding.appBar.setBackgroundColor(ContextCompat.getColor(this, cardBackgroundColor))
        viewBinding.includedBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, cardBackgroundColor))
        viewBinding.includedBinding.toolbar.setTitleTextColor(ContextCompat.getColor(this, cardForegroundColor))
    }

    override fun setCardTitle(text: String) {
        viewBinding.titleView.text = text
    }

    override fun setCardBodyText(text: String) {
        viewBinding.bottomLabel.text = text
    }

    override fun showPrimaryAction() {
        // Only makes the view visible. Its label comes from setPrimaryActionText, and taps go to
        // handlePaymentTypeAction through the listener set in onCreate.
        viewBinding.contentLayout.visibility = View.VISIBLE
    }

    override fun setPrimaryActionText(text: String?) {
        viewBinding.actionLabel.text = text
    }

    override fun showSecondaryAction() {
        // Taps on this layout, and on the footnote text, call openPayeeAccount.
        viewBinding.summaryLayout.visibility = View.VISIBLE
    }

    override fun setSecondaryActionText(text: String?) {
        viewBinding.subtitleView.text = text
    }

    override fun closeScreen() {
        // Reports RESULT_OK to the caller before finishing, the same result openTransfer sets.
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoading() {
        viewBinding.groupView.visibility = View.VISIBLE
    }

    override fun logReceiptEvent() {
        // Uses the presenter's payee label as the first argument, and the same label is also
        // returned by getScreenName. The third argument is always null.
        onEvent(presenter.getPayeeLabel(), getString(ResourceIds.K5), null)
    }

    /**
     * Back does not finish the screen here. The presenter's onViewShown decides what happens, for
     * example calling closeScreen.
     */
    fun onNavigateBack() {
        presenter.onViewShown()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu reference is kept in the menu field. The return value still comes from
        // BaseActivity.
        menuInflater.inflate(MenuIds.r, menu)
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here. Every item, including the share item and the
        // home/up button, still reaches BaseActivity through the super call.
        if (item.itemId == ViewIds.P0) {
            presenter.shareReceipt()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String = presenter.getPayeeLabel()

    /**
     * Every property and function reads from the wrapped Resources each time it is called. Nothing
     * is cached, so each access returns the string for the current resources.
     */
    class ReceiptStrings(private val res: Resources) : ResourceProvider {

        override val continueLabel: String get() = res.getString(ResourceIds.l8)

        override val editLabel: String get() = res.getString(ResourceIds.Eu)

        override val cancelLabel: String get() = res.getString(ResourceIds.mu)

        // Transfers and the overdraft and credit-card payment types, including their fixed-amount
        // variants, share one label. Every other PaymentType gets the second label.
        override fun getPaymentTypeLabel(paymentType: PaymentType): String = when (paymentType) {
            PaymentType.TRANSFER,
            PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT,
            -> res.getString(ResourceIds.Nu)

            else -> res.getString(ResourceIds.Cu)
        }

        override val fromLabel: String get() = res.getString(ResourceIds.Ul)

        override val toLabel: String get() = res.getString(ResourceIds.f1)

        override val amountLabel: String get() = res.getString(ResourceIds.gu)

        override val dateLabel: String get() = res.getString(ResourceIds.g1)

        override fun getBankLabel(fiName: String): String = res.getString(ResourceIds.BB, fiName)

        override val referenceLabel: String get() = res.getString(ResourceIds.pu)

        override val headerLabel: String get() = res.getString(ResourceIds.Hu)

        override val totalLabel: String get() = res.getString(ResourceIds.tu)

        override val linkLabel: String get() = res.getString(ResourceIds.H5)

        override val nameLabel: String get() = res.getString(ResourceIds.e6)

        override val emailLabel: String get() = res.getString(ResourceIds.fu)

        override val phoneLabel: String get() = res.getString(ResourceIds.su)

        override val addressLabel: String get() = res.getString(ResourceIds.e1)

        override val categoryLabel: String get() = res.getString(ResourceIds.Gu)

        override val summaryLabel: String get() = res.getString(ResourceIds.qu)

        override val dismissLabel: String get() = res.getString(ResourceIds.k8)

        override val okLabel: String get() = res.getString(ResourceIds.ou)

        override val retryLabel: String get() = res.getString(ResourceIds.j8)

        override val doneLabel: String get() = res.getString(ResourceIds.ru)

        override val homeLabel: String get() = res.getString(ResourceIds.lu)

        override val shareLabel: String get() = res.getString(ResourceIds.nu)

        override val submitLabel: String get() = res.getString(ResourceIds.hu)

        override fun formatAccountLabel(accountNumber: String, includeBankName: Boolean): String =
            if (includeBankName) res.getString(ResourceIds.J9, FeatureToggles.getInstance().bankName, accountNumber) else accountNumber

        override val receiptIdLabel: String get() = res.getString(ResourceIds.Iu)

        override val statusLabel: String get() = res.getString(ResourceIds.Lu)

        override val payerLabel: String get() = res.getString(ResourceIds.Qu)

        override fun getPaymentCountLabel(numberOfPayments: String): String = res.getString(ResourceIds.Pu, numberOfPayments)

        override val timeLabel: String get() = res.getString(ResourceIds.Ku)

        override val descriptionLabel: String get() = res.getString(ResourceIds.Mu)

        override val referenceNumberLabel: String get() = res.getString(ResourceIds.Ju)

        override val amountDueLabel: String get() = res.getString(ResourceIds.iu)

        override val balanceLabel: String get() = res.getString(ResourceIds.P5)

        override val noteLabel: String get() = res.getString(ResourceIds.m8)

        override val feeLabel: String get() = res.getString(ResourceIds.Ou)

        override val copyLabel: String get() = res.getString(ResourceIds.n8)

        // The plural form is picked from signatoriesCount by the locale's quantity rules. The
        // numberOfSignatories string is inserted as text alongside it.
        override fun getSignatoriesLabel(signatoriesCount: Int, numberOfSignatories: String): String = res.getString(
            ResourceIds.Du,
            res.getQuantityString(ResourceIdsTertiary.g, signatoriesCount),
            numberOfSignatories,
        )

        // Builds the shareable receipt as newline-joined lines in a fixed order: the date, then
        // the reference, a blank line, the NPP ids, the from account, the payee, the amount, the
        // description, the end-to-end id, the schedule, and finally the NPP footer.
        override fun buildReceiptText(
            paymentReceipt: PaymentReceipt?,
            payment: Payment,
            fromAccountData: AccountBasicData?,
            toAccountData: AccountBasicData?,
            dateFormat: SimpleDateFormat,
        ): String {
            var reference: String? = null
            var paymentId: String? = null
            var transactionId: String? = null
            var hasReceipt = false

            // Present only when there is a receipt with a date. AM/PM are lowercased, so "2:05 PM"
            // becomes "2:05 pm".
            val formattedDate = paymentReceipt?.getDate()?.let { dateFormat.format(it).replace("AM", "am").replace("PM", "pm") }

            // A null receipt falls into the else branch, so reference becomes "". Only an
            // NppReceipt supplies the payment id, the transaction id and the closing footer line.
            when (paymentReceipt) {
                is TransactionReceipt -> {
                    // Keeps the text before the first dot, so "48213.7" gives "48213". A code with
                    // no dot is kept whole, and a null code leaves reference null.
                    reference = paymentReceipt.authorisationCode?.substringBefore(".")
                }

                is UpdateScheduleReceipt -> {
                    reference = paymentReceipt.authorisationCode?.substringBefore(".")
                }

                is NppReceipt -> {
                    transactionId = paymentReceipt.transactionId
                    paymentId = paymentReceipt.paymentId
                    reference = paymentReceipt.receiptNumber.substringBefore(".")
                    hasReceipt = true
                }

                else -> {
                    reference = ""
                }
            }

            // A missing account, or one with no number, gives an empty string. Otherwise the
            // result of maskLeading(4) is wrapped in parentheses and joined after the account
            // name.
            val fromAccountNumber = fromAccountData?.accountNumber?.maskLeading(4)?.let { "($it)" } ?: ""
            val fromAccount = (fromAccountData?.name ?: "").joinNonBlankWith(fromAccountNumber)

            val payee = payment.payee
            // The account-based NPP, external and institution payees are laid out the same way
            // under one prefix. A SelfPayee takes its text from toAccountData instead of the
            // payee. An unknown payee type gives null, so no payee line is written.
            val payeeText: String? = when (payee) {
                is AliasNppPayee -> {
                    res.getString(ResourceIds.CB).joinNonBlankWith(payee.validatedAlias?.name).joinNonBlankWith(payee.aliasType)
                }

                is AccountNppPayee -> {
                    res.getString(ResourceIds.CB).joinNonBlankWith(payee.accountTitle)
                        .joinNonBlankWith("(${payee.accountNumber.maskLeading(4)})")
                }

                is ExternalPayee -> {
                    res.getString(ResourceIds.CB).joinNonBlankWith(payee.accountTitle)
                        .joinNonBlankWith("(${payee.accountNumber.maskLeading(4)})")
                }

                is InstitutionPayee -> {
                    res.getString(ResourceIds.CB).joinNonBlankWith(payee.accountTitle)
                        .joinNonBlankWith("(${payee.accountNumber.maskLeading(4)})")
                }

                is SelfPayee -> {
                    val toAccountNumber = toAccountData?.accountNumber?.maskLeading(4)?.let { "($it)" } ?: ""
                    // nullIfBlank turns a destination with no name and no number into null. The
                    // let below then yields null, and the line is left out.
                    val toAccount = (toAccountData?.name ?: "").joinNonBlankWith(toAccountNumber).nullIfBlank()
                    toAccount?.let { res.getString(ResourceIds.DB).joinNonBlankWith(it) }
                }

                is BPayPayee -> {
                    // The BPay text spans several lines: the biller code, the CRN and the biller
                    // name each follow a label, and two of the joins use "\n" as the separator.
                    res.getString(ResourceIds.qB).joinNonBlankWith(payee.billerCode)
                        .joinNonBlankWith(res.getString(ResourceIds.pB), "\n")
                        .joinNonBlankWith(payee.billerCrn)
                        .joinNonBlankWith(res.getString(ResourceIds.rB), "\n")
                        .joinNonBlankWith(payee.billerName)
                }

                else -> null
            }

            // A later payment adds one date line. A recurring payment adds its first date and
            // frequency, plus the number of payments when it is not ongoing. Any other schedule
            // adds nothing.
            val scheduledDateText: String? = when (val schedule = payment.paymentSchedule) {
                is LaterPayment -> {
                    res.getString(ResourceIds.yB).joinNonBlankWith(PaymentReceipt.formatDate(schedule.paymentDate))
                }

                is RecurringPayment -> {
                    var text = res.getString(ResourceIds.yB)
                        .joinNonBlankWith(PaymentReceipt.formatDate(schedule.firstPaymentDate))
                        .joinNonBlankWith(res.getString(ResourceIds.zB))
                        .joinNonBlankWith(schedule.paymentFrequency.label)
                    if (!schedule.isOngoing) {
                        // Only a schedule with a fixed end gets the count. For example, ",", then
                        // the number of payments, then the trailing label are appended to the
                        // frequency text.
                        text += ",".joinNonBlankWith(schedule.numberOfPayments).joinNonBlankWith(res.getString(ResourceIds.AB))
                    }
                    text
                }

                else -> null
            }

            val lines = mutableListOf<String>()
            formattedDate?.let { lines.add(it) }
            // The reference line is always written, even when reference is "" or null. The blank
            // line after it separates the header from the details.
            lines.add(res.getString(ResourceIds.wB).joinNonBlankWith(reference))
            lines.add("")
            paymentId?.let { lines.add(res.getString(ResourceIds.xB).joinNonBlankWith(it)) }
            // The payment id and the transaction id use the same label, so an NPP receipt can show
            // two lines with the same heading.
            transactionId?.let { lines.add(res.getString(ResourceIds.xB).joinNonBlankWith(it)) }
            lines.add(res.getString(ResourceIds.uB).joinNonBlankWith(fromAccount))
            payeeText?.let { lines.add(it) }
            lines.add(res.getString(ResourceIds.oB).joinNonBlankWith(formatCurrencySpanned(payment.amount)))
            // Both a null and an empty description are skipped.
            payment.description?.takeIf { it.isNotEmpty() }?.let { lines.add(res.getString(ResourceIds.sB).joinNonBlankWith(it)) }
            payment.endToEndId?.let { lines.add(res.getString(ResourceIds.tB).joinNonBlankWith(it)) }
            scheduledDateText?.let { lines.add(it) }
            // Set only by the NppReceipt branch, so the closing line appears only on NPP receipts.
            if (hasReceipt) lines.add(res.getString(ResourceIds.vB))

            return lines.joinToString("\n")
        }

        // Digits fill the pattern's '#' in order; digits left over are added at the end.
        override fun formatAccountNumber(accountNumber: String, format: String): String {
            val digits = accountNumber.iterator()
            // Every character of accountNumber is consumed in order, not only digits. With
            // "12345678" and "###-###" the layout is "123-456", and the leftover "78" is appended
            // below, giving "123-45678".
            val laidOut = format.map { if (it == '#' && digits.hasNext()) digits.next() else it }.joinToString("")
            // substringBefore cuts at the first unfilled '#', dropping any separators after it.
            // For example, "1234" with "###-###" lays out as "123-4##" and returns "123-4". A
            // pattern with no '#' is kept whole, and the result is trimmed of outer whitespace.
            return (laidOut.substringBefore('#') + digits.asSequence().joinToString("")).trim()
        }

        // The receipt's titles, statuses, buttons and payee labels.
        override fun accountPayeeLabel(): String = res.getString(R.string.payment_receipt_account_payee_label)
        override fun aliasPayeeLabel(): String = res.getString(R.string.payment_receipt_alias_payee_label)
        override fun bpayPayeeLabel(): String = res.getString(R.string.payment_receipt_bpay_payee_label)
        override fun institutionPayeeLabel(): String = res.getString(R.string.payment_receipt_institution_payee_label)
        override fun selfPayeeLabel(): String = res.getString(R.string.payment_receipt_self_payee_label)
        override fun analyticsCategory(): String = res.getString(R.string.payment_receipt_analytics_category)
        override fun openAccountAnalyticsAction(): String = res.getString(R.string.payment_receipt_open_account_analytics_action)
        override fun repeatPaymentAnalyticsAction(): String = res.getString(R.string.payment_receipt_repeat_payment_analytics_action)
        override fun endToEndIdTitle(): String = res.getString(R.string.payment_receipt_end_to_end_id_title)
        override fun firstPaymentDateTitle(): String = res.getString(R.string.payment_receipt_first_payment_date_title)
        override fun frequencyTitle(): String = res.getString(R.string.payment_receipt_frequency_title)
        override fun numberOfPaymentsTitle(): String = res.getString(R.string.payment_receipt_number_of_payments_title)
        override fun ongoingText(): String = res.getString(R.string.payment_receipt_ongoing_text)
        override fun payeeTitle(): String = res.getString(R.string.payment_receipt_payee_title)
        override fun paymentScreenTitle(): String = res.getString(R.string.payment_receipt_payment_screen_title)
        override fun repaymentScreenTitle(): String = res.getString(R.string.payment_receipt_repayment_screen_title)
        override fun transferRequestScreenTitle(): String = res.getString(R.string.payment_receipt_transfer_request_screen_title)
        override fun nppPaymentStatus(): String = res.getString(R.string.payment_receipt_npp_payment_status)
        override fun paymentStatus(): String = res.getString(R.string.payment_receipt_payment_status)
        override fun pendingPaymentStatus(): String = res.getString(R.string.payment_receipt_pending_payment_status)
        override fun pendingTransferStatus(): String = res.getString(R.string.payment_receipt_pending_transfer_status)
        override fun scheduledPaymentStatus(): String = res.getString(R.string.payment_receipt_scheduled_payment_status)
        override fun scheduledTransferStatus(): String = res.getString(R.string.payment_receipt_scheduled_transfer_status)
        override fun transferRequestStatus(): String = res.getString(R.string.payment_receipt_transfer_request_status)
        override fun transferStatus(): String = res.getString(R.string.payment_receipt_transfer_status)
        // The button texts come in payment and transfer pairs for the primary, secondary and
        // highlighted slots. Each is read fresh from resources like the rest of the class.
        override fun primaryPaymentButtonText(): String = res.getString(R.string.payment_receipt_primary_payment_button_text)
        override fun primaryTransferButtonText(): String = res.getString(R.string.payment_receipt_primary_transfer_button_text)
        override fun secondaryPaymentButtonText(): String = res.getString(R.string.payment_receipt_secondary_payment_button_text)
        override fun secondaryTransferButtonText(): String = res.getString(R.string.payment_receipt_secondary_transfer_button_text)
        override fun highlightedPaymentButtonText(): String = res.getString(R.string.payment_receipt_highlighted_payment_button_text)
        override fun highlightedTransferButtonText(): String = res.getString(R.string.payment_receipt_highlighted_transfer_button_text)
    }
}
