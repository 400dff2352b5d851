/*
 * Shows interest and tax entries for a chosen period and income type, and can share all of them as
 * plain text. Two tab rows hold the current selection in selectedPeriod and selectedType. A tap on
 * a tab updates one of these and asks the presenter for items for the pair, which arrive through
 * showItems. onCreate sets the defaults to year-to-date and earned and starts presenter.load. The
 * subscription from that load is kept in disposables and disposed in onDestroy. shareSummary pulls
 * items from the presenter for all six pairs and sends them through an ACTION_SEND chooser.
 */
package com.valnonix.mobilebankingkit.ui.accounts.interestandtax

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.ui.binding.CollapsingTabsBinding
import app.util.formatCurrency
import app.util.setVisible
import app.util.addDisposable
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import interest.IncomeType
import interest.Period
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class InterestAndTaxActivity : BaseActivity(), InterestAndTaxView {
    private lateinit var adapter: InterestAndTaxAdapter
    private lateinit var presenter: InterestAndTaxPresenter
    /**
     * selectedPeriod and selectedType together form the current filter, and both must be assigned
     * before anything reads them as a pair.
     */
    private lateinit var selectedPeriod: Period
    private lateinit var selectedType: IncomeType
    private lateinit var viewBinding: CollapsingTabsBinding
    /**
     * Collects the load subscription so it can be disposed when the activity is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun getScreenName() = getString(ResourceIds.interest_and_tax_screen_name)

    /**
     * Asks for items again for whatever pair is selected now, without changing the selection.
     */
    override fun refreshSummary() {
        presenter.showItems(selectedPeriod to selectedType)
    }

    /**
     * The type's label is lowercased with English rules and then inserted into the label template,
     * so a label such as "Paid" is inserted as "paid".
     */
    override fun getTypeLabel(type: IncomeType) =
            getString(ResourceIds.interest_and_tax_type_label, getString(type.labelRes).lowercase(Locale.ENGLISH))

    override fun formatDateRange(from: String, to: String) =
            getString(ResourceIds.interest_and_tax_date_range, from, to)

    override fun showPeriod(period: String) {
        viewBinding.titleTxt.apply {
            text = period
            visibility = View.VISIBLE
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingView.setVisible(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CollapsingTabsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.toolbarLyt.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        presenter = InterestAndTaxPresenter(this, ServiceLocator.createSessionManager())
        // A period tab also refreshes the period label, while the type tabs below refresh only the
        // items, because the period stays the same.
        viewBinding.primaryTabs.addTab(getString(Period.YEAR_TO_DATE.labelRes)) {
            selectedPeriod = Period.YEAR_TO_DATE
            presenter.showPeriodLabel(selectedPeriod)
            presenter.showItems(selectedPeriod to selectedType)
        }
        viewBinding.primaryTabs.addTab(getString(Period.PREVIOUS_YEAR.labelRes)) {
            selectedPeriod = Period.PREVIOUS_YEAR
            presenter.showPeriodLabel(selectedPeriod)
            presenter.showItems(selectedPeriod to selectedType)
        }
        viewBinding.tablyt.addTab(getString(IncomeType.EARNED.labelRes)) {
            selectedType = IncomeType.EARNED
            presenter.showItems(selectedPeriod to selectedType)
        }
        viewBinding.tablyt.addTab(getString(IncomeType.PAID.labelRes)) {
            selectedType = IncomeType.PAID
            presenter.showItems(selectedPeriod to selectedType)
        }
        viewBinding.tablyt.addTab(getString(IncomeType.TAX.labelRes)) {
            selectedType = IncomeType.TAX
            presenter.showItems(selectedPeriod to selectedType)
        }
        adapter = InterestAndTaxAdapter()
        viewBinding.recycler.adapter = adapter

        // These defaults match the first tab in each row and are assigned only after the tabs are
        // added.
        selectedPeriod = Period.YEAR_TO_DATE
        selectedType = IncomeType.EARNED
        presenter.showPeriodLabel(selectedPeriod)
        // The returned disposable is kept so onDestroy can dispose it.
        disposables.addDisposable(presenter.load())
    }

    override fun showErrorDialog() {
        val title = getString(ResourceIds.generic_error_title)
        val message = getString(ResourceIds.generic_error_message)
        onEvent(title, message, null)
    }

    override fun showItems(items: List<InterestAndTaxAdapter.ListItem>) {
        // A mutable copy of the list is given to the adapter.
        adapter.submitList(items.toMutableList())
    }

    // A missing amount is shared as zero.
    private fun formatEntry(item: InterestAndTaxItem) = listOf(
            item.title,
            "#${item.subtitle}",
            (item.amount ?: 0.0).formatCurrency().toString(),
    ).joinToString(separator = " ")

    /**
     * "\n" is its own list element, so the result ends in " \n". For example, a total titled Total
     * becomes "Total <amount> \n", which leaves a blank line after it once buildSection joins the
     * lines with "\n".
     */
    private fun formatSummary(item: TotalItem) = listOf(
            item.title,
            item.amount.formatCurrency().toString(),
            "\n",
    ).joinToString(separator = " ")

    private fun buildTypeHeader(type: IncomeType) =
            getString(ResourceIds.interest_and_tax_share_type_header, getString(type.labelRes))

    /**
     * Each entry or total item becomes one line, and any other item kind is dropped. A pair with
     * no entries or totals therefore produces an empty string.
     */
    private fun buildSection(com: Pair<Period, IncomeType>): String {
        val lines = mutableListOf<String>()
        presenter.getItems(com).forEach { listItem ->
            when (listItem) {
                is InterestAndTaxItem -> lines.add(formatEntry(listItem))
                is TotalItem -> lines.add(formatSummary(listItem))
                else -> {}
            }
        }
        return lines.joinToString(separator = "\n")
    }

    /**
     * The period's tab label is combined with the presenter's label for that period in a single
     * header.
     */
    private fun buildPeriodHeader(period: Period): String {
        return getString(
                ResourceIds.interest_and_tax_share_period_header,
                getString(period.labelRes),
                presenter.getPeriodLabel(period)
        )
    }

    // Shares every period and type combination as plain text.
    override fun shareSummary() {
        // The six pairs cover both periods with all three income types, in the same order as the
        // tabs.
        val selected1 = Period.YEAR_TO_DATE to IncomeType.EARNED
        val selected2 = Period.YEAR_TO_DATE to IncomeType.PAID
        val selected3 = Period.YEAR_TO_DATE to IncomeType.TAX
        val selected4 = Period.PREVIOUS_YEAR to IncomeType.EARNED
        val selected5 = Period.PREVIOUS_YEAR to IncomeType.PAID
        val selected6 = Period.PREVIOUS_YEAR to IncomeType.TAX

        val lines = mutableListOf<String>()
        lines.add(buildPeriodHeader(Period.YEAR_TO_DATE))
        lines.add(buildTypeHeader(IncomeType.EARNED))
        lines.add(buildSection(selected1))
        lines.add(buildTypeHeader(IncomeType.PAID))
        lines.add(buildSection(selected2))
        lines.add(buildTypeHeader(IncomeType.TAX))
        lines.add(buildSection(selected3))
        // These two empty strings, joined with "\n", put two blank lines between the year-to-date
        // block and the previous-year block.
        lines.add("")
        lines.add("")
        lines.add(buildPeriodHeader(Period.PREVIOUS_YEAR))
        lines.add(buildTypeHeader(IncomeType.EARNED))
        lines.add(buildSection(selected4))
        lines.add(buildTypeHeader(IncomeType.PAID))
        lines.add(buildSection(selected5))
        lines.add(buildTypeHeader(IncomeType.TAX))
        lines.add(buildSection(selected6))

        // The whole report goes in EXTRA_TEXT, and its MIME type comes from a string resource.
        val text = lines.joinToString(separator = "\n")
        val msgIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            type = getString(ResourceIds.interest_and_tax_share_mime_type)
        }
        // Wrapping the intent in a chooser shows the app picker each time instead of using a
        // default target.
        startActivity(Intent.createChooser(
                msgIntent,
                getString(ResourceIds.interest_and_tax_share_chooser_title)
        ))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.interest_and_tax, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only this menu action triggers presenter.refreshView, and every item, including this
        // one, is still passed to the base class.
        if (item.itemId == ViewIds2.menu_interest_and_tax_action) {
            presenter.refreshView()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The load subscription is disposed before the base class finishes destroying the
        // activity.
        disposables.dispose()
        super.onDestroy()
    }
}
