/*
 * Loads the extra details for one transaction, turns them into a list of labelled items for a
 * view, and builds plain share text for the same transaction. init runs one coroutine. If merchant
 * lookup is allowed, it shows the first merchant found. Otherwise, if NPP is enabled and the
 * transaction has a payment id, it fetches and shows that payment. Failing both, it shows a plain
 * list. The merchant and payeeResponse fields, set during init, later decide which share text
 * shareTransaction builds. Every list begins with the date items from buildDetailItems, which also
 * pushes the signed amount to the view.
 */
package lwc.transactiondetails

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.net.Uri
import android.webkit.URLUtil
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.logging.Logger2
import app.transaction.StatementType.STATEMENT
import app.transaction.TransactionDetailField.*
import app.transaction.TransactionInfo
import app.util.formatCurrency
import app.util.DateFormats
import app.util.TextConcat
import app.util.formatLabelLine
import app.util.nullIfBlank
import app.util.toSpannable
import com.valnonix.mobilebankingkit.api.response.NppPaymentResponse
import com.valnonix.mobilebankingkit.api.response.lwc.Merchant
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.MerchantService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The view receives every rendered item, icon, map position and action. resourceProvider supplies
 * the label strings for share text, and configProvider supplies the toggles, patterns and
 * configured texts read throughout.
 */
