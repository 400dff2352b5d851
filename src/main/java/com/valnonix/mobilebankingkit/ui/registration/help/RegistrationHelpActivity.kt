/*
 * Shows registration help text with tappable links and a contact button whose label carries the
 * helpdesk-hours string. The button hands the click to RegistrationHelpPresenter, which is built
 * with this activity as its RegistrationHelpView. contactSupport, part of that view, either opens
 * a web link or places a phone call. The call path first requests CALL_PHONE and resumes in
 * onRequestPermissionsResult.
 */
package com.valnonix.mobilebankingkit.ui.registration.help

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.annotations.MarkerAnnotation
import app.ui.binding.ButtonCardBinding
import registrationhelp.RegistrationHelpPresenter
import registrationhelp.RegistrationHelpView
import resources.R
import app.util.htmlToSpannable
import app.util.setBottomSystemBarPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
internal class RegistrationHelpActivity : BaseActivity(), RegistrationHelpView {

    private lateinit var viewBinding: ButtonCardBinding
    private lateinit var presenter: RegistrationHelpPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ButtonCardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.content.setBottomSystemBarPadding(viewBinding.content.paddingBottom)
        presenter = RegistrationHelpPresenter(this)
        viewBinding.actionButton.setOnClickListener { presenter.contact() }
        // LinkMovementMethod makes links in the HTML-derived text respond to taps; without it they
        // render but do nothing.
        viewBinding.label.text = getString(R.string.registration_help_info).htmlToSpannable()
        viewBinding.label.movementMethod = LinkMovementMethod.getInstance()
        // The button label is a format string whose placeholder receives the helpdesk-hours text.
        viewBinding.actionButton.text = getString(R.string.registration_help_call_format).format(getString(R.string.helpdesk_time_format))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 1366 is the request code used for the CALL_PHONE permission
        if (requestCode == 1366) {
            // On grant, contactSupport runs again from the top: it re-reads the weblink and now
            // passes the permission check, so it places the call. A denial leaves the screen as it
            // is.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactSupport()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun contactSupport() {
        val weblink: String = getString(R.string.weblink)
        // An empty weblink resource selects the phone-call path. Any non-empty value is opened
        // with ACTION_VIEW instead, and no permission is needed for that.
        if (weblink.isEmpty()) {
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1366
                    )
                } else {
                    startActivity(Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.help_phone_number))))
                }
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "There are no apps on this device that can make a call.", Toast.LENGTH_LONG).show()
            }
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.weblink))))
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.eventRegistrationHelpPage)
    }
}
