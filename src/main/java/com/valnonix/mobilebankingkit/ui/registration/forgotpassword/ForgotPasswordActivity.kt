/*
 * Shows the forgot-password help screen and acts as the view for a PhoneCallPresenter, which is
 * built with this activity and given the phone-number string and the helpdesk-hours string at
 * start. The button is wired to the presenter, and the presenter holds this activity through the
 * callPhone, showPhoneNumber and openLink view methods. The numberDisplayed flag starts false and
 * becomes true in showPhoneNumber. It is passed to the presenter on every button click, so what a
 * click does can depend on whether the number has been shown yet.
 */
package com.valnonix.mobilebankingkit.ui.registration.forgotpassword

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.annotations.MarkerAnnotation
import app.ui.binding.ImageTextButtonBinding
import app.phone.ForgotPasswordPresenter
import app.phone.ForgotPasswordView
import app.phone.PhoneCallPresenter
import resources.R
import app.util.htmlToSpannable
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
internal class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {

    private lateinit var viewBinding: ImageTextButtonBinding
    private lateinit var presenter: ForgotPasswordPresenter
    /**
     * Read from resources in onCreate and parsed unchanged into the URI of both the ACTION_CALL
     * and the ACTION_VIEW intents below.
     */
    private var phoneNumber: String? = null
    private var numberDisplayed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ImageTextButtonBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomInsetPadding()
        phoneNumber = getString(R.string.phone_number)
        presenter = PhoneCallPresenter(this)
        presenter.dialIfTel(phoneNumber, getString(R.string.helpdesk_time_format))
        viewBinding.button.setOnClickListener { presenter.setBusy(numberDisplayed) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 1366 is the request code used for the CALL_PHONE permission
        if (requestCode == 1366) {
            // Only the first result is checked because only one permission is requested. On a
            // denial, or an empty result from a cancelled dialog, nothing happens and no call is
            // made.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.eventForgotPasswordPage)
    }

    override fun callPhone() {
        // Without CALL_PHONE the system dialog is shown and the call waits for
        // onRequestPermissionsResult, which calls this method again once the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                1366
            )
        } else {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber)))
        }
    }

    override fun showPhoneNumber(formattedPhoneNumber: String) {
        viewBinding.button.text = formattedPhoneNumber
        viewBinding.tvTextView.text = getString(R.string.forgot_password_info).htmlToSpannable()
        viewBinding.tvTextView.movementMethod = LinkMovementMethod.getInstance()
        numberDisplayed = true
    }

    override fun openLink() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(phoneNumber)))
    }
}
