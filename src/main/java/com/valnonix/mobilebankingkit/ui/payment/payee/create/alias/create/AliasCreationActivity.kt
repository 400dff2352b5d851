/*
 * Collects an alias value for a payee, either typed into the input field or read from a contact on
 * the device, and hands it to an AliasPresenter that works through it. onCreate connects the view
 * events to the presenter: type selection, text changes, the end-icon click and the button click.
 * The presenter then calls back through the AliasView methods to show errors, fill in the field or
 * move on. Picking a contact checks READ_CONTACTS, asks for it if needed, and then opens the
 * system picker. Once the presenter reports a validated alias, the validation screen opens, and an
 * OK result from it is passed to this screen's caller.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create

import app.payee.alias.AliasCreationPresenter
import app.payee.alias.AliasPresenter
import app.payee.alias.AliasView
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.AliasTypeSheetBinding
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AliasService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.validation.AliasValidationActivity
import app.data.FeatureToggles
import app.logging.Logger2
import app.resources.ResourceIds
import app.util.DialogUtils
import app.util.ViewInsets

/**
 * Passed to handleAuthResult by the pick-contact launcher callback, so the shared handler can tell
 * which result arrived.
 */
private const val PICK_CONTACT_REQUEST = 1
/**
 * This is the real request code given to requestPermissions. onRequestPermissionsResult matches on
 * it and hands any other code to super.
 */
private const val CONTACT_PERMISSION_REQUEST = 1367
/**
 * Passed to handleAuthResult by the validation launcher callback.
 */
private const val VALIDATE_ALIAS_REQUEST = 9123

/**
 * Lets the user type or pick from contacts a phone number or email to use as an alias.
 */
class AliasCreationActivity : BaseActivity(), AliasView {

    private lateinit var viewBinding: AliasTypeSheetBinding
    private lateinit var presenter: AliasPresenter
    /**
     * Read from the "transaction" extra in onCreate. If the extra is missing, the activity
     * finishes before presenter is assigned.
     */
    private lateinit var originPayment: Payment

