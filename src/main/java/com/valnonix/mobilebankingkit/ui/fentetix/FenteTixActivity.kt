/*
 * An activity serves as the view for a presenter. onCreate builds the layout binding, the
 * presenter and the list adapter, and onResume calls presenter.start(); after that the presenter
 * drives the screen through the view callbacks that toggle sections, menu items and the loading
 * overlay. Taps on statement rows, the two email rows and the action button are passed back to the
 * presenter. Statement PDFs are streamed into the cache directory and then opened. Support calls
 * go through the CALL_PHONE runtime permission, and the permission result callback retries the
 * call once access is granted.
 */
package com.valnonix.mobilebankingkit.ui.fentetix

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.openFile
import app.auth.coStreamFileToDisk
import androidx.core.app.ActivityCompat
import app.data.FeatureToggles
import app.estatement.EStatement
import app.estatement.EmailAddressType
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.ui.binding.DashboardBinding4
import app.ui.fentetix.FenteTixAdapter
import app.ui.fentetix.FenteTixContract
import app.ui.fentetix.FenteTixPresenter
import app.ui.fentetix.FenteTixView
import app.util.ViewInsets
import app.util.setHtmlText
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.fentetix.manage.ManageFenteTixActivity
import com.valnonix.mobilebankingkit.ui.fentetix.search.FenteTixSearchActivity
import java.io.InputStream

/**
 * Lists the customer's electronic statements and lets them be downloaded as PDFs.
 */
class FenteTixActivity : BaseActivity(), FenteTixView {

    private lateinit var binding: DashboardBinding4
    private lateinit var presenter: FenteTixContract
    private lateinit var adapter: FenteTixAdapter
    /**
     * Set only by setHomeSelected(true) or setBusinessSelected(true). Reading it through
     * getSelectedEmailType before either call throws, because it is lateinit.
     */
    private lateinit var selectedEmailType: EmailAddressType

    /**
     * Null until onCreateOptionsMenu stores it. The show*MenuItem callbacks do nothing while it is
     * null.
     */
    private var menu: Menu? = null

