/*
 * Shows the details of one insurance policy as a vertical list, for the policy named by the
 * "insurancePolicy" extra in the launching intent. onCreate inflates the layout, sets up the
 * toolbar and the list adapter, and reads the extra before it builds the presenter. The presenter
 * gets the activity as its view, plus the activity's coroutine context, a branch service, feature
 * toggles and a resource-backed text provider. It then loads the items for that policy and drives
 * the screen back through showInformation, setLoadingOverlayVisible and setEmptyStateVisible.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insuranceinformation

import android.content.res.Resources
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.ui.binding.CoordinatorListBinding2
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import insuranceinfo.InsuranceInfoAdapter
import insuranceinfo.InsuranceInfoItem
import insuranceinfo.InsuranceInformationPresenter
import insuranceinfo.InsuranceInformationView
import insuranceinfo.InsuranceTextProvider

class InsuranceInformationActivity : BaseActivity(), InsuranceInformationView {
    /**
     * Assigned only after the policy extra has been found, so it stays unset when the activity
     * finishes early for lack of that extra.
     */
    private lateinit var presenter: InsuranceInformationPresenter
    private lateinit var viewBinding: CoordinatorListBinding2
    private lateinit var informationAdapter: InsuranceInfoAdapter
    private lateinit var policy: String

    // Supplies the presenter with the labels shown for each insurance detail row.
    class ResourceInsuranceTextProvider(private val resources: Resources) : InsuranceTextProvider {
        override fun descriptionTitle() = resources.getString(ResourceIds.insurance_policy_title)
        override fun policyNumberTitle() = resources.getString(ResourceIds.insurance_policy_number_label)
        override fun paymentAmountTitle() = resources.getString(ResourceIds.insurance_premium_label)
        override fun startDateTitle() = resources.getString(ResourceIds.insurance_start_date_label)
        override fun endDateTitle() = resources.getString(ResourceIds.insurance_coverage_label)
        override fun paymentFrequencyTitle() = resources.getString(ResourceIds.insurance_beneficiary_label)
    }

    override fun getScreenName() = getString(ResourceIds.insurance_information_screen_name)
    override fun showInformation(insuranceInformationList: List<InsuranceInfoItem>) {
        informationAdapter.submitList(insuranceInformationList)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun setEmptyStateVisible(visible: Boolean) {
        viewBinding.emptyText.setVisible(visible)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned here, before setContentView and before the presenter exists, so
        // it is ready whenever the presenter calls the visibility methods above.
        viewBinding = CoordinatorListBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.headerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        informationAdapter = InsuranceInfoAdapter()

        // The list scrolls vertically and is not reversed, so items appear in the order the
        // presenter submits them.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.adapter = informationAdapter

        // With no extra there is no policy to load, so the activity finishes and returns before
        // the presenter is built and before any loading starts.
        val stringExtra = intent.getStringExtra("insurancePolicy")
        if (stringExtra != null) {
            policy = stringExtra
        } else {
            finish()
            return
        }
        // The activity is passed both as the view that receives results and as the source of the
        // coroutine context used by the presenter.
        presenter = InsuranceInformationPresenter(
                this,
                this.coroutineContext,
                ServiceLocator.branchService,
                FeatureToggles.getInstance(),
                ResourceInsuranceTextProvider(resources)
        )
        // Loading starts only once every lateinit field has been assigned, because the results
        // come back through the view methods that use the binding and the adapter.
        presenter.initInformationItems(policy)
    }
}
