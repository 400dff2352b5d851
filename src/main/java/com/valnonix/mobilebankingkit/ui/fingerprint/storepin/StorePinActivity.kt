/*
 * Asks for the app PIN so it can be stored for fingerprint login, and reports the outcome to the
 * caller as an activity result. Each edit passes the whole field text to PinEntryPresenter. The
 * presenter then drives the loading overlay, error toasts, field clearing and onPinSaved through
 * the PinEntryView methods.
 */
package com.valnonix.mobilebankingkit.ui.fingerprint.storepin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.CodeEntryBinding2
import app.auth.ErrorResponse
import ui.pin.PinEntryPresenter
import pin.PinEntryView
import resources.StringResources
import app.util.setVisible

class StorePinActivity : BaseActivity(), PinEntryView {

    private lateinit var viewBinding: CodeEntryBinding2

    private lateinit var presenter: PinEntryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CodeEntryBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.keypad.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)

        presenter = PinEntryPresenter(
            view = this,
            userService = ServiceLocator.createUserService(),
            appPinService = ServiceLocator.createLocationService()
        )

        viewBinding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            // This fires on every edit, including deletions, so the presenter receives partial and
            // empty text as well as a finished PIN.
            override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {
                presenter.submitPin(pin = pin.toString())
            }

            override fun afterTextChanged(s: Editable) = Unit
        })
    }

    override fun getScreenName(): String = getString(StringResources.j3)

    /*
     * Actions
     */

    public override fun onPinSaved() {
        // FingerprintActivity turns RESULT_OK into enableFingerprint; leaving this screen any
        // other way gives a cancelled result.
        setResult(RESULT_OK)
        finish()
    }

    public override fun showLoading() {
        viewBinding.loadingOverlay.setVisible(true)
    }

    public override fun hideLoading() {
        viewBinding.loadingOverlay.setVisible(false)
    }

    public override fun showError(throwable: Throwable) {
        // The throwable is converted to an ErrorResponse, and its localized message is shown in a
        // long toast.
        val error = ErrorResponse.fromThrowable(throwable)
        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show()
    }

    public override fun clearPinField() {
        // Clearing the text triggers onTextChanged, so the presenter also receives submitPin with
        // an empty string.
        viewBinding.code.setText("")
    }
}
