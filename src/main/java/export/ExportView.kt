package export

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.statement.ExportPeriod
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import io.reactivex.Single

/**
 * The transaction history export (CSV) of one account: the periods offered, the account header,
 * and the file written and handed on.
 */
interface ExportView {

    fun setAccountError(isError: Boolean)

    fun setHistoryItems(items: List<ExportPeriod>)

    fun showSelectorItems(items: List<GenericViewModel>)

    fun resetSelector()

    fun showLoading()

    fun hideLoading()

    fun finishScreen()

    fun showErrorMessage()

    fun setAccountDescription(text: String)

    fun applyTheme(@ColorRes background: Int, @ColorRes tint: Int, @DrawableRes icon: Int)

    /** Writes [items] (one map of column to value a row) to [fileName]; emits the file's path. */
    fun createExportFile(fileName: String, items: ArrayList<LinkedHashMap<String, Any?>>): Single<String>?

    fun openFile(path: String)
}