class LwcTransactionDetailsPresenter(private val view: TransactionDetailsView,
                                     private val coroutineContext: CoroutineContext,
                                     private val configProvider: FeatureToggles,
                                     private val deepLinkParser: DeepLinkParser,
                                     private val merchantService: MerchantService,
                                     private val nppService: PaymentConfigService,
                                     private val configService: ConfigurationService,
                                     private val resourceProvider: TransactionDetailsListener) {

	/**
	 * Both formatters are built once, at construction, from configured patterns with an English
	 * locale. DateTimeFormatter.ofPattern throws IllegalArgumentException for an invalid pattern,
	 * so a bad pattern fails when the presenter is created.
	 */
	private val createdDateFormat = DateTimeFormatter.ofPattern(configProvider.createdDatePattern(), Locale.ENGLISH)
	private val effectiveDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern(configProvider.effectiveDatePattern(), Locale.ENGLISH)

	/**
	 * a transaction NPP
	 **/
	private var payeeResponse: NppPaymentResponse? = null
	/**
	 * a transaction merchant
	 **/
	private var merchant: Merchant? = null


	/**
	 * NPP text takes precedence over merchant text, which takes precedence over the generic text.
	 * Both fields are set only inside init's coroutine, so a share made before loading finishes
	 * falls back to the generic text. accountName is used only in that generic branch.
	 */
	fun shareTransaction(transactionDetail: TransactionDetail, accountName: String) {
		val text = if (payeeResponse != null) {
			// NPP-only share view
			buildNppShareText(transactionDetail, payeeResponse!!)
		} else if (merchant != null) {
			buildMerchantShareText(transactionDetail, merchant!!)
		} else {
			buildOtherShareText(transactionDetail, accountName)
		}
		// The share title comes from the configured share-account label passed through
		// formatFiName.
		view.shareText(text, resourceProvider.formatFiName(configProvider.shareAccountLabel()))
	}

	/**
	 * Each line is a label/value pair, and the lines are joined with newlines. The amount is the
	 * debit negated when the debit exceeds the credit, otherwise the credit, with nulls read as
	 * 0.0. Debit 25.0 and credit null give -25.0; debit 0 and credit 10 give 10.0.
	 */
	private fun buildMerchantShareText(transactionDetail: TransactionDetail, merchant: Merchant): String {
		val debit = transactionDetail.debitAmount ?: 0.0
		val credit = transactionDetail.creditAmount ?: 0.0
		val creditAmount = debit > credit
		val currency = formatCurrency(if (creditAmount) -debit else credit)
		val sb = ArrayList<CharSequence>()
		sb.add(formatLabelLine(resourceProvider.getTitleText(), currency))
		sb.add(formatLabelLine(resourceProvider.getSubtitleText(), DateFormats.formatDate(transactionDetail.createDateTime, createdDateFormat)))
		val desc = (getDescriptionOrFallback(transactionDetail)).nullIfBlank()

		// Description, falling back through the transaction's own descriptions
		desc?.run {
			sb.add(formatLabelLine(resourceProvider.getDescriptionText(), desc))
		}
		merchant.merchantName?.run {
			val name: String? = if (isBlank()) null else this
			if (name != null) {
				// The merchant name is added under the getCancelText label only when it is not
				// blank.
				sb.add(formatLabelLine(resourceProvider.getCancelText(), name))
			}
		}
		return sb.joinToString("\n")
	}

	/**
	 * Line order is amount, date, payee, debtor, description, then a blank line and the closing
	 * text.
	 */
	private fun buildNppShareText(transactionDetail: TransactionDetail, nppPayee: NppPaymentResponse): String {
		val debit = transactionDetail.debitAmount ?: 0.0
		val credit = transactionDetail.creditAmount ?: 0.0
		val total = debit > credit
		val currency = formatCurrency(if (total) -debit else credit)
		// The payee name gets the view's title span over its full length, and a trailing newline
		// is added so the identifier follows on the next line. A blank name becomes an empty
		// string.
		val payeeName: CharSequence = nppPayee.payeeName.nullIfBlank()?.run { this.toSpannable().apply { setSpan(view.createTitleSpan(), 0, this@run.length, 0) }
		                                                         .let { TextConcat.concatText(it, "\n") } } ?: ""
		// The identifier wins. Without one, a BSB "111-111" and account "1234" give "111-111 |
		// 1234", either one alone is used as is, and if both are blank the detail is empty.
		val payeeDetail = if (nppPayee.payeeIdentifier.nullIfBlank() != null) {
			nppPayee.payeeIdentifier.toString()
		} else {
			val bsb = nppPayee.payeeBsb
			val accountNumber = nppPayee.payeeAccountNumber
			if (!bsb.isNullOrBlank() && !accountNumber.isNullOrBlank()) {
				(bsb + " | " + accountNumber)
			} else if (!bsb.isNullOrBlank()) {
				bsb.toString()
			} else if (!accountNumber.isNullOrBlank()) {
				accountNumber.toString()
			} else {
				""
			}
		}
		val description = if (!nppPayee.description.isNullOrBlank()) {
			var d = nppPayee.description // the NPP response description, if blank resort to the default
			val chequeNumber = transactionDetail.chequeNumber
			// The cheque number is appended only when it is non-zero and not already a substring,
			// so "Rent" with cheque 42 becomes "Rent #42" but "Rent 42" stays unchanged.
			if (chequeNumber != null && chequeNumber != 0 && !d.contains(chequeNumber.toString())) {
				d += " #" + chequeNumber
			}
			d
		} else {
			getDescriptionOrFallback(transactionDetail)
		}
		val sb = ArrayList<CharSequence>()
		sb.add(formatLabelLine(resourceProvider.getTitleText(), currency))
		sb.add(formatLabelLine(resourceProvider.getSubtitleText(), DateFormats.formatDate(transactionDetail.createDateTime, createdDateFormat)))
		// The payee line is skipped when the name and the detail are both blank.
		TextConcat.concatText(payeeName, payeeDetail).run { if (isBlank()) null else this }?.also {
			sb.add(formatLabelLine(resourceProvider.getConfirmText(), it))
		}
		// For debits the debtor line also shows the configured account display after " | "; for
		// credits it shows the debtor name alone.
		if (total) {
			nppPayee.debtorName.nullIfBlank()?.run { sb.add(formatLabelLine(resourceProvider.getRetryText(), this + " | " + configProvider.accountDisplay())) }
		} else {
			nppPayee.debtorName.nullIfBlank()?.run { sb.add(formatLabelLine(resourceProvider.getRetryText(), this)) }
		}
		description.nullIfBlank()?.run { sb.add(formatLabelLine(resourceProvider.getDescriptionText(), this)) }
		sb.add("")
		sb.add(resourceProvider.getCloseText())
		return sb.joinToString("\n")
	}

	private fun buildOtherShareText(transactionDetail: TransactionDetail, accountName: String): String {
		val debit = transactionDetail.debitAmount ?: 0.0
		val credit = transactionDetail.creditAmount ?: 0.0
		val total = debit > credit
		val currency = formatCurrency(if (total) -debit else credit)
		val sb = ArrayList<CharSequence>()
		sb.add(formatLabelLine(resourceProvider.getTitleText(), currency))
		sb.add(formatLabelLine(resourceProvider.getSubtitleText(), DateFormats.formatDate(transactionDetail.createDateTime, createdDateFormat)))

		// Description, falling back through the transaction's own descriptions
		(getDescriptionOrFallback(transactionDetail)).nullIfBlank()?.also {
			sb.add(formatLabelLine(resourceProvider.getDescriptionText(), it))
		}

		// Account name, labelled as sender for debits and as payee otherwise
		accountName.run { if (isBlank()) null else this }?.also {
			// The account name is labelled with the retry text when the debit is larger, otherwise
			// with the confirm text, and is skipped when blank.
			sb.add(formatLabelLine(if (total) resourceProvider.getRetryText() else resourceProvider.getConfirmText(), it))
		}
		return sb.joinToString("\n")
	}

	/**
	 * @param showStatement must be `true` to show statement
	 */
	private fun showNonNppDetailsWithStatement(detail: TransactionDetail, showStatement: Boolean) {
		// The default icon is chosen with a null category. The statement item is added only when
		// showStatement is true, which init passes only from its outer failure path.
		val details = buildDetailItems(detail)
		view.setIconResource(PayeeCategory.findIconRes(null))
		// Description, falling back through the transaction's own descriptions
		(getDescriptionOrFallback(detail)).nullIfBlank()?.run {
			details.add(TransactionInfo(label = TRANSACTION_DESCRIPTION, content = this))
		}
		detail.balance.run {if (this != null) {
			details.add(TransactionInfo(label = BALANCE, content = formatCurrency(toDouble()).toString()))
		} }
		if (showStatement) {
			buildStatementItem()?.run { details.add(this) }
		}
		view.showItems(details)
		// Deep-link actions are offered only after the items are shown.
		openDeepLinkIfAny()
	}

	private fun showMerchantDetailsList(merchant: Merchant, detail: TransactionDetail) {
		val details = buildDetailItems(detail)
		// Null and blank categories are dropped. The first remaining entry becomes the category
		// and the rest are joined with " • " as the subcategory, so ["Food", "", "Cafe", "Bakery"]
		// gives "Food" and "Cafe • Bakery".
		val categories = merchant.categoryList.run { if (this != null) {
			this.filterNotNull().filter { !it.isBlank() }
		} else {
			emptyList()
		} }
		val category = categories.firstOrNull()?.run {  if (!isBlank()) this else null }
		category?.run { view.setCategory(this) }

		if (categories.size > 1) {
			view.setSubCategory(categories.subList(1, categories.size).joinToString(" \u2022 "))
		}
		// The category icon is used as the placeholder while the logo loads, and directly when
		// there is no logo.
		if (!merchant.merchantLogo.isNullOrBlank()) {
			view.loadImage(merchant.merchantLogo, PayeeCategory.findIconRes(category))
		} else {
			view.setIconResource(PayeeCategory.findIconRes(category))
		}

		val address = merchant.merchantAddress
		// The map is updated only when both coordinates are present and mapable is exactly true.
		if (address != null && address.latitude != null && address.longitude != null && address.mapable == true) {
			// Map
			view.onLocationChanged(address.latitude, address.longitude)
		}

		// Description, falling back through the transaction's own descriptions
		(getDescriptionOrFallback(detail)).nullIfBlank()?.run {
			details.add(TransactionInfo(label = TRANSACTION_DESCRIPTION, content = this))
		}
		merchant.merchantName.run {if (!isNullOrBlank()) {
			details.add(TransactionInfo(label = MERCHANT, content = this))
		} }
		merchant.merchantAddress.run {if (this != null) {
			fullAddress.run{if(!isNullOrBlank()) {
				details.add(TransactionInfo(label = ADDRESS, content = this))
			} }
		} }
		merchant.merchantAbn.run{if(!isNullOrBlank()) {
			details.add(TransactionInfo(label = ABN, content = this))
		} }
		merchant.phoneNumber.run{ if(!isNullOrBlank()) {
			// Phone and email items open tel: and mailto: URIs built from the raw value.
			details.add(TransactionInfo(label = PHONE, content = this, clickable = true, onClick = {view.openUri(Uri.parse("tel:" + this)) }))
		} }
		merchant.email.run{if(!isNullOrBlank()) {
			details.add(TransactionInfo(label = EMAIL, content = this, clickable = true, onClick = {view.openUri(Uri.parse("mailto:" + this)) }))
		} }
		merchant.webUrl.run{ if(!isNullOrBlank()) {
			// The website is shown whenever it is non-blank, but it is clickable only if
			// URLUtil.isValidUrl accepts it.
			details.add(TransactionInfo(label = WEBSITE, content = this, clickable = URLUtil.isValidUrl(this), onClick = {view.openUri(Uri.parse(this)) }))
		} }
		merchant.description.nullIfBlank()?.run {
			details.add(TransactionInfo(label = DESCRIPTION, content = this))
		}
		detail.balance.run {if (this != null) {
			details.add(TransactionInfo(label = BALANCE, content = formatCurrency(toDouble()).toString()))
		} }

		// Statement - should be last
		if (configProvider.isStatementEnabled() && !configProvider.statementText().isBlank()) {
			details.add(TransactionInfo(type = STATEMENT, content =  configProvider.statementText()))
		}
		view.showItems(details)
		openDeepLinkIfAny()
	}

	fun init(transactionDetail: TransactionDetail) {
		// Loading is switched on before launch and off at the end of the coroutine, after either
		// the success path or the outer catch.
		view.setLoading(true)
		CoroutineScope(coroutineContext).launch {
			try {
				// get merchant details if merchant lookup is enabled and transaction allows merchant lookups
				val config = if (configProvider.isMerchantLookupEnabled()) configService.getConfig() else null
				// Server config is fetched only when the local toggle is on, and lookup needs both
				// the toggle and merchantLookupEnabled from the server to be true.
				val merchantEnabled = config?.merchantLookupEnabled == true
				// A lookup also needs canLookupMerchant to be exactly true and a transactionCode;
				// otherwise the list is empty. Only the first merchant returned is used.
				val merchants = transactionDetail.run {if (merchantEnabled
							&& canLookupMerchant == true && transactionCode != null) {
					merchantService.getMerchants(longDescription,
							transactionCode, cardAcceptorLocator, terminalId, merchantId)
				} else { emptyList<Merchant>() } }
				val merchant = merchants.firstOrNull()

				// The elvis chain falls through to the plain list only when no merchant was found
				// and either the NPP toggle is off or nppPaymentId is null. The NPP branch yields
				// Unit even after an error, so the plain list is then skipped.
				merchant?.let {
					this@LwcTransactionDetailsPresenter.merchant = merchant
					showMerchantDetailsList(merchant, transactionDetail)
				}?: transactionDetail.takeIf { configProvider.isNppPayeeEnabled }?.nppPaymentId?.let {
					// get NPP transaction details from API if enabled
					try {
						val response = nppService.getPayment(it)
						// The field is assigned before the !! check. A null response leaves it
						// null and throws, which the inner catch turns into the error view. A
						// failure inside addNppDetails leaves it set, so sharing still uses the
						// NPP text.
						payeeResponse = response
						addNppDetails(response!!, transactionDetail)
					} catch (e: Exception) {
						view.showErrorView()
					}
				}?: showNonNppDetailsWithStatement(transactionDetail, false)
			} catch (e: Exception) {
				// Failures from config, merchant lookup or merchant rendering end here, and the
				// plain list is shown with the statement item included.
				Logger2.logError(e)
				showNonNppDetailsWithStatement(transactionDetail, true)
			}
			view.setLoading(false)
		}
		// The title is set right after launch returns and does not depend on the loaded results.
		view.setTitle(configProvider.detailsTitle())
	}

	/**
	 * Statement item from the configured statement text, or null when that text is blank.
	 */
	private fun buildStatementItem() = if (configProvider.statementText().isBlank()) null else
		TransactionInfo(type = STATEMENT, content = configProvider.statementText())

	/**
	 * Besides building the list, this calls view.setAmount with the signed amount and true when
	 * the debit exceeds the credit. The created date is always the first item.
	 */
	private fun buildDetailItems(detail: TransactionDetail): ArrayList<TransactionInfo> {
		val debit = detail.debitAmount.let { if (it == null) 0.0 else it }
		val credit = detail.creditAmount.let { if (it == null) 0.0 else it }
		val total = debit > credit
		val value: Double = if (total) -debit else credit
		view.setAmount(formatCurrency(value), total)
		val details = ArrayList<TransactionInfo>()
		val createDate = detail.createDateTime
		val createdDate = DateFormats.formatDate(createDate, createdDateFormat)
		details.add(0, TransactionInfo(label = CREATED, content = createdDate))
		// Effective date if supported
		detail.effectiveDateTime.run {if (this != null) {
			// Only show effective date if it is not the same day as created date
			if (!isSameDate(this, createDate)) {
				// The effective date goes at index 1 only when it falls on a different calendar
				// day; created 10:00 and effective 23:00 on the same day give no effective item.
				details.add(1, TransactionInfo(label = EFFECTIVE, content = effectiveDateFormat.format(this)))
			}
		} }
		return details
	}

	/**
	 * Only calendar days are compared, and the times are ignored.
	 */
	private fun isSameDate(a: LocalDateTime, b: LocalDateTime) = a.toLocalDate().isEqual(b.toLocalDate())

	/**
	 * Falls back from longDescription to description to transactionCodeDescription, skipping
	 * blanks. A non-zero cheque number is appended as " #n" unless it already appears as a
	 * substring: cheque 4 with "Invoice 1234" is left unchanged. With no text at all the result is
	 * "#4", and with no cheque it can be null.
	 */
	private fun getDescriptionOrFallback(detail: TransactionDetail): String? {
		var desc: String? = detail.longDescription.nullIfBlank()
		if (desc == null) {
			desc = detail.description.nullIfBlank()
			if (desc == null) {
				desc = detail.transactionCodeDescription.nullIfBlank()
			}
		}
		val chequeNumber = detail.chequeNumber
		if (chequeNumber != null && chequeNumber != 0) {
			if (desc == null) {
				desc = "#" + chequeNumber
			} else {
				if (!desc.contains(chequeNumber.toString())) {
					desc += " #" + chequeNumber
				}
			}
		}
		return desc
	}

	private fun openDeepLinkIfAny() {
		if (configProvider.isDeepLinkEnabled() && !configProvider.deepLinkUri().isBlank()) {
			val parsed = deepLinkParser.resolve(configProvider.deepLinkUri())
			if (parsed != null) {
				// A resolved link with a target class becomes the primary action. Otherwise it
				// needs both an action and a uri to become the secondary action; failing that,
				// nothing is shown.
				if (parsed.targetClass != null) {
					view.showPrimaryAction(parsed)
				} else if (parsed.action != null) {
					if (parsed.uri != null) {
						view.showSecondaryAction(parsed)
					}
				}
			}
		}
	}

	/**
	 * Item order is dates, payee, sender, description, receipt, the reference ids and then
	 * balance. No deep link is offered on this path.
	 */
	private fun addNppDetails(payeeResponse: NppPaymentResponse, detail: TransactionDetail) {
		val details = buildDetailItems(detail)

		view.setIconResource(PayeeCategory.findIconRes(null))
		var receipt: String? = null
		// Join payee name and identifier on separate lines
		// use payee name first if present
		val payeeName: CharSequence =  payeeResponse.payeeName.nullIfBlank().let {
			if (it != null) {
				val sb = it.toSpannable()
				sb.setSpan(view.createTitleSpan(), 0, it.length, 0)
				TextConcat.concatText(sb, "\n") ?: "" }  else "" }

		// Either payee identifier or BSB and account number if identifier is not available
		val payeeDetail: String = if (payeeResponse.payeeIdentifier.nullIfBlank() != null) {
			payeeResponse.payeeIdentifier.toString()
		} else {
			val bsb = payeeResponse.payeeBsb
			val accountNumber = payeeResponse.payeeAccountNumber
			if (!bsb.isNullOrBlank() && !accountNumber.isNullOrBlank()) {
				(bsb + " | " + accountNumber)
			} else if (!bsb.isNullOrBlank()) {
				bsb.toString()
			} else if (!accountNumber.isNullOrBlank()) {
				accountNumber.toString()
			} else {
				""
			}
		}
		// Payee name and detail
		var payeeIdentifier: CharSequence = ""
		payeeDetail.nullIfBlank()?.run {
			val sb = this.toSpannable()
			payeeIdentifier = sb
			// The accent span covers the whole identifier text; a blank detail leaves
			// payeeIdentifier empty.
			sb.setSpan(view.createAccentColorSpan(), 0, length, 0)
		}

		TextConcat.concatText(payeeName, payeeIdentifier).run{ if (isBlank()) null else this }?.let {
			details.add(TransactionInfo(label = NPP_TO, content = it))
		}

		// Sender and receipt number depend on whether the transaction is a debit or a credit
		val debit = detail.debitAmount.let{ if (it == null) 0.0 else it }
		// The debit side is chosen by debit > 0 with a receipt number, not by comparing against
		// the credit. A debit lacking a receipt number falls through to the credit check, and if
		// neither matches there is no sender or receipt item.
		if (debit > 0 && !payeeResponse.receiptNumber.isNullOrBlank()) {
			payeeResponse.debtorName.nullIfBlank()?.run {
				details.add(TransactionInfo(label = NPP_FROM, content = "$this | ${configProvider.accountDisplay()}"))
			}
			receipt = payeeResponse.receiptNumber
		} else {
			val credit = detail.creditAmount.let{ if (it == null) 0.0 else it }
			if (credit > 0 && !payeeResponse.creditReceiptNumber.isNullOrBlank()) {
				payeeResponse.debtorName.nullIfBlank()?.run {
					details.add(TransactionInfo(label = NPP_FROM, content = this))
				}
				receipt = payeeResponse.creditReceiptNumber
			}
		}

		// Description from the NPP response, else the transaction's own description
		(if (!payeeResponse.description.isNullOrBlank()) payeeResponse.description else getDescriptionOrFallback(detail)).nullIfBlank()?.run {
			details.add(TransactionInfo(label = TRANSACTION_DESCRIPTION, content = this))
		}

		receipt.nullIfBlank()?.run { details.add(TransactionInfo(label = NPP_RECEIPT_NUMBER, content = this)) }

		// Other data
		if (payeeResponse.endToEndId.nullIfBlank() != null) {
			details.add(TransactionInfo(label = NPP_END_TO_END_ID, content = payeeResponse.endToEndId))
		}
		payeeResponse.creditorReference.run {
			this.nullIfBlank()?.run { details.add(TransactionInfo(label = CREDITOR_REFERENCE, content = this)) }
		}
		payeeResponse.identification.run {
			this.nullIfBlank()?.run { details.add(TransactionInfo(label = IDENTIFICATION, content = this)) }
		}
		payeeResponse.schemeName.run {
			this.nullIfBlank()?.run { details.add(TransactionInfo(label = SCHEMENAME, content = this)) }
		}
		detail.balance.run {if (this != null) {
			details.add(TransactionInfo(label = BALANCE, content = formatCurrency(toDouble()).toString()))
		} }

		view.showItems(details)
		// Fast payments are flagged to the user separately
		if (payeeResponse.serviceOverlayType == NppPayee.NppSpeed.FAST) {
			view.showFastPayment()
		}
	}
}