    override fun getScreenName(): String = getString(ResourceIds.fenteTixTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedRow.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Both the list and the scroll container get top and bottom inset padding, so either one
        // can be the visible content without sitting under the system bars.
        ViewInsets.setTopBottomInsetPadding(binding.itemsList)
        ViewInsets.setTopBottomInsetPadding(binding.scrollContainer)

        // Created in onCreate, so it exists before onResume calls start() and before any row click
        // can reach it.
        presenter = FenteTixPresenter(
                this,
                coroutineContext,
                FeatureToggles.getInstance(),
                ServiceLocator.getPreferenceStore()
        )

        binding.itemsList.run {
            layoutManager = LinearLayoutManager(this@FenteTixActivity, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
            // A tapped row hands its EStatement straight to the presenter, which decides how to
            // download it.
            adapter = FenteTixAdapter { statement ->
                presenter.downloadStatement(statement)
            }.also {
                // Inside run, a bare `adapter` means the RecyclerView's own property, so the
                // activity's field has to be qualified with this@FenteTixActivity to keep a
                // handle for submitList.
                this@FenteTixActivity.adapter = it
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(ResourceIdsSecondary.fenteTixMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both items only launch their screen. The event still goes to super, and super's return value
     * is what gets reported.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds2.searchFenteTixItem -> {
                val intent = Intent(this, FenteTixSearchActivity::class.java)
                startActivity(intent)
            }
            ViewIds2.manageFenteTixItem -> {
                val intent = Intent(this, ManageFenteTixActivity::class.java)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The presenter reads the current choice from here, so one of the two select callbacks must
     * already have passed true.
     */
    override fun getSelectedEmailType(): EmailAddressType = selectedEmailType

    override fun setLoading(show: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, show)
    }

    /**
     * Passing false only swaps the icon to unchecked and leaves selectedEmailType as it was. The
     * presenter therefore switches the choice by selecting the other type, not by clearing this
     * one.
     */
    override fun setHomeSelected(selected: Boolean) {
        if (selected) selectedEmailType = EmailAddressType.HOME
        binding.emptyStateIcon.setImageResource(
            if (selected) DrawableIds.radioButtonChecked else DrawableIds.radioButtonUnchecked
        )
    }

    /**
     * Fills the home row, makes it visible and wires its tap to presenter.showDownloading().
     */
    override fun showHomeEmail(email: String) {
        binding.emptyStateText.text = email
        ViewInsets.setVisible(binding.emptyStateLayout, true)
        binding.emptyStateLayout.setOnClickListener {
            presenter.showDownloading()
        }
    }

    override fun setBusinessSelected(selected: Boolean) {
        if (selected) selectedEmailType = EmailAddressType.BUSINESS
        binding.footerIcon.setImageResource(
            if (selected) DrawableIds.radioButtonChecked else DrawableIds.radioButtonUnchecked
        )
    }

    /**
     * The work row mirrors the home row, but its tap calls presenter.hideDownloading().
     */
    override fun showWorkEmail(email: String) {
        binding.footerText.text = email
        ViewInsets.setVisible(binding.footerLayout, true)
        binding.footerLayout.setOnClickListener {
            presenter.hideDownloading()
        }
    }

    override fun showStatements(statements: List<EStatement>) {
        // The list is replaced as a whole through the adapter, and only then is the RecyclerView
        // shown.
        adapter.submitList(statements)
        binding.itemsList.visibility = View.VISIBLE
    }

    override fun showLoadError() {
        // The error dialog has no callback, and the summary layout is revealed behind it.
        showMessageDialog(
                getString(ResourceIds.fenteTixTitle),
                getString(ResourceIds.fenteTixLoadErrorMessage),
                null
        )
        binding.summaryLayout.visibility = View.VISIBLE
    }

    override fun showRegisterLink() {
        // The title and the button label both insert the same support contact string into their
        // own format resources.
        binding.summaryTitle.text = getString(ResourceIds.registerLinkTitleFormat, getString(ResourceIds.supportContact))
        binding.actionButton.text = getString(ResourceIds.registerLinkButtonFormat, getString(ResourceIds.supportContact))

        ViewInsets.setVisible(binding.actionButton, true)
        // A tap shows an information dialog and then asks the presenter to go back.
        binding.actionButton.setOnClickListener {
            showMessageDialog(
                    getString(ResourceIds.fenteTixRegisterTitle),
                    getString(ResourceIds.fenteTixRegisterLinkDialogMessage),
                    null
            )
            presenter.onBack()
        }
        ViewInsets.setVisible(binding.contentLayout, true)
    }

    override fun showRegisterPrompt() {
        val title = getString(ResourceIds.fenteTixRegisterTitle)
        // Unlike the link variant, the prompt also renames the screen to the register title.
        setTitle(title)

        binding.summaryTitle.text = getString(ResourceIds.registerPromptTitle)
        binding.summaryAmount.text = getString(ResourceIds.registerPromptDescription)
        binding.actionButton.text = getString(ResourceIds.registerPromptButton)

        ViewInsets.setVisible(binding.actionButton, true)
        binding.actionButton.setOnClickListener {
            showMessageDialog(
                    getString(ResourceIds.fenteTixRegisterTitle),
                    getString(ResourceIds.fenteTixRegisterDialogMessage),
                    null
            )

            // The dialog is shown before the presenter is told about the click, so the presenter's
            // reaction happens with the dialog already up.
            presenter.registerClicked()
        }
        ViewInsets.setVisible(binding.contentLayout, true)
    }

    override fun showRegisterTerms() {
        // Two string parts are merged into one format resource and rendered as HTML in the status
        // field, which is then made visible.
        binding.summaryStatus.setHtmlText(
                this,
                getString(
                        ResourceIds.registerTermsFormat,
                    getString(ResourceIds.registerTermsFirstPart),
                    getString(ResourceIds.registerTermsSecondPart)
                )
        )
        binding.summaryStatus.visibility = View.VISIBLE
    }

    override fun hideRegisterContainer() {
        ViewInsets.setVisible(binding.contentLayout, false)
    }

    override suspend fun saveStatementPdf(statementPdf: InputStream, statementName: String): String? {
        // For example, a statement named "March" is saved as "March.pdf" under the "fentetix"
        // subdirectory of the cache directory.
        val fileName = "$statementName.pdf"
        // Returns whatever path coStreamFileToDisk produces, possibly null, and the presenter
        // handles that result.
        return coStreamFileToDisk(statementPdf, fileName, cacheDir, cacheSubdir)
    }

    override fun openPdf(filePath: String) {
        // Any exception from openFile becomes a short message, so a missing PDF viewer or bad path
        // does not end the activity.
        try {
            openFile(this, filePath)
        } catch (ex: Exception) {
            showMessage(getString(ResourceIds.openPdfErrorMessage))
        }
    }

    /**
     * ACTION_CALL needs CALL_PHONE. Without it the method requests the permission and returns, and
     * onRequestPermissionsResult calls it again once access is granted. Only
     * ActivityNotFoundException is turned into a toast.
     */
    override fun callSupport() {
        try {
            // check permission
            if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.CALL_PHONE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        arrayOf(
                                android.Manifest.permission.CALL_PHONE
                        ),
                        CALL_PHONE_PERMISSION_REQUEST
                )
                return
            }

            val callIntent = Intent(Intent.ACTION_CALL, Uri.parse(getString(ResourceIds.supportPhoneUri)))
            startActivity(callIntent)
        } catch (activityException: ActivityNotFoundException) {
            Toast.makeText(this, "There are no apps on this device that can make a call.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only request code 1366 is handled here, with a single retry of callSupport when the first
     * result is granted. Every other code is left to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            CALL_PHONE_PERMISSION_REQUEST -> {
                // If request is cancelled, the result arrays are empty
                if (grantResults.isNotEmpty() &&
                        grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    callSupport()
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the search or manage screens starts the
        // presenter again.
        presenter.start()
    }

    /**
     * Makes the item both visible and enabled, because it may be hidden or disabled when the menu
     * is inflated.
     */
    override fun showManageMenuItem() {
        val item = menu?.findItem(ViewIds2.manageFenteTixItem)
        item?.run {
            isVisible = true
            isEnabled = true
        }
    }

    override fun showSearchMenuItem() {
        val item = menu?.findItem(ViewIds2.searchFenteTixItem)
        item?.run {
            isVisible = true
            isEnabled = true
        }
    }

    companion object {
        /**
         * Folder name under cacheDir where saveStatementPdf writes its files.
         */
        private const val cacheSubdir = "fentetix"
        /**
         * Must match the case checked in onRequestPermissionsResult.
         */
        private const val CALL_PHONE_PERMISSION_REQUEST = 1366
    }
}
