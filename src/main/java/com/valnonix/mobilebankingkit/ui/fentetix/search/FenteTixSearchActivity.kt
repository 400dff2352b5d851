/*
 * Collects search filters for FenteTix statements (cycle type, sort order, start date and end
 * date) and hands them to a FenteTixSearchPresenter, which answers through the EStatementView
 * methods below. The cycle type and sort order lists come from the presenter and are shown in two
 * bottom-sheet selectors, and each chosen entry is looked up again by its list index. Date pickers
 * open only when the presenter calls openStatement or showStatementDialog, and the dates picked in
 * them are stored in startDate and endDate. The search button passes all four filter values, any
 * of which may still be null, to loadStatements, and showStatements forwards them to
 * FenteTixSearchResultsActivity.
 */
package com.valnonix.mobilebankingkit.ui.fentetix.search

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector
import app.data.FeatureToggles
import app.ui.binding.CoordinatorFormBinding
import app.estatement2.EStatementPresenter
import app.estatement2.EStatementView
import app.estatement2.FenteTixSearchPresenter
import app.resources.ResourceIds
import res.StringResources
import app.util.getMonthIndex
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import app.util.withMonthIndex
import java.util.Locale

class FenteTixSearchActivity : BaseActivity(), EStatementView {

    private lateinit var viewBinding: CoordinatorFormBinding
    private lateinit var presenter: EStatementPresenter

    /**
     * setCycleTypes and setSortOrders fill these lists. The selectors' item values are indexes
     * into them, so each list must stay in the same order its sheet was built from.
     */
    private lateinit var types: List<EStatementCycleType>
    private lateinit var sortOrder: List<EstatementSortOrder>

    // Filter state
    private var selectedCycleType: EStatementCycleType? = null
    private var selectedSortOrder: EstatementSortOrder? = null
    /**
     * The date picker callbacks are the only place these are set. Until a date is picked they stay
     * null and reach the presenter as null.
     */
    private var startDate: LocalDateTime? = null
    private var endDate: LocalDateTime? = null

    private lateinit var dateFormat: DateTimeFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CoordinatorFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.bflFooter.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Apply top and bottom inset padding
        viewBinding.bllScroll.setTopBottomInsetPadding()

        presenter = FenteTixSearchPresenter(
            this,
            coroutineContext,
            FeatureToggles.getInstance(),
            ServiceLocator.getPreferenceStore()
        )
        // Locale.ENGLISH keeps month and day names in the output in English, whatever the device
        // locale is, while the pattern itself comes from FeatureToggles.
        dateFormat = DateTimeFormatter.ofPattern(
            FeatureToggles.getInstance().dateFormatPattern,
            Locale.ENGLISH
        )

        // Setup handlers
        viewBinding.amountInput.setOnClickListener { onDateRangeApplyClick(it) }
        // The two date fields do not open pickers themselves. They pass the dates already held to
        // requestStatements and downloadStatement.
        viewBinding.asterInput.setOnClickListener { onDateRangeSaveClick(it) }
        viewBinding.submitControl.setOnClickListener { onSearchClick(it) }

        // Each selector gets an adapter whose callback receives the tapped item, and the text
        // field next to each selector only expands its sheet.
        viewBinding.bllTargetSubsystem.setAdapter(BottomSheetAdapter { onCycleTypeSelected(it) })
        viewBinding.etDestinationSubsystem2.setOnClickListener { onCycleTypeSheetOpen(it) }
        viewBinding.bllSourceSubsystem.setAdapter(BottomSheetAdapter { onSortOrderSelected(it) })
        viewBinding.etSourceSubsystem1.setOnClickListener { onSortOrderSheetOpen(it) }

