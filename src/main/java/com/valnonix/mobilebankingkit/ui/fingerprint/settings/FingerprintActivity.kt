/*
 * Lets the user switch fingerprint login on or off by driving an AuthPresenter that calls back
 * through the ScreenControls methods below. The switch forwards each change to the presenter. The
 * presenter answers by setting the switch, swapping the options for a subtitle message, or
 * launching StorePinActivity. That activity's result returns through resultLauncher to
 * handleAuthResult, which tells the presenter to enable fingerprint or go down the PIN-request
 * path.
 */
package com.valnonix.mobilebankingkit.ui.fingerprint.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import auth.AuthPresenter
import auth.ScreenControls
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.fingerprint.storepin.StorePinActivity
import app.ui.binding.SwitchScrollBinding
import resources.StringResources
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class FingerprintActivity : BaseActivity(), ScreenControls {

    private lateinit var viewBinding: SwitchScrollBinding

    private lateinit var presenter: AuthPresenter

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private lateinit var biometricManager: BiometricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = SwitchScrollBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)

        viewBinding.optionsLayout.setBottomSystemBarPadding(viewBinding.optionsLayout.paddingBottom)

        // The launcher must be registered in onCreate, before the activity starts. Every result is
        // tagged with 2101, so handleAuthResult's outer when always takes that branch.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(requestCode = 2101, result = it)
        }

        biometricManager = BiometricManager.from(this)

        presenter = AuthPresenter(
            view = this,
            fingerprintService = ServiceLocator.createCacheService(),
            appPinService = ServiceLocator.createLocationService()
        )

        // This listener is attached before onContinueClicked, so switch changes the presenter
        // makes on its first pass already reach it.
        viewBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.setFingerprintEnabled(enabled = isChecked)
        }

        presenter.onContinueClicked()
    }

    override fun getScreenName(): String = getString(StringResources.j3)

    /*
     * Actions
     */

    public override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            // StorePinActivity sets RESULT_OK once the PIN is saved. Backing out, or any other
            // result code, goes to onPinRequested.
            2101 -> when (result.resultCode) {
                RESULT_OK -> presenter.enableFingerprint()
                else -> presenter.onPinRequested()
            }
        }
    }

    public override fun pause() {
        // setChecked fires the checked-change listener when the state actually changes, so this
        // also sends setFingerprintEnabled(false) to the presenter; refresh does the same with
        // true.
        viewBinding.switchToggle.setChecked(false)
    }

    public override fun dismiss() {
        // Hides the options and shows an explanatory subtitle instead; clearInput does the same
        // with a different string.
        viewBinding.subtitleText.setText(StringResources.hm)
        viewBinding.subtitleText.setVisibility(View.VISIBLE)
        viewBinding.optionsLayout.setVisible(false)
    }

    public override fun clearInput() {
        viewBinding.subtitleText.setText(StringResources.gm)
        viewBinding.subtitleText.setVisibility(View.VISIBLE)
        viewBinding.optionsLayout.setVisible(false)
    }

    public override fun refresh() {
        viewBinding.switchToggle.setChecked(true)
    }

    public override fun setInteractive(enable: Boolean) {
        viewBinding.optionsLayout.setVisible(enable)
    }

    public override fun isLoading(): Boolean = biometricManager.canAuthenticate(255) == 11

    /**
     * Calls canAuthenticate twice and returns true when either call returns 12 or 1.
     */
    public override fun isEnabled(): Boolean =
        biometricManager.canAuthenticate(255) == 12 ||
                biometricManager.canAuthenticate(255) == 1

    override fun showDialog() {
        val intent = Intent(this, StorePinActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }
}
