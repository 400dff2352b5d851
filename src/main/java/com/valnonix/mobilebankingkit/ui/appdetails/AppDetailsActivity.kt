/*
 * Shows a list of app and device details in a RecyclerView. onCreate builds an AppDetailPresenter
 * from a DeviceInfo, user and cache services, resource-backed labels and this activity as its
 * HistoryView. The presenter sends item lists back through showItems, and it can call the other
 * overrides to open registration, a deep-linked screen or the system settings page for this app.
 * Items are loaded in onCreate and again in every onResume. On first launch the presenter
 * therefore loads twice.
 */
package com.valnonix.mobilebankingkit.ui.appdetails

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import androidx.recyclerview.widget.LinearLayoutManager
import app.annotations.MarkerAnnotation
import appdetail.AppDetailAdapter
import appdetail.AppDetailItem
import appdetail.AppDetailPresenter
import appdetail.AppDetailsStrings
import appdetail.HistoryView
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import app.data.FeatureToggles
import app.ui.binding.ListWithHeaderBinding
import app.deeplink.DeepLinkParser
import deviceinfo.DeviceInfo
import app.configchange.PermissionChecker
import app.resources.ResourceIds
import app.util.setBottomInsetPadding

/**
 * App Info
 */
@MarkerAnnotation
class AppDetailsActivity : BaseActivity(), HistoryView {

    /**
     * Assigned in onCreate before any other member reads it. Because it is lateinit, reading it
     * earlier throws.
     */
    private lateinit var viewBinding: ListWithHeaderBinding
    private lateinit var presenter: AppDetailPresenter
    private lateinit var appDetailsAdapter: AppDetailAdapter

    /**
     * Runs a fresh PermissionChecker check on every call and returns only its isGranted flag.
     */
    override fun isEmpty(): Boolean = PermissionChecker.check(this).isGranted

    override fun shouldFinishOnThreat() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ListWithHeaderBinding.inflate(layoutInflater)
        // The content view must be set before the toolbar from the same binding is made the
        // support action bar below.
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.headerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.recyclerView.setBottomInsetPadding()

        val deviceInfo = DeviceInfo(
            FeatureToggles.getInstance(),
            ServiceLocator.createUserService(),
            ServiceLocator.getHttpClientFactory()
        )
        // Passing this as the view routes every presenter callback to this activity's overrides.
        // The presenter must exist before loadItems runs here or in onResume.
        presenter = AppDetailPresenter(
            deviceInfo, ServiceLocator.createUserService(),
            ServiceLocator.createCacheService(), ResourceAppDetailsStrings(resources), this
        )

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is created and attached before loadItems. If the presenter calls showItems
        // synchronously, an unassigned lateinit adapter would throw.
        appDetailsAdapter = AppDetailAdapter()
        viewBinding.recyclerView.adapter = appDetailsAdapter
        presenter.loadItems()
    }

    override fun showRegistration() {
        startActivity(Intent(this, RegistrationActivity::class.java))
    }

    override fun onRefresh() {
        // The target screen opens only when the deep link resolves to a non-null result. Otherwise
        // the call does nothing.
        DeepLinkParser.resolve("mbk://pinlogin")?.let {
            startActivity(Intent(this, it.targetClass))
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu so it matches the state after returning to this screen, then
        // reloads the items.
        invalidateOptionsMenu()
        presenter.loadItems()
    }

    override fun showEmptyState() {
        // NEW_TASK starts the system settings screen in its own task rather than on this
        // activity's back stack.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Builds a package-scheme URI for this app's own package, which picks whose details page
        // the settings screen shows.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun getScreenName(): String = getString(ResourceIds.appDetailsScreenName)

    /**
     * Formats the value with the platform file-size formatter, so the presenter's number is shown
     * as a byte count with a localized unit.
     */
    override fun formatDuration(duration: Long): String = Formatter.formatFileSize(this, duration)

    override fun getAppLabel(): String? {
        // Reads the application label from the package manager and converts the CharSequence to a
        // String.
        return applicationInfo.loadLabel(packageManager).toString()
    }

    override fun showItems(items: List<AppDetailItem>) {
        appDetailsAdapter.submitList(items)
    }

    /**
     * Each getter looks up its string in the held Resources on every access. Nothing is cached, so
     * values follow the Resources passed in, which in onCreate are the activity's own.
     */
    class ResourceAppDetailsStrings(private val resources: Resources) : AppDetailsStrings {
        override val onlineValue: String
            get() = resources.getString(ResourceIds.pinPromptText)
        override val offlineValue: String
            get() = resources.getString(ResourceIds.pinPromptHint)
        override val historyValue: String
            get() = resources.getString(ResourceIds.labelA)
        override val emptyHistoryValue: String
            get() = resources.getString(ResourceIds.labelB)
        override val fingerprintEnabled: String
            get() = resources.getString(ResourceIds.labelC)
        override val fingerprintDisabled: String
            get() = resources.getString(ResourceIds.labelD)
        override val deviceSectionTitle: String
            get() = resources.getString(ResourceIds.labelE)
        override val osVersionLabel: String
            get() = resources.getString(ResourceIds.labelF)
        override val manufacturerLabel: String
            get() = resources.getString(ResourceIds.labelG)
        override val brandLabel: String
            get() = resources.getString(ResourceIds.labelH)
        override val deviceLabel: String
            get() = resources.getString(ResourceIds.labelI)
        override val modelLabel: String
            get() = resources.getString(ResourceIds.labelJ)
        override val displayLabel: String
            get() = resources.getString(ResourceIds.labelK)
        override val hardwareLabel: String
            get() = resources.getString(ResourceIds.labelL)
        override val productLabel: String
            get() = resources.getString(ResourceIds.labelM)
        override val networkStatusLabel: String
            get() = resources.getString(ResourceIds.labelN)
        override val freeSpaceLabel: String
            get() = resources.getString(ResourceIds.labelO)
        override val networkConnectivityLabel: String
            get() = resources.getString(ResourceIds.labelP)
        override val historyLabel: String
            get() = resources.getString(ResourceIds.labelQ)
        override val externalLinkLabel: String
            get() = resources.getString(ResourceIds.labelR)
        override val unregisteredStatus: String
            get() = resources.getString(ResourceIds.labelS)
        override val authenticatedStatus: String
            get() = resources.getString(ResourceIds.labelT)
        override val guestStatus: String
            get() = resources.getString(ResourceIds.labelU)
        override val userSectionTitle: String
            get() = resources.getString(ResourceIds.labelV)
        override val preferredNameLabel: String
            get() = resources.getString(ResourceIds.labelW)
        override val appVersionLabel: String
            get() = resources.getString(ResourceIds.labelX)
        override val manageSettingsLabel: String
            get() = resources.getString(ResourceIds.labelY)
        override val userDisplayNameLabel: String
            get() = resources.getString(ResourceIds.labelZ)
    }

}
