/*
 * Form screen for changing an account's nickname, with the account chosen by the "accountnumber"
 * intent extra. onCreate builds the presenter, starts the account load and wires the nickname
 * field and submit button to it. The presenter then fills the form and reports loading, errors and
 * outcomes through the NicknameView callbacks. Rx subscriptions from the load and from each update
 * are collected in one CompositeDisposable. Once the saved-message dialog has been shown,
 * finishing the screen returns RESULT_OK to the caller.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nickname

import app.accountnickname.AccountNicknamePresenter
import app.accountnickname.NicknameView
import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.ui.binding.InputFormBinding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import io.reactivex.disposables.CompositeDisposable
import resources.StringResources
import io.reactivex.rxkotlin.plusAssign
import app.util.DialogUtils
import app.util.setBottomInsetPadding
import app.util.setTopSystemBarPadding
import app.util.setVisible

/**
 * Screen that implements a form for changing account nicknames.
 */
class RenameAccountActivity : BaseActivity(false), NicknameView {
    private lateinit var viewBinding: InputFormBinding
    private lateinit var presenter: AccountNicknamePresenter
    /**
     * Set once the saved message has been shown; finishScreen reports RESULT_OK only when it is
     * true, otherwise the caller gets the default cancelled result.
     */
    private var hasPendingResult = false

    /**
     * Null when the extra is absent; the presenter load then receives null and submit never sends
     * an update.
     */
    private var accountNumber: String? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = InputFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.buttonBar.setTopSystemBarPadding()
        viewBinding.content.setBottomInsetPadding()

        accountNumber = intent.getStringExtra("accountnumber")
        presenter = AccountNicknamePresenter(
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.createSessionManager()
        )

        // loadAccount may return no subscription, in which case nothing is tracked.
        presenter.loadAccount(accountNumber)?.let { disposables += it }

        val emptyError = getString(StringResources.nicknameEmptyError)
        // Re-validates on every edit so the error state follows the text; the returned flag is
        // ignored here.
        viewBinding.secondInputLayout.setAfterTextChangedListener {
            presenter.validateName(viewBinding.secondInputLayout.getText().toString(), emptyError)
        }
        viewBinding.submitButton.setOnClickListener {
            val name = viewBinding.secondInputLayout.getText().toString()
            // The same check guards submission, so a name that fails validation never reaches
            // updateNickname.
            if (presenter.validateName(name, emptyError)) {
                accountNumber?.let { accountNumber ->
                    hideKeyboard()
                    disposables += presenter.updateNickname(name, accountNumber)
                }
            }
        }
        // Tapping the header icon only detaches the presenter; it does not finish the screen here.
        viewBinding.image.setOnClickListener {
            presenter.detach()
        }
    }

    /**
     * Disposing here cancels any pending load or nickname update once the screen is
     * destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun getScreenName(): String {
        return getString(StringResources.renameAccountScreenName)
    }

    override fun getTitleText(): String {
        return getString(StringResources.nicknameTitle)
    }

    override fun setColors(backgroundColor: Int, textColor: Int, iconRes: Int) {
        viewBinding.buttonBar.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        viewBinding.title.setTextColor(ContextCompat.getColor(this, textColor))
        viewBinding.image.setImageDrawable(ContextCompat.getDrawable(this, iconRes))
    }

    override fun setDescriptionVisible(visible: Boolean) {
        viewBinding.label.setVisible(visible)
    }

    override fun setInputText(text: String) {
        viewBinding.inputLayout.setText(text)
    }

    override fun setAccountDescription(accountDescription: String) {
        viewBinding.title.text = getString(StringResources.accountDescriptionFormat, accountDescription)
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun setNameText(text: String) {
        // setText leaves the cursor at the end of the name.
        viewBinding.secondInputLayout.setText(text)
    }

    override fun showNameError() {
        viewBinding.secondInputLayout.setError(getString(StringResources.nicknameError))
    }

    override fun closeScreen() {
        finishScreen()
    }

    override fun finishScreen() {
        if (hasPendingResult) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun showEmptyNameDialog() {
        // Recorded before the dialog is built, so the OK result is kept even if the builder
        // returns null and no dialog is shown.
        hasPendingResult = true
        // The dialog only acknowledges; its button does nothing else and does not close the
        // screen.
        DialogUtils.builder(this)
            ?.setMessage(getString(StringResources.nicknameSavedMessage))
            ?.setCancelable(true)
            ?.setPositiveButton(StringResources.dialogOk) { _, _ -> }
            ?.show()
    }

    override fun showDuplicateNameDialog() {
        DialogUtils.builder(this)
            ?.setMessage(getString(StringResources.duplicateNicknameMessage))
            ?.setCancelable(true)
            ?.setPositiveButton(StringResources.dialogOk) { _, _ -> }
            ?.show()
    }
}
