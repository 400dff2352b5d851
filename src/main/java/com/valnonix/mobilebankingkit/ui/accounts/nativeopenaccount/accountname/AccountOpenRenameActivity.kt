/*
 * Lets the user name a new deposit account: the product comes from the intent, input and submit go
 * to AccountCreationPresenter, and the presenter calls back into the view methods here for errors,
 * loading, keyboard, counter and navigation. Success opens the confirmation screen with
 * AccountBasicData, sets a result and finishes. Without a usable product no presenter or listeners
 * are set up.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountname

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountcreatesuccess.AccountOpenSuccessActivity
import app.account.create.AccountCreationPresenter
import app.account.create.AccountCreationView
import app.ui.binding.InputFormBinding
import app.resources.ResourceIds
import app.auth.StringUtils
import app.util.DialogUtils
import app.util.setTopBottomSystemBarPadding
import app.util.setVisible

class AccountOpenRenameActivity : BaseActivity(), AccountCreationView {

    private lateinit var viewBinding: InputFormBinding
    /**
     * Assigned only when a product arrived, so any call reaching it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AccountCreationPresenter
    /**
     * Null when the extra is missing or is not a DepositAccountProduct.
     */
    private var product: DepositAccountProduct? = null

    /**
     * Limit shown in the counter text.
     */
    private val maxLength = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = InputFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomSystemBarPadding()

        // API 33 and up uses the typed lookup; older versions cast the untyped result, so a wrong
        // type also yields null.
        val depositProduct: DepositAccountProduct? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("product", DepositAccountProduct::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("product") as? DepositAccountProduct
            }

        product = depositProduct
        depositProduct?.let { product ->
            presenter = AccountCreationPresenter(this, ServiceLocator.createSessionManager())

            // The initial state is set before the listeners exist, so it runs before any edit or
            // tap.
            presenter.showInitialState()

            viewBinding.inputLayout.setAfterTextChangedListener { text ->
                // After every edit the presenter gets the current length.
                presenter.onCreateResult(text.length)
            }

            viewBinding.submitButton.setOnClickListener {
                // Submits the product read from the intent.
                presenter.createAccount(product)
            }
        }
    }

    override fun onResumeScreen() {
        super.onResumeScreen()
    }

    override fun getScreenName(): String =
        getString(ResourceIds.screenNameFormat, getString(ResourceIds.accountNameScreenName))

    /**
     * The counter is filled right away, then refreshed after every edit.
     */
    override fun setupInputListeners() {
        updateCharCounter(maxLength)
        viewBinding.inputLayout.setAfterTextChangedListener {
            updateCharCounter(maxLength)
        }
    }

    override fun getInputText(): String {
        return viewBinding.inputLayout.getText().toString()
    }

    override fun showEmptyNameError() {
        viewBinding.inputLayout.setError(getString(ResourceIds.emptyNameError))
    }

    override fun clearError() {
        // Null clears the shown error.
        viewBinding.inputLayout.setError(null)
    }

    override fun showLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showErrorDialog(message: String) {
        // If builder returns null the safe calls stop and no dialog appears.
        DialogUtils.builder(this@AccountOpenRenameActivity)
            ?.setMessage(message)
            ?.setPositiveButton(getString(ResourceIds.ok)) { dialog, _ -> dialog.dismiss() }
            ?.create()
            ?.show()
    }

    override fun showKeyboardForInput() {
        viewBinding.inputLayout.focusAndShowKeyboard()
    }

    override fun navigateToSuccess(accountBasicData: AccountBasicData) {
        val intent = Intent(this@AccountOpenRenameActivity, AccountOpenSuccessActivity::class.java)
        // The data travels under the key AccountBasicData.
        intent.putExtra("AccountBasicData", accountBasicData)
        startActivity(intent)
        // The result is set before finish so the caller receives it when this screen closes.
        setResult(10186)
        finish()
    }

    /**
     * Updates the name character counter
     * @param maxLength the max amount of allowed characters
     */
    private fun updateCharCounter(maxLength: Int) {
        // Length comes from the field itself, not a stored value: typing Savings gives 7 against
        // 50.
        viewBinding.label.text = StringUtils.format(
            ResourceIds.characterCounterFormat, viewBinding.inputLayout.getText().toString().length,
            maxLength
        )
    }
}
