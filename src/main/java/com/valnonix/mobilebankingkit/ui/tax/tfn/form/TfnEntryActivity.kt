/*
 * Collects a single text entry and hands it to a LoginPresenter, which is built with a user
 * service and given this activity as its LoginView. The view methods below are how that presenter
 * can show the loading overlay, show an inline error, show the exit dialog or move on to the
 * success screen. The success screen is started through a result launcher. When it comes back with
 * RESULT_OK, this activity also returns RESULT_OK and finishes, so success passes up to whatever
 * screen started this one.
 */
package com.valnonix.mobilebankingkit.ui.tax.tfn.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.resources.StringResources
import app.ui.binding.LinearFormBinding
import app.util.setBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.tax.tfn.success.BellaRiaActivity
import tfn.LoginContract
import tfn.LoginPresenter
import tfn.LoginView

class TfnEntryActivity : BaseActivity(), LoginView {

    companion object {
        /**
         * Tag that the launcher callback passes to handleAuthResult with every result it receives.
         */
        private const val ID_AUTHENTICATION = 6755
    }

    private lateinit var binding: LinearFormBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: LoginContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        binding.newComponent.setBottomInsetPadding()

        // The launcher must be registered here in onCreate, because the Activity Result API throws
        // if registration happens after the activity has started.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleAuthResult(ID_AUTHENTICATION, it) }

        // Use service locator to create service and pass view itself
        presenter = LoginPresenter(this, ServiceLocator.createUserService())

        binding.apply {
            loginButton.setOnClickListener { onSubmitClicked() }
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Editing the field clears any error set by showError, so an error stays
                    // visible only until the next keystroke.
                    inputLayout.error = null
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
        }
    }

    override fun getScreenName(): String {
        return getString(StringResources.tfn_entry_screen_name)
    }

    override fun showLoading(show: Boolean) {
        binding.loadingOverlay.setVisible(show)
    }

    override fun showError() {
        binding.inputLayout.error = getString(StringResources.tfn_entry_error)
    }

    override fun navigateToSuccess() {
        val intent = Intent(this, BellaRiaActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }

    override fun showExitDialog() {
        val title = getString(StringResources.tfn_dialog_title)
        val message = getString(StringResources.tfn_entry_dialog_message)

        onEvent(title, message, null)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == Companion.ID_AUTHENTICATION) {
            // Only RESULT_OK closes this screen; a cancelled or other result leaves the user here
            // to try again.
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun onSubmitClicked() {
        // The raw text goes to the presenter untrimmed, and any checking of it happens there.
        val input = binding.input.text.toString()
        presenter.login(input)
    }
}
