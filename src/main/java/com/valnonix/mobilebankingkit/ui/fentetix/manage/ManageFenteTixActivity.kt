/*
 * Shows the screen for managing the FenteTix email setting and forwards every tap to a
 * ManageFenteTixPresenter, which it builds with this activity as its view. onCreate sets up the
 * binding before calling presenter.init(), and the view methods below are how the screen gets
 * filled in: the email rows, selection icons, terms, manage options and loading overlay. The
 * choice made through setHomeSelected or setBusinessSelected is kept in selectedEmailType so the
 * presenter can read it back through getSelectedEmailType. The support call checks the CALL_PHONE
 * permission, requests it when it is missing, and retries the call from onRequestPermissionsResult
 * once it is granted.
 */
package com.valnonix.mobilebankingkit.ui.fentetix.manage

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import app.ui.binding.CardDetailBinding2
import app.estatement.EmailAddressType
import app.fentetix.ManageFenteTixContract
import app.fentetix.ManageFenteTixPresenter
import app.fentetix.ManageFenteTixView
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.util.setHtmlText
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class ManageFenteTixActivity : BaseActivity(), ManageFenteTixView {

    private lateinit var viewBinding: CardDetailBinding2
    private lateinit var presenter: ManageFenteTixContract

    /**
     * This has no default value and is assigned only when setHomeSelected(true) or
     * setBusinessSelected(true) runs, so getSelectedEmailType throws
     * UninitializedPropertyAccessException if neither has run yet.
     */
    private lateinit var selectedEmailType: EmailAddressType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CardDetailBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedRow.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.contentScroll.setTopBottomInsetPadding()

        // The presenter receives this activity as its view and the activity's coroutineContext, so
        // the rest of the class is driven through its ManageFenteTixView callbacks.
        presenter = ManageFenteTixPresenter(
            this,
            coroutineContext,
            FeatureToggles.getInstance(),
            ServiceLocator.getPreferenceStore()
        )

        // init is called only after the binding exists, because any view method it triggers writes
        // into viewBinding.
        presenter.init()

        // At first the close button logs the update event and calls onUpdateClicked.
        // showManageOptions later sets a different listener, and because setOnClickListener
        // replaces the previous one, whichever of the two runs last decides what the button does.
        viewBinding.closeButton.setOnClickListener { onContactClick(it) }

        viewBinding.headerLayout.setVisible(true)
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.manageFenteTixTitle)
    }

    /**
     *  Implementation of ManageFenteTixView
     */
    override fun showManageOptions() {
        // The message and the button label both take the support contact string as their format
        // argument.
        viewBinding.detailLabel.text = getString(ResourceIds.manageOptionsMessage, getString(ResourceIds.supportContact))
        viewBinding.closeButton.text = getString(ResourceIds.manageOptionsAction, getString(ResourceIds.supportContact))
        viewBinding.closeButton.setVisible(true)
        viewBinding.closeButton.setOnClickListener { onActionButtonClick(it) }
        viewBinding.headerLayout.setVisible(true)
    }

    override fun showHomeEmail(email: String) {
        viewBinding.bodyTitle.text = email
        viewBinding.bodyLayout.setVisible(true)
        // Tapping the row does not change the icon itself; it only asks the presenter, and the
        // icon changes only when setHomeSelected is called.
        viewBinding.bodyLayout.setOnClickListener { onHomeEmailClick(it) }
    }

    override fun showWorkEmail(email: String) {
        viewBinding.footerText.text = email
        viewBinding.footerLayout.setVisible(true)
        viewBinding.footerLayout.setOnClickListener { onWorkEmailClick(it) }
    }

    override fun showTerms() {
        val terms =
            getString(ResourceIds.termsText, getString(ResourceIds.termsFirstLink), getString(ResourceIds.termsSecondLink))
        viewBinding.detailNote.setHtmlText(this, terms)
        viewBinding.detailNote.visibility = View.VISIBLE
    }

    override fun setHomeSelected(selected: Boolean) {
        // Only true records the type. Passing false swaps the icon but leaves selectedEmailType
        // unchanged, so setHomeSelected(false) on its own still reports HOME.
        if (selected) selectedEmailType = EmailAddressType.HOME
        viewBinding.bodyIcon.setImageResource(
            if (selected)
                DrawableIds.selectedIndicator
            else
                DrawableIds.unselectedIndicator
        )
    }

    override fun setBusinessSelected(selected: Boolean) {
        // The same rule applies here: false changes only the footer icon.
        if (selected) selectedEmailType = EmailAddressType.BUSINESS
        viewBinding.footerIcon.setImageResource(
            if (selected)
                DrawableIds.selectedIndicator
            else
                DrawableIds.unselectedIndicator
        )
    }

    override fun getSelectedEmailType(): EmailAddressType {
        return selectedEmailType
    }

    override fun callPhone() {
        try {
            // When permission is already granted, ACTION_CALL starts the call at once. Otherwise
            // the call waits for the answer to the permission dialog.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse(getString(ResourceIds.supportPhoneUri)))
                startActivity(intent)
            } else {
                // Request code 1366 is matched in onRequestPermissionsResult
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1366)
            }
        } catch (ex : ActivityNotFoundException) {
            // startActivity throws ActivityNotFoundException when no installed app can handle
            // ACTION_CALL.
            Toast.makeText(this, "There are no apps on this device that can make a call.", Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.progressOverlay.setVisible(loading)
    }

    /**
     *  Event handlers
     */

    private fun onHomeEmailClick(v: View) {
        presenter.showHomeAccount()
    }

    private fun onWorkEmailClick(v: View?) {
        presenter.showBusinessAccount()
    }

    private fun onActionButtonClick(v: View?) {
        // The event is logged before onBack, so the tap is recorded even if onBack leaves the
        // screen.
        onEvent(getString(ResourceIds.manageFenteTixTitle), getString(ResourceIds.manageFenteTixActionEvent), null)
        presenter.onBack()
    }

    private fun onContactClick(v: View?) {
        onEvent(getString(ResourceIds.manageFenteTixTitle), getString(ResourceIds.manageFenteTixUpdateEvent), null)
        presenter.onUpdateClicked()
    }

    /**
     *  Request phone permission handler
     */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only code 1366 is handled here, and other codes go to the base class. grantResults can
        // come back empty if the request is interrupted, so its size is checked first. A denial
        // does nothing more, so no call is made.
        if (requestCode == 1366) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                // callPhone checks the permission again, which now passes, and then starts the
                // call.
                callPhone()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
