/*
 * Lets the user rename a saved international payee passed in through the intent extra
 * "imtSavedFavourite". The form is filled from the favourite, and every later text change goes to
 * a FavouriteAccountPresenter, which was given this activity as its EditPayeeView. Through that
 * view, the submit button is enabled or disabled, a loading overlay is shown and errors appear as
 * toasts. Submitting sends the entered name and the favourite's id to the presenter. A successful
 * save ends the screen with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.imt.payeeselection.edit

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.FormScreenBinding3
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import app.transfer.FavouriteAccountPresenter
import app.accountinfo.EditPayeeView
import resources.ColorIds
import resources.StringResources

class ImtEditPayeeActivity : BaseActivity(), EditPayeeView {

    private lateinit var viewBinding: FormScreenBinding3
    private lateinit var presenter: FavouriteAccountPresenter

    override fun getScreenName(): String = getString(StringResources.screenName)

    override fun setSaveEnabled(enabled: Boolean) {
        viewBinding.btnSubmit.isEnabled = enabled
    }

    override fun onFavouriteSaved() {
        // RESULT_OK lets the calling screen know the payee changed before this activity closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
        // The submit button stays disabled while a request runs, which blocks repeated
        // submissions.
        viewBinding.btnSubmit.isEnabled = !loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FormScreenBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.keypad.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        val color = ContextCompat.getColor(this, ColorIds.headerColor)
        viewBinding.keypad.appBar.setBackgroundColor(color)
        viewBinding.keypad.toolbar.setBackgroundColor(color)

        viewBinding.clForm.setBottomSystemBarPadding()

        // From API 33 the typed overload is used. Older versions use the deprecated untyped call
        // with a safe cast, so an extra of the wrong type also gives null.
        val favourite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("imtSavedFavourite", InternationalSavedFavourite::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("imtSavedFavourite") as? InternationalSavedFavourite
        }

        // Without a favourite the screen keeps its empty layout, and no presenter or listeners are
        // set up.
        if (favourite == null) return

        viewBinding.tvHelperText.text = favourite.beneficiaryDetails.name
        viewBinding.tvInputLabel.text = favourite.financialBankDetails.bankName
        
        viewBinding.etInput.hint = getString(StringResources.accountNameLabel)
        viewBinding.etInput.setFloatingLabelText(getString(StringResources.accountNameLabel))
        // The current name is filled in before the text watcher is attached, so this first fill is
        // not reported to the presenter.
        viewBinding.etInput.setText(favourite.beneficiaryDetails.name)

        presenter = FavouriteAccountPresenter(this, ServiceLocator.getStatementsService())

        viewBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs after each edit so the presenter can check the new name and call
                // setSaveEnabled.
                presenter.onAccountNameChanged(editable.toString())
            }
        })

        viewBinding.btnSubmit.setOnClickListener {
            // The favourite is known non-null here because of the early return, and its id tells
            // the presenter which saved payee to update.
            presenter.saveFavourite(viewBinding.etInput.text.toString(), favourite.id)
        }
    }
}
