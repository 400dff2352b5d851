/*
 * Lists TinCountry items and offers an add button, with TinOverviewPresenterImpl loading the data
 * and driving the view through the TinOverviewView callbacks. Each onStart asks the presenter to
 * load countries and keeps the returned Disposable, and onStop clears it, so loading runs only
 * between start and stop. openTinEntry and openOnboarding are the callbacks that move the user on.
 * The screen closes when entry returns result code 1656.
 */
package com.valnonix.mobilebankingkit.ui.tax.tin.overview

import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CoordinatorListBinding
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.tax.tin.form.TinEntryActivity
import com.valnonix.mobilebankingkit.ui.tax.tin.onboarding.TinOnboardingActivity
import app.data.FeatureToggles
import member.TinCountry
import res.ColorIds
import app.resources.StringIds
import tinlist.TinListAdapter
import tinoverview.TinOverviewPresenter
import tinoverview.TinOverviewPresenterImpl
import tinoverview.TinOverviewView
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import app.ui.widgets.GroupedBackgroundDecoration

class TinOverviewActivity : BaseActivity(), TinOverviewView {

    companion object

    /**
     * Holds the load subscription from onStart. clear() in onStop disposes it but, unlike
     * dispose(), keeps the container usable for the next onStart.
     */
    private val disposables = CompositeDisposable()
    private val tinCountryAdapter: TinListAdapter = TinListAdapter()
    private lateinit var viewBinding: CoordinatorListBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: TinOverviewPresenter

    /**
     * Help is offered only when the feature toggle is on; otherwise null is returned.
     */
    override fun getHelpInformation(): HelpInformation? {
        return if (FeatureToggles.getInstance().isTinHelpAvailable())
            HelpInformation(
                StringIds.tinHelpTitle,
                StringIds.tinHelpDescription
            ) else null
    }
    override fun getScreenName(): String = getString(StringIds.tinOverviewScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then bound, so the shared
        // CoordinatorListBinding wraps the x_tin_overview layout.
        viewBinding = CoordinatorListBinding.bind(layoutInflater.inflate(R.layout.x_tin_overview, null))
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // The list passes its current bottom padding along, while the bottom layout uses the
        // default.
        viewBinding.listView.setBottomSystemBarPadding(viewBinding.listView.paddingBottom)
        viewBinding.bottomLayout.setBottomSystemBarPadding()
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleAuthResult(1661, activityResult)
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.listView.layoutManager = layoutManager
        // This is one density-independent pixel converted to screen pixels and truncated. At
        // density 2.75 it is 2, and at 1.0 it is 1.
        val borderSize = (1 * resources.displayMetrics.density).toInt()
        viewBinding.listView.addItemDecoration(
            GroupedBackgroundDecoration(
                ContextCompat.getColor(this, ColorIds.tinListBorder),
                borderSize, borderSize, borderSize
            )
        )

        viewBinding.listView.adapter = tinCountryAdapter

        // Created after the views are set up, because onStart and the click listener both rely on
        // this lateinit field.
        presenter = TinOverviewPresenterImpl(this, ServiceLocator.createUserService())
        viewBinding.actionButton.setOnClickListener {
            presenter.onAddTinClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        disposables.add(presenter.loadCountries())
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun setContentVisible(visible: Boolean) {
        viewBinding.contentLayout.setVisible(visible)
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showCountries(countries: List<TinCountry>) {
        // Each TinCountry is wrapped in a CountryItem before the adapter receives the list.
        tinCountryAdapter.submitList(countries.map { TinListAdapter.CountryItem(it) })
    }

    override fun openTinEntry() {
        launchWithResult(Intent(this, TinEntryActivity::class.java), resultLauncher)
    }

    /**
     * Finishing right after the start means that pressing back from onboarding does not return to
     * the overview.
     */
    override fun openOnboarding() {
        startActivity(Intent(this, TinOnboardingActivity::class.java))
        finish()
    }

    /**
     * The launcher always passes 1661, so result code 1656 from entry is the only thing that
     * closes the overview.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1661 && result.resultCode == 1656) {
            finish()
        }
    }
}
