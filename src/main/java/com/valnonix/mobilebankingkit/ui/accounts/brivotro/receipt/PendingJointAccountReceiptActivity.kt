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
import androidx.compose.ui.res.booleanResource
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
import components.ReceiptActionButtons
import components.ReceiptHeader
import components.ReceiptIndicatorText
import components.TransactionDetailText
import app.deeplink.DeepLinkParser
import app.toolbar.ActivityBasedToolBar
import app.util.IntentUtils
import utils.formatCurrencyWithoutSuffix
import utils.formatPercentage
import utils.toLabeledLine

class PendingJointAccountReceiptActivity : BaseActivity() {

    private var details: PendingJointAccountDetails? = null
    private var createdJointAccount: CreateJointAccountResponse? = null

    override fun getScreenName(): String = getString(R.string.pending_joint_account_receipt)

    /**
     * Closing goes to the dashboard rather than back through the pending-account screens that led
     * here.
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
            // On older APIs the extra is read untyped. The safe cast yields null instead of
            // throwing when the extra holds another Parcelable type.
            intent.getParcelableExtra<Parcelable>("pendingJointAccountDetails") as? PendingJointAccountDetails
        }
        // If the extra is absent, details stays null, and every row sourced from it gets null
        // text.
        pendingDetails?.let { details = it }
        val updateResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "updatePendingJointAccountResponse",
                UpdatePendingJointAccountResponse::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("updatePendingJointAccountResponse") as? UpdatePendingJointAccountResponse
        }
        // finish() does not end onCreate. The rest still runs with createdJointAccount null, which
        // leaves an empty list of items. The elvis fires only when the response or its
        // createdJointAccount is missing, because the let block ends in an assignment and returns
        // Unit.
        updateResponse?.createdJointAccount?.let { created ->
            createdJointAccount = created
        } ?: finish()

        val items = buildReceiptItems(createdJointAccount)
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = R.color.m1))
            ) {
                ActivityBasedToolBar(
                    isTablet = booleanResource(id = R.bool.is_tablet),
                    isBackButtonAllowed = true,
                    isShareButtonAllowed = true,
                    title = title.toString(),
                    backgroundColorRes = R.color.toolbar_background,
                    contentColorRes = R.color.toolbar_content,
                    shareIconRes = R.drawable.ic_save,
                    backIconRes = R.drawable.ic_close,
                    menuIconRes = R.drawable.ic_img_menu,
                    customActionIconRes = R.drawable.history_calendar,
                    onShareClick = {
                        shareReceipt()
                    }
                )

                // Providing null turns off the overscroll effect for the list below.
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    val lazyListState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = colorResource(id = R.color.m5)),
                        state = lazyListState
                    ) {
                        item(key = "receipt_header") {
                            ReceiptHeader(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(color = colorResource(id = R.color.m1))
                                    .padding(
                                        start = 20.dp,
                                        end = 20.dp,
                                        bottom = 35.dp
                                    ),
                                title = stringResource(id = R.string.pending_account_created_title),
                                subtitle = createdJointAccount?.receiptSubHeaderDisplayInformation().orEmpty()
                            )
                        }
                        item(key = "receipt_indicator_text") {
                            ReceiptIndicatorText()
                        }
                        // Lazy list keys must be unique, and a repeated id throws at runtime. Ids
                        // must also differ from the fixed keys of the header, indicator and button
                        // items.
                        items(
                            items,
                            key = {
                                it.id
                            }
                        ) { receiptItem ->
                            TransactionDetailText(receiptItem)
                        }
                        item(key = "receipt_buttons") {
                            // The dashboard is opened first with FLAG_ACTIVITY_CLEAR_TOP, which
                            // clears the stack down to it and removes this receipt. The activity
                            // started next then sits directly on top of the dashboard.
                            ReceiptActionButtons(
                                modifier = Modifier.fillMaxWidth(),
                                primaryTitle = stringResource(id = R.string.open_another_joint_account),
                                secondaryTitle = stringResource(id = R.string.view_transaction),
                                onPrimaryClick = {
                                    openDashboard()
                                    val intent = Intent(
                                        this@PendingJointAccountReceiptActivity,
                                        TransactionHistoryActivity::class.java
                                    )
                                    intent.putExtra("accountnumber", createdJointAccount?.accountNumber)
                                    startActivity(intent)
                                },
                                onSecondaryClick = {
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
     * Returns an empty list when response is null. Rows appear in list order, and the last one has
     * no divider.
     */
    private fun buildReceiptItems(response: CreateJointAccountResponse?): MutableList<LabelTextItem> {
        val items = mutableListOf<LabelTextItem>()
        response?.let {
            items.addAll(
                listOf(
                    LabelTextItem(
                        label = getString(R.string.receipt_description),
                        text = response.accountDescription
                    ),
                    LabelTextItem(
                        label = getString(R.string.pending_request_product_name),
                        text = details?.productName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_account_number),
                        text = response.accountNumber
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_primary_owner),
                        text = details?.primaryOwnerName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_joint_owner),
                        text = details?.jointOwnerName
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_signature_quorum_required),
                        text = details?.noOfRequiredSignatures.toString()
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_opening_amount),
                        text = response.openingAmount?.formatCurrencyWithoutSuffix(
                            isUseGrouping = false,
                            isTwoDecimals = true
                        )
                    ),
                    LabelTextItem(
                        label = getString(R.string.receipt_interest_rate),
                        text = response.interestRate?.formatPercentage(),
                        showDivider = false
                    )
                )
            )
        }
        return items
    }

    /**
     * When the deep link does not resolve, nothing is started and the current screen stays.
     */
    private fun openDashboard() {
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    /**
     * Does nothing when no account was created. Unlike the on-screen list, a missing value drops
     * its line entirely rather than showing an empty row.
     */
    private fun shareReceipt() {
        createdJointAccount?.let { response ->
            val lines = mutableListOf<String>()
            // A blank creation date is left out so the text does not start with an empty line.
            response.createdDateString().takeIf { it.isNotBlank() }?.let { lines.add(it) }
            response.receiptNumber?.let {
                lines.add((getString(R.string.receipt_header) + getString(R.string.colon)).toLabeledLine(it))
            }
            // The empty entry becomes a blank line between the date and receipt number and the
            // account details.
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
            // Uses the same formatting flags as the on-screen row, so both show the amount without
            // grouping and with two decimals.
            response.openingAmount?.let {
                lines.add(
                    (getString(R.string.receipt_opening_amount) + getString(R.string.colon)).toLabeledLine(
                        it.formatCurrencyWithoutSuffix(
                            isUseGrouping = false,
                            isTwoDecimals = true
                        )
                    )
                )
            }
            response.interestRate?.let {
                lines.add(
                    (getString(R.string.receipt_interest_rate) + getString(R.string.colon)).toLabeledLine(it.formatPercentage())
                )
            }
            // Lines are joined with single newlines, with no trailing newline.
            val receiptText = lines.joinToString("\n")

            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TITLE, getString(R.string.receipt))
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.share_receipt_for_subject, getString(R.string.receipt))
                )
                putExtra(Intent.EXTRA_TEXT, receiptText)
                type = getString(R.string.receipt_mime_type)
            }
            // The chooser lets the user pick the target app each time instead of reusing a default
            // handler for the type.
            startActivity(Intent.createChooser(intent, getString(R.string.share_receipt)))
        }
    }
}
