package export

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.statement.ExportPeriod
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import io.reactivex.rxjava3.core.Single

/**
 * The history-export screen as app.statement.ExportPresenter drives it: the periods and months to
 * choose from, the account header, and the CSV file written and opened.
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

    /** Writes the rows as a CSV file; emits the file's path. */
    fun createExportFile(fileName: String, items: ArrayList<LinkedHashMap<String, Any>>): Single<String>?

    fun openFile(path: String)
}