    private lateinit var pickContactLauncher: ActivityResultLauncher<Intent>
    private lateinit var requestCodeLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AliasTypeSheetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both launchers are registered before the early return below, because
        // registerForActivityResult must be called before the activity reaches STARTED.
        pickContactLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleAuthResult(PICK_CONTACT_REQUEST, result)
        }
        requestCodeLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleAuthResult(VALIDATE_ALIAS_REQUEST, result)
        }

        ViewInsets.setBottomInsetPadding(viewBinding.contentLayout)

        // On API 33 and later the typed getParcelableExtra is used. Older versions use the untyped
        // call with an `as?` cast, so a value of the wrong type also becomes null. A null result
        // finishes the activity and leaves onCreate.
        originPayment = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }) ?: return finish()
        val service: AliasService = ServiceLocator.createDeviceService()
        val toggles = FeatureToggles.getInstance()
        // The presenter is built only after originPayment is known. The activity itself is passed
        // as both the first and the fourth argument.
        presenter = AliasCreationPresenter(
            this@AliasCreationActivity,
            coroutineContext,
            originPayment,
            this,
            service,
            toggles,
        )

        viewBinding.sheet.updateAliasTypeListener = { type -> presenter.onOptionSelected(type) }
        viewBinding.inputLayout.setAfterTextChangedListener { text -> presenter.onAliasChanged(text) }
        viewBinding.inputLayout.setDrawableEndClickListener { presenter.onBackClicked() }
        viewBinding.closeButton.setOnClickListener { presenter.nextClicked() }
        // Called last, once every listener above is attached.
        presenter.initialize()
    }

    /**
     * Returns the localized page title string.
     */
    override fun getNumber(): String = getString(ResourceIds.aliasCreationPageTitle)

    override fun getScreenName(): String = getString(ResourceIds.aliasCreationScreenName)

    override fun formatScreenTitle(title: CharSequence): String = title.toString()

    override fun getHelpInformation(): HelpInformation = HelpInformation(
        ResourceIds.aliasHelpTitle,
        ResourceIds.aliasHelpMessage,
    )

    override fun showNppInfo() {
        ViewInsets.setVisible(viewBinding.label, true)
    }

    /**
     * Both error methods write to the same input layout. clearErrors removes the error by passing
     * null.
     */
    override fun showAliasInUse() {
        viewBinding.inputLayout.setError(getString(ResourceIds.invalidContactError))
    }

    override fun showInvalidAlias() {
        viewBinding.inputLayout.setError(getString(ResourceIds.invalidAliasError))
    }

    override fun showAliasHint() {
        viewBinding.sheet.hide()
    }

    /**
     * Begins the contact-pick path. Without READ_CONTACTS it requests the permission and lets
     * onRequestPermissionsResult open the picker; otherwise it opens the picker at once.
     */
    override fun showAliasEmptyError() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
            ActivityCompat.requestPermissions(
                this,
                permissions,
                CONTACT_PERMISSION_REQUEST,
            )
        } else {
            launchContactPicker()
        }
    }

    /**
     * Opens the system contact picker. Its result comes back through pickContactLauncher as
     * PICK_CONTACT_REQUEST.
     */
    private fun launchContactPicker() {
        val contactUri = ContactsContract.Contacts.CONTENT_URI
        val intent = Intent(Intent.ACTION_PICK, contactUri)
        launchWithResult(intent, pickContactLauncher)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != CONTACT_PERMISSION_REQUEST) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        // Only the first entry is checked, since a single permission was requested. A denial, or
        // an empty array from a cancelled request, does nothing more.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchContactPicker()
        }
    }

    /**
     * Each button passes its own value to presenter.onNumberEntered. If DialogUtils.builder
     * returns null, no dialog is shown.
     */
    private fun showContactChoiceDialog(phone: String, email: String) {
        DialogUtils.builder(this)
            ?.setTitle("Phone or email?")
            ?.setMessage("Use $phone or $email?")
            ?.setPositiveButton("Phone") { _, _ -> presenter.onNumberEntered(phone) }
            ?.setNegativeButton("Email") { _, _ -> presenter.onNumberEntered(email) }
            ?.create()?.show()
    }

    override fun clearErrors() {
        viewBinding.inputLayout.setError(null)
    }

    override fun setAlias(text: String) {
        viewBinding.inputLayout.setText(text)
    }

    /**
     * Shared handler for both launchers, and it hides the loading overlay first. For an OK contact
     * pick, it reads the contact's _ID from the returned URI. It then queries the phone and email
     * tables for that id and takes the first row of each.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        setLoading(false)
        if (requestCode == PICK_CONTACT_REQUEST && result.resultCode == RESULT_OK) {
            val intent = result.data!!
            val uri = intent.data!!

            var phoneNumber: String? = null
            var email: String? = null
            try {
                // A SecurityException here skips all later lookups and shows a message.
                // phoneNumber and email stay null, so nothing is passed on.
                val cursor = contentResolver.query(uri, null, null, null, null)!!
                cursor.moveToFirst() // Move cursor to start
                // Stays "-1" if reading _ID fails. The phone and email queries then use that value
                // as their selection argument.
                var contactId = "-1"
                try {
                    contactId =
                        cursor.getString(
                            cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                        )
                } catch (e: Exception) {
                    Logger2.logError(e)
                } finally {
                    cursor.close()
                }

                // Each lookup has its own try, so a failed phone read still lets the email read
                // run.
                try {
                    val phones = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactId),
                        null
                    )!!
                    try {
                        // On a new cursor, moveToNext moves to the first row. If there are no
                        // rows, the read fails, the exception is logged, and phoneNumber stays
                        // null.
                        phones.moveToNext()
                        phoneNumber =
                            phones.getString(phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            ))
                    } finally {
                        phones.close()
                    }
                } catch (e: Exception) {
                    Logger2.logError(e)
                }

                try {
                    val emails = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        arrayOf(contactId),
                        null
                    )!!
                    try {
                        // Same pattern as the phone read: the first email row only, and email
                        // stays null on failure.
                        emails.moveToNext()
                        email = emails.getString(
                            emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                        )
                    } finally {
                        emails.close()
                    }
                } catch (e: Exception) {
                    Logger2.logError(e)
                }
            } catch (e: SecurityException) {
                showMessage("Could not access contact.")
            }
            // With a phone and no email, the phone is sent. With only an email, the email is sent.
            // With both, the choice dialog opens. With neither, nothing happens.
            if (phoneNumber != null && email == null) {
                presenter.onNumberEntered(phoneNumber)
            }
            if (phoneNumber == null && email != null) {
                presenter.onNumberEntered(email)
            }

            if (phoneNumber != null && email != null) {
                showContactChoiceDialog(phoneNumber, email)
            }
        }
        // An OK result from the validation screen is passed to this screen's caller with the same
        // result code, and then the activity finishes.
        if (requestCode == VALIDATE_ALIAS_REQUEST &&
            result.resultCode == RESULT_OK
        ) {
            setResult(result.resultCode)
            finish()
        }
        // super runs for every request code, after the branches above.
        super.handleAuthResult(requestCode, result)
    }

    override fun setNumber(phoneNumber: String) {
        viewBinding.inputLayout.setText(phoneNumber)
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Turned off at the start of handleAuthResult whenever a launched screen returns.
     */
    override fun setLoading(show: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, show)
    }

    override fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The payment forwarded here is the one the presenter supplies, not originPayment. The
     * validation screen receives it under "transaction", with the response under
     * "validatealiasresponse".
     */
    override fun onAliasValidated(
        response: ValidateAliasResponse,
        payment: Payment
    ) {
        val intent = Intent(this, AliasValidationActivity::class.java)
        intent.putExtra("validatealiasresponse", response)
        intent.putExtra("transaction", payment)
        launchWithResult(intent, requestCodeLauncher)
    }
}
