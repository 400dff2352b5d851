/*
 * Runs the screen for editing or deleting an existing payee, which must arrive as a Parcelable
 * Payee in the "payeecredentials" extra. Without that extra the activity finishes at once.
 * Otherwise it builds RenvoVexPresenter with the payee and several services, wires the primary
 * button to delete and the secondary button to edit, and calls showPayee. From then on the
 * presenter drives the form through the PayeeEditView methods: setting text, limits and hints on
 * one shared input, showing a confirmation dialog, and closing with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.edit

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import renvovex.RenvoVexPresenter
import unnamed.PayeeEditView
import resourceids.ColorIds
import app.resources.DrawableIds
import resourceids.IntegerIds
import app.resources.StringIds
import app.data.FeatureToggles
import app.ui.binding.FormWithButtonsBinding
import app.util.DialogUtils
import app.util.ViewInsets
import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class RenvoVexActivity : BaseActivity(), PayeeEditView {

    override fun getScreenName(): String = presenter.getSubmitLabel()
    /**
     * Set only from the intent extra in onCreate; if the extra is absent the activity finishes
     * before this field or the presenter is assigned.
     */
    private lateinit var payeeToEdit: Payee
    override fun getBpayLabel(): String = getString(StringIds.deletePayeeTitle)
    private lateinit var binding: FormWithButtonsBinding
    private lateinit var presenter: RenvoVexPresenter

    override fun showBillerFields() {
        // showBillerFields, showCrnField and showAmountField each set the same max length on
        // inputLayout from a different integer resource, so whichever the presenter calls last
        // decides the limit.
        binding.inputLayout.setMaxLength(resources.getInteger(IntegerIds.nicknameMaxLength))
    }

    override fun showCrnField() {
        binding.inputLayout.setMaxLength(resources.getInteger(IntegerIds.nicknameMaxLengthShort))
    }

    override fun showAmountField() {
        binding.inputLayout.setMaxLength(resources.getInteger(IntegerIds.nicknameMaxLengthLong))
    }

    override fun showDeleteConfirmation(name: String) {
        // The chain uses safe calls, so if the builder is null no dialog appears and
        // deleteConfirmed is never reached; Cancel passes a null listener and only dismisses the
        // dialog.
        DialogUtils.builder(this)
            ?.setMessage(getString(StringIds.deletePayeeConfirmationMessage, name))
            ?.setPositiveButton(android.R.string.ok) { _, _ -> presenter.deleteConfirmed() }
            ?.setNegativeButton(android.R.string.cancel, null)
            ?.show()
    }

    override fun showDescriptionField() {
        // The allowed set comes from a string resource and applies to the same input that receives
        // the nickname.
        binding.inputLayout.setAllowedCharacters(getString(StringIds.nicknameAllowedCharacters))
    }

    /**
     * showNameField and showReferenceField both write the same hint property, so whichever the
     * presenter calls last is shown.
     */
    override fun showNameField() {
        binding.inputLayout.setHint(getString(StringIds.nicknameHint))
    }

    override fun showReferenceField() {
        binding.inputLayout.setHint(getString(StringIds.nicknameLabel))
    }

    override fun setDisplayName(name: String) {
        binding.titleText.text = name
    }

    override fun getNickname(): String {
        return binding.inputLayout.getText().toString()
    }

    override fun getDefaultLabel(): String {
        return getString(StringIds.confirmText)
    }

    override fun showError(message: String) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        // The primary button is the one wired to deleteClicked, so this shows or hides the delete
        // action.
        ViewInsets.setVisible(binding.primaryButton, visible)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        binding.loadingOverlay.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun setReference(nicknameText: String) {
        // Surrounding whitespace is trimmed before display, so "  Rent " appears as "Rent".
        binding.inputLayout.setText(nicknameText.trim())
    }

    override fun setPayeeName(name: String) {
        binding.messageText.text = name
    }

    override fun showNicknameError() {
        binding.inputLayout.setError(getString(StringIds.nicknameError))
    }

    override fun close() {
        // Setting RESULT_OK lets the caller tell a finished edit or delete apart from back
        // navigation, which returns the default RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }

    override fun showEditableFields() {
        // Only the icon changes here; the input's editability is not touched.
        binding.imageView.setImageResource(DrawableIds.iconVisible)
    }

    override fun hideEditableFields() {
        binding.imageView.setImageResource(DrawableIds.iconHidden)
    }

    override fun formatScreenTitle(title: CharSequence) = title.toString()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormWithButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The app bar and the toolbar are both painted with the same colour so that the two layers
        // look like one bar.
        binding.toolbar.appBar.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toolbarBackground))
        binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorIds.toolbarBackground))
        ViewInsets.setBottomSystemBarPadding(binding.container)
        intent.let {
            // On Android 13 and later the typed overload is used; older versions use the
            // deprecated call with a safe cast, so a wrongly typed extra yields null.
            val payee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelableExtra("payeecredentials", Payee::class.java)
            else {
                @Suppress("DEPRECATION") it.getParcelableExtra<Parcelable>("payeecredentials") as? Payee
            }
            if (payee != null) {
                payeeToEdit = payee
            } else {
                // Returning right after finish skips building the presenter and wiring the
                // buttons, which need payeeToEdit.
                finish()
                return
            }
        }
        presenter = RenvoVexPresenter(
            this,
            coroutineContext,
            FeatureToggles.getInstance(),
            payeeToEdit,
            ServiceLocator.createBiometricService(),
            ServiceLocator.getCardService(),
            ServiceLocator.createPushService(),
            AnalyticsTracker.instance
        )
        binding.primaryButton.setOnClickListener { presenter.deleteClicked() }
        binding.secondaryButton.setOnClickListener { presenter.editClicked() }
        // Called after both listeners are attached, so the presenter fills in the screen with the
        // buttons already active.
        presenter.showPayee()
    }
}
