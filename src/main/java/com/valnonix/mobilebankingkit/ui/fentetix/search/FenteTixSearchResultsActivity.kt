package com.valnonix.mobilebankingkit.ui.fentetix.search

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.openFile
import app.auth.coStreamFileToDisk
import app.data.FeatureToggles
import app.estatement.EStatement
import app.estatement2.EStatementListView
import app.estatement2.EStatementSearchFilterAdapter
import app.estatement2.FenteTixSearchResultsPresenter
import resources.StringResources
import app.ui.binding.DualListBinding
import app.ui.fentetix.FenteTixAdapter
import app.util.setBottomInsetPadding
import app.util.setVisible
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.estatement.EStatementCycleType
import com.valnonix.mobilebankingkit.model.estatement.EstatementSortOrder
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.google.android.flexbox.FlexboxLayoutManager
import java.io.InputStream
import java.util.Locale

class FenteTixSearchResultsActivity : BaseActivity(), EStatementListView {
    private lateinit var viewBinding: DualListBinding
    private lateinit var presenter: FenteTixSearchResultsPresenter
    private lateinit var adapter: FenteTixAdapter
    private val cacheTag = "fentetix"
    private lateinit var filterAdapter: EStatementSearchFilterAdapter
    override fun getScreenName(): String {
        return getString(StringResources.e_statements_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar is inside the inflated layout, so the content view must be set before
        // setSupportActionBar can find it.
        viewBinding = DualListBinding.inflate(
            layoutInflater
        ).also { setContentView(it.root) }
        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.topList.setBottomInsetPadding()
        viewBinding.listContent.setBottomInsetPadding()
        // The date formatter is fixed to English, so statement dates do not follow the device
        // locale.
        presenter = FenteTixSearchResultsPresenter(
            view = this,
            coroutineContext = coroutineContext,
            dateFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().getDatePattern(), Locale.ENGLISH),
            fenteTixService = ServiceLocator.getPreferenceStore()
        )
        viewBinding.topList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Tapping a row hands the statement to the presenter for caching; this screen does nothing
        // else with the tap.
        adapter = FenteTixAdapter(this::onStatementSelected)
        viewBinding.topList.adapter = adapter

        viewBinding.bottomList.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = 0
            justifyContent = 0
        }

        filterAdapter = EStatementSearchFilterAdapter()
        viewBinding.bottomList.adapter = filterAdapter
        // The title acts as a back control and closes this screen.
        viewBinding.listTitle.setOnClickListener {
            finish()
        }

        // From API 33 the typed lookup replaces the deprecated call; on older versions the safe
        // cast turns a missing or differently typed extra into null instead of a crash.
        val statementType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 ba bala
            intent.getParcelableExtra(EXTRA_STATEMENT_TYPE, EStatementCycleType::class.java)
        } else {
            // Android 12 be paein
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_STATEMENT_TYPE) as? EStatementCycleType
        }

        val sortBy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 ba bala
            intent.getParcelableExtra(EXTRA_SORT_BY, EstatementSortOrder::class.java)
        } else {
            // Android 12 be paein
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_SORT_BY) as? EstatementSortOrder
        }

        // Dates arrive as Serializable extras, not Parcelable ones, so they are read with
        // getSerializableExtra under the same version split.
        val startDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 بے بالا
            intent.getSerializableExtra(EXTRA_START_DATE, LocalDateTime::class.java)
        } else {
            // Android 12 بے پایین
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_START_DATE) as? LocalDateTime
        }

        val endDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 ba bala
            intent.getSerializableExtra(EXTRA_END_DATE, LocalDateTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_END_DATE) as? LocalDateTime
        }

        // Any of the four filters may be null here if the launching intent left it out.
        presenter.fetchStatements(
            statementType,
            sortBy,
            startDate,
            endDate
        )
    }

    override fun showStatementList(list: List<EStatement>) {
        adapter.submitList(list)
        // This class only ever shows the list; nothing here hides it again.
        viewBinding.topList.isVisible = true
    }

    override fun showNoStatements() {
        onEvent(
            event = getString(StringResources.e_statements_title),
            action = getString(StringResources.e_statements_no_results),
            label = null
        )
        // As with the list, this class never hides the empty state once shown.
        viewBinding.listContent.isVisible = true
    }

    override fun getDisplayName(type: String): String {
        return getString(StringResources.e_statements_filter_type, type)
    }

    override fun setAccountNumbers(list: List<String>) {
        filterAdapter.submitList(list)
        viewBinding.bottomList.isVisible = true
    }

    override suspend fun writeStream(
        stream: InputStream,
        fileName: String,
    ): String {
        // Callers pass the name without an extension; ".pdf" is always appended, and the file goes
        // to cacheDir under the "fentetix" cache tag.
        return coStreamFileToDisk(
            inputStream = stream,
            fileName = "$fileName.pdf",
            cacheDir = cacheDir,
            cachePath = cacheTag
        )
    }

    override fun setLoading(isLoading: Boolean) {
        viewBinding.loadingOverlay.setVisible(isLoading)
    }

    override fun mapStatementType(from: String): String {
        return getString(StringResources.e_statements_filter_from, from)
    }

    override fun resolveUrl(sort: String): String {
        return getString(StringResources.e_statements_filter_sort, sort)
    }

    /**
     * Opens the file at filePath; any exception while opening is caught and shown as a file-open
     * error instead of propagating.
     */
    override fun showDownloadError(filePath: String) {
        try {
            openFile(this, filePath)
        } catch (e: Exception) {
            showMessage(getString(StringResources.file_open_error))
        }
    }

    override fun buildFileName(to: String): String {
        return getString(StringResources.e_statements_filter_to, to)
    }

    private fun onStatementSelected(statement: EStatement) {
        presenter.cacheStatement(statement)
    }

    companion object {
        /**
         * Launchers must use these exact keys; an extra under any other key reads as a null
         * filter.
         */
        const val EXTRA_STATEMENT_TYPE = "fenteTixType"
        const val EXTRA_SORT_BY = "fenteTixSortBy"
        const val EXTRA_START_DATE = "fenteTixStartDate"
        const val EXTRA_END_DATE = "fenteTixEndDate"

    }

}
