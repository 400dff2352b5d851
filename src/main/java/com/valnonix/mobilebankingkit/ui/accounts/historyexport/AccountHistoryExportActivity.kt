/*
 * Exports the transaction history of one account as a CSV file and serves as the ExportView that
 * ExportPresenter drives. The user picks a period from a list and a month from a bottom-sheet
 * selector. Both choices are kept in selectedPeriod and selectedAccount and are passed to
 * exportTransactions when the update button is tapped. The presenter calls back createExportFile
 * with rows, which are turned into quoted CSV and written asynchronously into cacheDir, and
 * openFile shares a saved path. Subscriptions are collected in disposables and disposed in
 * onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.accounts.historyexport

import app.statement.ExportPeriod
import app.statement.ExportPeriodAdapter
import app.statement.ExportPresenter
import app.statement.MonthOption
import app.statement.StatementPeriod
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.LocalDate
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import app.data.FeatureToggles
import app.ui.binding.CoordinatorBinding2
import org.threeten.bp.format.DateTimeFormatter
import export.ExportView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import resources.R
import app.auth.saveStreamAsync
import app.auth.shareFile
import app.util.setBottomInsetPadding
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class AccountHistoryExportActivity : BaseActivity(false), ExportView {

    private lateinit var viewBinding: CoordinatorBinding2
    private lateinit var presenter: ExportPresenter
    private lateinit var adapter: ExportPeriodAdapter
    private lateinit var accountNumber: String
    /**
     * Starts at the three-month configuration, which the first loadAccount call uses; tapping a
     * period in the list replaces it and passes it to the presenter.
     */
    private var selectedPeriod: ExportPeriod = StatementPeriod.THREE_MONTH.config
    /**
     * Holds the month chosen in the selector sheet. It stays null until a MonthOption item is
     * picked and is passed as it is to onMonthSelected and exportTransactions.
     */
    private var selectedAccount: LocalDate? = null
    private lateinit var dateFormat: DateTimeFormatter
    private val disposables = CompositeDisposable()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        setAutoLogoutAllowed(true)
        viewBinding = CoordinatorBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.container.setBottomSystemBarPadding()
        viewBinding.innerContainer.setBottomInsetPadding()
        viewBinding.selectorSheet.hide()

        // Without the extra, the activity finishes and returns before any adapter, listener or
        // presenter is set up, so the lateinit accountNumber is never read unset.
        intent.getStringExtra("accountnumber")?.let {
            accountNumber = it
        } ?: run {
            finish()
            return
        }

        adapter = ExportPeriodAdapter { period ->
            selectedPeriod = period
            presenter.selectExportPeriod(selectedPeriod)
        }
        viewBinding.menuList.adapter = adapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.menuList.layoutManager = layoutManager
        viewBinding.menuList.itemAnimator = null

        dateFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().privacyUrl, Locale.ENGLISH)
        // Only a GenericViewModel item carrying a MonthOption value changes state; any other
        // selection is ignored and leaves the sheet open.
        val selectorAdapter = BottomSheetAdapter { item ->
            if (item is GenericViewModel) {
                when (val data = item.value) {
                    is MonthOption -> {
                        selectedAccount = data.date
                        viewBinding.selectorInput.setText(item.label)
                        viewBinding.selectorSheet.hide()
                    }
                }
            }
        }
        viewBinding.selectorSheet.setAdapter(selectorAdapter)

        viewBinding.selectorInput.setOnClickListener { presenter.onMonthSelected(selectedAccount) }

        viewBinding.getUpdate.setOnClickListener {
            presenter.exportTransactions(accountNumber, selectedPeriod, selectedAccount)
                ?.let { disposables.add(it) }
        }
        viewBinding.logo.setOnClickListener { presenter.close() }
        // The listeners above refer to presenter but read it only when they are invoked, which
        // comes after this assignment.
        presenter = ExportPresenter(
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.getSettingsService(),
            ServiceLocator.createSessionManager()
        )

        presenter.loadAccount(accountNumber, selectedPeriod)?.let { disposables.add(it) }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun setAccountError(isError: Boolean) {
        // Shows the empty-field error on the month input when isError is true and clears it with
        // null otherwise.
        viewBinding.selectorInput.error = if (isError) getString(R.string.error_field_emtpy) else null
    }

    override fun setHistoryItems(items: List<ExportPeriod>) {
        adapter.submitList(items)
    }

    override fun showSelectorItems(items: List<GenericViewModel>) {
        viewBinding.selectorSheet.setList(items)
    }

    override fun resetSelector() {
        // Expands the selector sheet so that its current list is shown.
        viewBinding.selectorSheet.expand()
    }

    override fun showLoading() {
        viewBinding.loadingOverlay.setVisible(true)
    }

    override fun hideLoading() {
        viewBinding.loadingOverlay.setVisible(false)
    }

    override fun finishScreen() {
        finish()
    }

    override fun closeScreen() {
        finishScreen()
    }

    override fun showErrorMessage() {
        Toast.makeText(this, getString(R.string.invalid_account_error), Toast.LENGTH_LONG)
            .show()
    }

    override fun setAccountDescription(text: String) {
        viewBinding.name.text = getString(R.string.account_title, text)
    }

    override fun applyTheme(
        @ColorRes background: Int,
        @ColorRes tint: Int,
        @DrawableRes icon: Int,
    ) {
        viewBinding.container.setBackgroundColor(ContextCompat.getColor(this, background))
        viewBinding.name.setTextColor(ContextCompat.getColor(this, tint))
        viewBinding.logo.setImageDrawable(ContextCompat.getDrawable(this, icon))
    }

    override fun createExportFile(
        fileName: String,
        items: ArrayList<LinkedHashMap<String, Any?>>
    ): Single<String>? {
        val lines = ArrayList<String>()
        // Header cells come from the first map's keys, so items must be non-empty because first()
        // throws otherwise. Each later map must list its values in the same key order, which a
        // LinkedHashMap keeps by insertion.
        val headers = items.first().keys.joinToString(",") { "\"${it.replace("\"", "\"\"")}\"" }
        lines.add(headers)
        items.forEach { map ->
            val row = map.values.joinToString(",") { "\"${it.toString().replace("\"", "\"\"")}\"" }
            lines.add(row)
        }
        // Rows are joined with a bare newline and no trailing line break, then encoded as UTF-8
        // bytes.
        val csvContent = lines.joinToString("\n")
        val bytes = csvContent.toByteArray(Charsets.UTF_8)
        val inputStream = ByteArrayInputStream(bytes)
        // saveStreamAsync receives the in-memory stream, fileName, cacheDir and "export", and the
        // resulting Single is returned to the caller to subscribe.
        return saveStreamAsync(inputStream, fileName, cacheDir, "export")
    }

    override fun openFile(path: String) {
        shareFile(this, path)
    }

    override fun getScreenName(): String = getString(R.string.screen_statement_download)
}
