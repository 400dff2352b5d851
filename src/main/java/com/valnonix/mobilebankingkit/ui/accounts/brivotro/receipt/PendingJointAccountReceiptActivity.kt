/*
 * Shows a receipt for a joint account made from a pending request, and lets the user share it as
 * plain text. onCreate reads two parcelable extras into the two fields, builds the receipt rows
 * once, and sets Compose content: a toolbar, then a list with a header, a fixed indicator item,
 * the rows and two buttons. shareReceipt rebuilds the same data as text lines from those fields.
 * Closing the screen and both buttons go to the dashboard through openDashboard, which clears the
 * activities above it.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.receipt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.account.CreateJointAccountResponse
import com.valnonix.mobilebankingkit.api.response.account.PendingJointAccountDetails
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.details.LabelTextItem
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity
import app.receipt.compose.ReceiptButtonContainer
import app.receipt.compose.ReceiptComposableSingletons
import app.receipt.compose.ReceiptHeaderContainer
import app.receipt.compose.ReceiptListItem
import app.deeplink.DeepLinkParser
import app.toolbar.activityBasedToolBar
import app.util.IntentUtils
import app.util.formatCurrency
import app.util.formatPercent

class PendingJointAccountReceiptActivity : BaseActivity() {

    /**
     * Optional request details, read only from the intent; when absent, the product, owner and
     * signature rows get a null detail and are left out of the shared text.
     */
    private var details: PendingJointAccountDetails? = null
    /**
     * Set only from the update response's created account; the row list, the header subheader and
     * sharing all depend on it being non-null.
     */
    private var createdJointAccount: CreateJointAccountResponse? = null

    override fun getScreenName(): String = getString(R.string.pending_joint_account_receipt)

    /**
     * Closing goes to the dashboard instead of simply finishing, so the flow that led here is
     * cleared, not returned to.
     */
    override fun closeScreen() {
        openDashboard()
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        // The typed getParcelableExtra overload only exists from API 33 on
        val pendingDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("pendingJointAccountDetails", PendingJointAccountDetails::class.java)
        } else {
            // Below API 33 the extra is read untyped and safe-cast, so a missing extra or one of
            // another type gives null instead of throwing.
            intent.getParcelableExtra<Parcelable>("pendingJointAccountDetails") as? PendingJointAccountDetails
        }
        // Only a non-null value is stored, so details stays null when the extra is missing.
        pendingDetails?.let { details = it }
        val updateResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "updatePendingJointAccountResponse",
                UpdatePendingJointAccountResponse::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("updatePendingJointAccountResponse") as? UpdatePendingJointAccountResponse
        }
        // The assignment makes the lambda return Unit, so the elvis branch runs only when the
        // response or its createdJointAccount is null. finish() does not leave onCreate, so in
        // that case the code below still runs with an empty row list.
        updateResponse?.createdJointAccount?.let { created ->
            createdJointAccount = created
        } ?: finish()

        // The rows are built once here from the fields, not inside the composition, so
        // recomposition reuses the same list.
        val items = buildReceiptItems(createdJointAccount)
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = R.color.m1))
            ) {
                // The trailing (share) button shows fifthIconRes and runs onAction; the back
                // button shows secondIconRes and runs closeScreen.
                activityBasedToolBar(
                    showLogoutButton = true,
                    title = title.toString(),
                    secondIconRes = R.drawable.ic_close,
                    fifthIconRes = R.drawable.ic_save,
                    onAction = {
                        shareReceipt()
                    }
                )

                // Providing null for the overscroll configuration turns off the overscroll effect
                // for the list inside.
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    val lazyListState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = colorResource(id = R.color.m5)),
                        state = lazyListState
                    ) {
                        // LazyColumn needs every key to be unique, so the row ids used below must
                        // differ from each other and from these fixed string keys.
                        item(key = "receipt_header") {
                            ReceiptHeaderContainer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(color = colorResource(id = R.color.m1))
                                    .padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        bottom = 35.dp
                                    ),
                                header = stringResource(id = R.string.pending_account_created_title),
                                subHeader = createdJointAccount?.receiptSubHeaderDisplayInformation().orEmpty()
                            )
                        }
                        item(key = "receipt_indicator_text", content = ReceiptComposableSingletons.`lambda-1`)
                        items(
                            items,
                            key = {
                                it.id
                            }
                        ) { receiptItem ->
                            ReceiptListItem(receiptItem)
                        }
                        item(key = "receipt_buttons") {
                            // Both callbacks first start the dashboard with CLEAR_TOP and then
                            // start their own target. The transaction-history extra is the created
                            // account number, which can be null.
                            ReceiptButtonContainer(
                                modifier = Modifier.fillMaxWidth(),
                                viewBalanceBtnLabel = stringResource(id = R.string.view_transaction),
                                viewBrivoTroBtnLabel = stringResource(id = R.string.open_another_joint_account),
                                viewBalanceBtnClicked = {
                                    openDashboard()
                                    val intent = Intent(
                                        this@PendingJointAccountReceiptActivity,
                                        TransactionHistoryActivity::class.java
                                    )
                                    intent.putExtra("accountnumber", createdJointAccount?.accountNumber)
                                    startActivity(intent)
                                },
                                viewBrivoTroClicked = {
                                    openDashboard()
                                    DeepLinkParser.resolve("mbk://accounts/brivotro")?.let { deepLink ->
                                        startActivity(
                                            IntentUtils.intentForDeepLink(
                                                this@PendingJointAccountReceiptActivity,
                                                deepLink
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns eight rows in a fixed order, or an empty list when response is null. Values come
     * from both the response and the details field, and a missing value still gives a row with a
     * null detail. For example, noOfRequiredSignatures 2 shows as "2". Only the last row hides its
     * divider.
     */
    private fun buildReceiptItems(response: CreateJointAccountResponse?): MutableList<LabelTextItem> {
        val items = mutableListOf<LabelTextItem>()
        response?.let {
            items.addAll(
                listOf(
                    LabelTextItem(
                        label = getString(R.string.receipt_description),
                        detail = response.accountDescription
                    ),
                    LabelTextItem(
                        label = getString(R.string.pending_request_product_name),
                        detail = details?.productName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_account_number),
                        detail = response.accountNumber
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_primary_owner),
                        detail = details?.primaryOwnerName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_joint_owner),
                        detail = details?.jointOwnerName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_signature_quorum_required),
                        detail = details?.noOfRequiredSignatures?.toString()
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_opening_amount),
                        detail = response.openingAmount?.formatCurrency()
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_interest_rate),
                        detail = response.interestRate?.let { formatPercent(it) },
                        isDividerVisible = false
                    )
                )
            )
        }
        // The list is returned mutable, but the caller only reads it.
        return items
    }

    /** "Label:" followed by its value, one line of the shared receipt. */
    private fun String.toLabeledLine(value: String): String = "$this $value"

    /**
     * Nothing happens if the dashboard link does not resolve; then no intent is started and this
     * screen stays open.
     */
    private fun openDashboard() {
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            // With CLEAR_TOP, if the dashboard is already in the task, the activities above it,
            // this one included, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Does nothing without a created account. It builds text lines in the same order as the
     * on-screen rows, but a field that is null here is left out instead of shown empty.
     */
    private fun shareReceipt() {
        createdJointAccount?.let { response ->
            val lines = mutableListOf<String>()
            // The created date goes first, and only when it is not blank.
            response.createdDateString().takeIf { it.isNotBlank() }?.let { lines.add(it) }
            // Each labelled line joins the label, the colon string and a space before the value.
            // For example, label "Account number" with ":" and value "123" gives "Account number:
            // 123".
            response.receiptNumber?.let {
                lines.add((getString(R.string.receipt_header) + getString(R.string.colon)).toLabeledLine(it))
            }
            // This empty string becomes a blank line after joining, which separates the date and
            // receipt number from the account details.
            lines.add("")
            response.accountDescription?.let {
                lines.add((getString(R.string.receipt_description) + getString(R.string.colon)).toLabeledLine(it))
            }
            details?.productName?.let {
                lines.add((getString(R.string.pending_request_product_name) + getString(R.string.colon)).toLabeledLine(it))
            }
            response.accountNumber?.let {
                lines.add((getString(R.string.receipt_account_number) + getString(R.string.colon)).toLabeledLine(it))
            }
            details?.primaryOwnerName?.let {
                lines.add((getString(R.string.receipt_primary_owner) + getString(R.string.colon)).toLabeledLine(it))
            }
            details?.jointOwnerName?.let {
                lines.add((getString(R.string.receipt_joint_owner) + getString(R.string.colon)).toLabeledLine(it))
            }
            details?.noOfRequiredSignatures?.let {
                lines.add(
                    (getString(R.string.receipt_signature_quorum_required) + getString(R.string.colon))
                        .toLabeledLine(it.toString())
                )
            }
            // Formatted as the on-screen row is, so both show the amount with its symbol and two
            // decimals.
            response.openingAmount?.let {
                // Both the shared text and the screen call the same formatCurrency, so the two
                // show the amount the same way.
                lines.add(
                    (getString(R.string.receipt_opening_amount) + getString(R.string.colon)).toLabeledLine(
                        it.formatCurrency()
                    )
                )
            }
            // The rate goes through the same formatPercent as the last on-screen row.
            response.interestRate?.let {
                lines.add(
                    (getString(R.string.receipt_interest_rate) + getString(R.string.colon)).toLabeledLine(formatPercent(it))
                )
            }
            // Lines are joined with "\n", with no trailing newline.
            val receiptText = lines.joinToString("\n")

            // A plain ACTION_SEND carrying the text, a title and a subject. Its MIME type comes
            // from a string resource, not a literal.
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TITLE, getString(R.string.receipt))
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.share_receipt_for_subject, getString(R.string.receipt))
                )
                putExtra(Intent.EXTRA_TEXT, receiptText)
                type = getString(R.string.receipt_mime_type)
            }
            // Wrapping the intent in a chooser shows the app picker on every share, instead of
            // reusing a default app.
            startActivity(Intent.createChooser(intent, getString(R.string.share_receipt)))
        }
    }
}
