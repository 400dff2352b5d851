/*
 * Shows the results of a transfer request search: search criteria arrive as intent extras, are
 * stored in fields and handed to the presenter, which calls back into the view methods here to
 * fill the results list and the filter list, toggle the empty state and the loading overlay, and
 * build filter labels. Tapping a result goes to the presenter, which calls showRequestAmount to
 * open the details screen through resultLauncher. When that screen returns RESULT_OK, this screen
 * passes RESULT_OK on and closes; any other result reruns the same search from the stored fields.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.search

import accountfilter.SearchResultsPresenter
import accountfilter.StringListAdapter
import accountfilter.TransferRequestActions
import accountfilter.TransferRequestListView
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.RecyclerOverlayBinding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestsAdapter
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.details.M2STransferRequestDetailsActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.data.FeatureToggles
import org.threeten.bp.LocalDateTime
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import model.status.PayeeType
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus

class M2STransferRequestsSearchResultsActivity : BaseActivity(), TransferRequestListView
{
    // Set first in onCreate; every view callback below reads it, so none may run before inflation.
    private lateinit var viewBinding: RecyclerOverlayBinding

    // Built in onCreate with this activity as its view, so its callbacks land in the show and
    // label methods below.
    private lateinit var presenter: TransferRequestActions

    private lateinit var adapter: TransferRequestsAdapter
    // Holds the strings the presenter sends through showRequestIds, shown in the secondary list
    // above the results.
    private lateinit var filterAdapter: StringListAdapter

    // The six criteria are kept in fields so handleAuthResult can rerun the identical search; each
    // is null when its extra is absent.
    private var createdBy: String? = null
    private var accountNumber: String? = null
    private var accountName: String? = null
    private var status: TransferRequestStatus? = null
    private var dateFrom: LocalDateTime? = null
    private var dateTo: LocalDateTime? = null

    // Registered in onCreate because activity result launchers must be registered before the
    // activity reaches the started state.
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        viewBinding = RecyclerOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.list.setBottomSystemBarPadding()
        viewBinding.content.setBottomSystemBarPadding()

        // Every result from this launcher is routed with request code 1010, the only code
        // handleAuthResult acts on.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1010, result)
        }

        val dataContext = coroutineContext
        // The pattern comes from FeatureToggles and the locale is fixed to English, so formatted
        // dates do not follow the device locale.
        val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().getDatePattern(),
            Locale.ENGLISH)

        val service = ServiceLocator.createProfileService()
        presenter = SearchResultsPresenter(this, dataContext, dateFormatter, service)

        // A tapped row's model is passed to the presenter, which decides whether to call
        // showRequestAmount.
        adapter = TransferRequestsAdapter { model ->
            presenter.submitTransferRequest(model)
        }
        viewBinding.list.adapter = adapter

        // Filter strings are laid out in a row starting from the leading edge.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setJustifyContent(JustifyContent.FLEX_START)
        viewBinding.secondaryList.layoutManager = layoutManager
        filterAdapter = StringListAdapter()
        viewBinding.secondaryList.adapter = filterAdapter

        viewBinding.title.setOnClickListener {
            finish()
        }

        // Search criteria passed in by the search form
        createdBy = intent.getStringExtra("m2sCreatedBy")
        accountNumber = intent.getStringExtra("m2sAccountNumber")
        accountName = intent.getStringExtra("m2sAccountName")
        // API 33 and above use the typed getSerializableExtra; older versions use the deprecated
        // form with a safe cast, so a value of the wrong type becomes null instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            status = intent.getSerializableExtra("m2sStatus",
                TransferRequestStatus::class.java)
        } else {
            @Suppress("DEPRECATION")
            status = intent.getSerializableExtra("m2sStatus")
                    as? TransferRequestStatus
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dateFrom = intent.getSerializableExtra("m2sDateFrom",
                LocalDateTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            dateFrom = intent.getSerializableExtra("m2sDateFrom") as? LocalDateTime
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dateTo = intent.getSerializableExtra("m2sDateTo",
                LocalDateTime::class.java)
        } else {
            @Suppress("DEPRECATION")
            dateTo = intent.getSerializableExtra("m2sDateTo") as? LocalDateTime
        }

        // Runs last because the presenter may call back into the adapters and bindings set up
        // above.
        presenter.confirmTransfer(createdBy, accountNumber, accountName, status,
            dateFrom, dateTo)
    }

    override fun getScreenName(): String
    {
        return getString(ResourceIds.searchResultsTitle)
    }

    override fun showRequestItems(viewModels: List<TransferRequestsAdapter.TransferRequestViewModel>)
    {
        adapter.submitList(viewModels)
    }

    override fun showRequestIds(list: List<String>)
    {
        filterAdapter.submitList(list)
    }

    // Empty state is exclusive: true shows content and hides both lists, false does the reverse.
    override fun setRequestsEmptyVisible(emptyVisible: Boolean)
    {
        viewBinding.secondaryList.setVisible(!emptyVisible)
        viewBinding.list.setVisible(!emptyVisible)
        viewBinding.content.setVisible(emptyVisible)
    }

    override fun setRefreshing(isRefreshing: Boolean)
    {
        viewBinding.loadingOverlay.setVisible(isRefreshing)
    }

    override fun getRequestTypeLabel(to: String): String
    {
        // Formats the given text into the date-to filter label.
        return getString(ResourceIds.dateToFilterLabel, to)
    }

    override fun getRequestStatusLabel(creator: String): String
    {
        return getString(ResourceIds.createdByFilterLabel, creator)
    }

    override fun getRequestAmountLabel(amount: String?): String
    {
        // A null argument falls back to the default account label before being formatted into the
        // account filter label.
        val amountString = amount ?: getString(ResourceIds.defaultAccountLabel)
        return getString(ResourceIds.accountFilterLabel, amountString)
    }

    override fun getRequestDateLabel(from: String): String
    {
        return getString(ResourceIds.dateFromFilterLabel, from)
    }

    override fun getRequestCountLabel(count: Int): String
    {
        // The count is passed to getString as a resource id, and that string is formatted into the
        // status filter label.
        return getString(ResourceIds.statusFilterLabel, getString(count))
    }

    override fun showRequestAmount(amount: Double,
                                   transferRequestType: PayeeType)
    {
        val intent = Intent(this, M2STransferRequestDetailsActivity::class.java)
        // The Double argument is stored under the transferRequestId extra, and the PayeeType under
        // its code.
        intent.putExtra("transferRequestId", amount)
        intent.putExtra("transferRequestType", transferRequestType.code)
        launchWithResult(intent, resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult)
    {
        if (requestCode == 1010)
        {
            // RESULT_OK from the details screen is passed back to this screen's caller and the
            // results screen closes.
            if (result.resultCode == Activity.RESULT_OK)
            {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else
            {
                // Nothing changed in the details screen: reload the results
                presenter.confirmTransfer(createdBy, accountNumber, accountName,
                    status, dateFrom, dateTo)
            }
        }
        // Called for every request code, including 1010, after the handling above.
        super.handleAuthResult(requestCode, result)
    }
}