        // reset is called last, once all listeners and adapters exist, so anything the presenter
        // pushes into the view finds the selectors ready.
        presenter.reset()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.searchFenteTixTitle)
    }

    /**
     *  Implementation of EStatementView
     */

    override fun setRefreshing(refreshing: Boolean) {
        viewBinding.tvSourceSubsystem.setVisible(refreshing)
    }

    override fun setEmptyState(hidden: Boolean) {
        viewBinding.bllLoading.setVisible(hidden)
    }

    override fun setCycleTypes(types: List<EStatementCycleType>) {
        this.types = types
        // Each item's value is its position in types and its label is the type's toString(). For
        // example, the third type becomes GenericViewModel(2, ...), and onCycleTypeSelected turns
        // 2 back into types[2].
        val selectionList = mutableListOf<GenericViewModel>()
        types.forEachIndexed { i, cycle ->
            selectionList.add(GenericViewModel(i, cycle.toString()))
        }

        viewBinding.bllTargetSubsystem.setList(selectionList)
    }

    override fun setSortOrders(sortOrder: List<EstatementSortOrder>) {
        this.sortOrder = sortOrder
        val selectionList = mutableListOf<GenericViewModel>()
        sortOrder.forEachIndexed { i, sort ->
            selectionList.add(GenericViewModel(i, sort.toString()))
        }

        viewBinding.bllSourceSubsystem.setList(selectionList)
    }

    override fun openStatement(initDate: LocalDateTime, maxDate: Long) {
        // The picker opens on initDate. DatePickerDialog counts months from zero (January is 0),
        // which is why getMonthIndex is used here and withMonthIndex in the callback. Only the
        // year, month and day are replaced, so initDate's time of day carries into startDate. The
        // day is set last, after the month, because withDayOfMonth(31) throws if the month is
        // still April.
        DatePickerDialog(
            this,
            StringResources.datePickerTheme,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                startDate = initDate.withYear(year)
                    .withMonthIndex(month)
                    .withDayOfMonth(dayOfMonth)

                // The field shows only the formatted text, while startDate keeps the full
                // LocalDateTime.
                viewBinding.amountInput.setText(dateFormat.format(startDate))
            },
            initDate.year,
            initDate.getMonthIndex(),
            initDate.dayOfMonth
        ).apply {
            // DatePicker.maxDate is in epoch milliseconds and stops the user picking any day after
            // that point.
            datePicker.maxDate = maxDate
        }.show()
    }

    override fun showStatementDialog(initDate: LocalDateTime, minDate: Long?, maxDate: Long) {
        // This is built the same way as openStatement, but the result goes into endDate and
        // asterInput.
        DatePickerDialog(
            this,
            StringResources.datePickerTheme,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                endDate = initDate.withYear(year)
                    .withMonthIndex(month)
                    .withDayOfMonth(dayOfMonth)

                viewBinding.asterInput.setText(dateFormat.format(endDate))
            },
            initDate.year,
            initDate.getMonthIndex(),
            initDate.dayOfMonth
        ).apply {
            // minDate is optional. When it is null, the picker keeps its default lower bound.
            minDate?.let { datePicker.minDate = it }
            datePicker.maxDate = maxDate
        }.show()
    }

    override fun showStatements(type: EStatementCycleType?, order: EstatementSortOrder?, startDate: LocalDateTime?, endDate: LocalDateTime?) {
        // All four values are added as extras even when they are null, and the receiving activity
        // has to read these same four keys.
        val intent = Intent(this, FenteTixSearchResultsActivity::class.java).apply {
            putExtra("fenteTixType", type)
            putExtra("fenteTixSortBy", order)
            putExtra("fenteTixStartDate", startDate)
            putExtra("fenteTixEndDate", endDate)
        }
        startActivity(intent)
    }

    override fun closeScreen() {
        // Back closes an open selector before it leaves the screen. The cycle-type sheet is
        // checked first, then the sort-order sheet, so one call hides at most one sheet, and the
        // screen closes only when neither sheet is expanded.
        if (viewBinding.bllTargetSubsystem.isExpanded()) {
            viewBinding.bllTargetSubsystem.hide()
        } else if (viewBinding.bllSourceSubsystem.isExpanded()) {
            viewBinding.bllSourceSubsystem.hide()
        } else {
            super.closeScreen()
        }
    }

    /**
     *  Event handlers
     */

    private fun onCycleTypeSelected(selection: BottomSheetSelector.BottomSheetSelection) {
        // Selections of any other type are ignored. value is the index stored by setCycleTypes,
        // cast back to Int to pick the type.
        if (selection is GenericViewModel) {
            selectedCycleType = types[selection.value as Int]
            // The analytics text uses description, while the field shows selection.label, which
            // came from toString(), so the two texts can differ.
            onEvent(getString(ResourceIds.searchFenteTixTitle), getString(ResourceIds.cycleTypeSelectedEvent, selectedCycleType?.description), null)

            viewBinding.etDestinationSubsystem2.setText(selection.label)
            viewBinding.bllTargetSubsystem.hide()
        }
    }

    private fun onCycleTypeSheetOpen(v: View?) {
        viewBinding.bllTargetSubsystem.expand()
    }

    private fun onSortOrderSelected(selection: BottomSheetSelector.BottomSheetSelection) {
        if (selection is GenericViewModel) {
            // This is the same index lookup as for cycle types, against the list built in
            // setSortOrders.
            selectedSortOrder = sortOrder[selection.value as Int]
            onEvent(getString(ResourceIds.searchFenteTixTitle), getString(ResourceIds.sortOrderSelectedEvent, selectedSortOrder?.description), null)

            viewBinding.etSourceSubsystem1.setText(selection.label)
            viewBinding.bllSourceSubsystem.hide()
        }
    }

    private fun onSortOrderSheetOpen(v: View?) {
        viewBinding.bllSourceSubsystem.expand()
    }

    private fun onDateRangeApplyClick(v: View) {
        // Only the dates held so far are handed over, with null for any date not yet picked, and
        // the presenter decides what follows.
        presenter.requestStatements(startDate, endDate)
    }

    private fun onDateRangeSaveClick(v: View) {
        presenter.downloadStatement(startDate, endDate)
    }

    private fun onSearchClick(v: View) {
        // Nothing is checked here, so any filter the user has not chosen reaches loadStatements as
        // null.
        presenter.loadStatements(selectedCycleType, selectedSortOrder, startDate, endDate)
    }
}
