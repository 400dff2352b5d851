package lwc.transactiondetails

import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.deeplink.DeepLink
import app.transaction.TransactionInfo

/**
 * The enriched transaction details sheet: the amount and category header, the merchant's logo and
 * map, the detail rows, sharing and the configured follow-up action.
 */
interface TransactionDetailsView {

    fun setLoading(loading: Boolean)

    fun setTitle(title: CharSequence?)

    fun setIconResource(iconRes: Int)

    fun setAmount(amount: CharSequence, highlight: Boolean)

    fun setCategory(category: String)

    fun setSubCategory(subCategory: String)

    fun setShareVisible(visible: Boolean)

    fun loadImage(url: String, placeholderRes: Int)

    fun shareText(shareContent: String, shareSubject: String)

    fun showErrorView()

    /** An instant (fast) NPP payment. */
    fun showFastPayment()

    fun showPrimaryAction(deepLink: DeepLink)

    fun showSecondaryAction(deepLink: DeepLink)

    fun openUri(uri: Uri)

    fun showItems(list: List<TransactionInfo>)

    fun onLocationChanged(latitude: Double, longitude: Double)

    /** Spans the payee's identifier. */
    fun createAccentColorSpan(): ForegroundColorSpan

    /** Spans the payee's name. */
    fun createTitleSpan(): RelativeSizeSpan
}
