/*
 * Collects a PayID alias for a new payee, using the payee passed in the launching intent, and
 * forwards sheet selection, text changes, the input's end icon and the button to a presenter that
 * calls back through the view methods below. navigateBack checks the contacts permission and opens
 * the system contact picker. The picked contact's numbers and emails either go straight to the
 * presenter or are offered in a chooser dialog. A validated payee opens the save screen, and an OK
 * result from it is passed back to the caller as this screen closes.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.payid

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.ui.binding.AliasTypeBinding
import app.util.DialogUtils
import app.util.ViewInsets
import api.payees.ManagePayeesAnalytics
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.payees.ManagePayeeCreatePayIdPresenter
import app.payees.ManagePayeesView

class ManagePayeeCreatePayIdActivity : BaseActivity(), ManagePayeesView  {
    /**
     * Request code sent with the contacts permission request and matched in
     * onRequestPermissionsResult, which ignores any other code.
     */
    private val PERMISSIONS_REQUEST_READ_CONTACTS: Int = 1367

    private lateinit var viewBinding: AliasTypeBinding
    /**
     * Assigned only when the intent carries a managePayeeItem; the callbacks that call the
     * presenter rely on that.
     */
    private lateinit var presenter: ManagePayeeCreatePayIdPresenter
    private lateinit var validatePayeeResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var pickContactResultLauncher: ActivityResultLauncher<Intent>

    override fun showEmptyState() {
        viewBinding.aliasTypeSheet.expand()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AliasTypeBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.detailsPanel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.contentLayout)

        // The alias type sheet starts hidden; showEmptyState expands it.
        this.viewBinding.aliasTypeSheet.hide()

        // Both launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires. Each tags its result with a fixed code for handleAuthResult: 9123
        // for the save screen and 1 for the contact picker.
        validatePayeeResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(9123, result)
            }

        pickContactResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1, result)
            }

        // On API 33 and above the typed lookup is used. Older versions use the deprecated untyped
        // call with a safe cast, so an extra of another type becomes null.
        val managePayeeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee)
        }

        // Without a payee, no presenter is built and no listeners are attached.
        managePayeeItem?.let {
            presenter = ManagePayeeCreatePayIdPresenter(this, coroutineContext, this, ServiceLocator.createDeviceService(),managePayeeItem,FeatureToggles.getInstance())

            this.viewBinding.aliasTypeSheet.updateAliasTypeListener = {
                presenter.onPayIdTypeSelected(it)
            }

            this.viewBinding.inputLayout.setAfterTextChangedListener {
                presenter.onAliasChanged(it)
            }

            this.viewBinding.inputLayout.setDrawableEndClickListener {
                presenter.onBackClicked()
            }

            this.viewBinding.closeButton.setOnClickListener {
                presenter.onNextClicked()
            }
            // Called once during creation, after all listeners are attached.
            presenter.onCancelClicked()
        }
    }

    override fun showLoading() {
       this.viewBinding.inputLayout.setError(getString(ResourceIds.invalidAliasError))
    }

    override fun hideLoading() {
        this.viewBinding.inputLayout.setError(null)
    }

    override fun navigateBack() {
        when {
            // If the permission is missing, it is requested first and the picker opens later from
            // onRequestPermissionsResult. Otherwise the picker opens at once.
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED -> {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), PERMISSIONS_REQUEST_READ_CONTACTS)
            }

            else ->
                launchContactPicker()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // An empty grant array, which Android sends when the request is interrupted, or a
            // denial leaves the screen as it is.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchContactPicker()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun showError(phoneNumber: String) {
        this.viewBinding.inputLayout.setText(phoneNumber)
    }

    override fun showPayeeValidated(payee: ManageGenericPayee, response: ValidateAliasResponse) {
        // The payee and the validation response travel to the save screen under these keys. Its
        // result comes back through validatePayeeResultLauncher as code 9123.
        val intent = Intent(this, ManagePayeeSavePayIdActivity::class.java)
        intent.putExtra("managePayeeItem", payee)
        intent.putExtra("validatealiasresponse",response)
        launchWithResult(intent,validatePayeeResultLauncher)
    }

    override fun showMessage(message: String) {
        // DialogUtils.builder can return null, and then the safe-call chain shows no dialog.
        DialogUtils.builder(this)
            ?.setMessage(message)
            ?.setPositiveButton(getString(ResourceIds.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            ?.create()
            ?.show()
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(ResourceIds.createPayIdHelpTitle, ResourceIds.createPayIdHelpBody)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // Controls whether the loading overlay is visible; handleAuthResult hides it first.
        ViewInsets.setVisible( this.viewBinding.loadingOverlay, enabled)
    }

    override fun showConfirmation() {
        ViewInsets.setVisible(this.viewBinding.helperText, true)
    }

    override fun getScreenName(): String = ManagePayeesAnalytics.getNewPayIdScreenName()

    override fun showSuccess() {
        hideKeyboard()
    }

    override fun clearForm() {
        this.viewBinding.inputLayout.setError(getString(ResourceIds.aliasLookupError))
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        setSaveEnabled(false)

        if (requestCode == 1 && result.resultCode == Activity.RESULT_OK) {
            // When the picker returns no URI, Uri.EMPTY is queried instead.
            val data: Uri = result.data?.data ?: run { Uri.EMPTY }

            var phoneNum: String? = null
            var emailAddress: String? = null
            val arrayList = arrayListOf<String>()

            // If this query returns null, the list stays empty and both single values stay null,
            // so nothing is forwarded.
            contentResolver.query(data, null, null, null, null)?.use { cursor ->

                cursor.moveToNext()
                // The id is taken from the cursor's first row and used to filter both the phone
                // and the email queries.
                val contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))

                // If the contact has more than one number, every non-null number is added and
                // phoneNum stays null. If it has exactly one, phoneNum is set and also added.
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(contactId.orEmpty()),
                    null
                )?.use { pCur ->
                    if (pCur.count != 0 && pCur.count > 1) {
                        pCur.moveToFirst()
                        do {
                            val number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            number?.let {
                                arrayList.add(it)
                            }

                        } while (pCur.moveToNext())
                    } else {
                        if (pCur.moveToFirst()) {
                            phoneNum = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            phoneNum?.let {
                                arrayList.add(it)
                            }
                        }
                    }

                }

                // Multiple emails are all added to the list. A single email is stored in
                // emailAddress and added only as the comment below allows.
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    arrayOf(contactId.orEmpty()),
                    null
                )?.use { eCur ->

                    if (eCur.count != 0 && eCur.count > 1) {
                        eCur.moveToFirst()
                        do {
                            val address = eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                            address?.let {
                                arrayList.add(it)
                            }
                        } while (eCur.moveToNext())
                    } else {
                        if (eCur.moveToFirst()) {
                            emailAddress = eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                            // A single email only becomes a choice when numbers were already collected
                            emailAddress?.let {
                                if(arrayList.isNotEmpty())
                                arrayList.add(it)
                            }
                        }
                    }
                }
            }

            // Two or more entries open the chooser. For example, one number plus one email gives a
            // list of size 2, and three numbers give size 3. With one number only, the list has
            // size 1 and phoneNum is forwarded. With one email only, the list is empty and
            // emailAddress is forwarded.
            if(arrayList.isNotEmpty() && arrayList.size != 1){
                showPhoneNumberChoices(arrayList.toList())
            } else {
                // Here at most one of the two values is set, because a number and an email
                // together always make two list entries. If neither is set, nothing is forwarded.
                if (phoneNum != null && emailAddress == null) {
                    presenter.onNumberChanged(phoneNum!!)
                }
                if (phoneNum == null && emailAddress != null) {
                    presenter.onNumberChanged(emailAddress!!)
                }
            }

        }
        // An OK result under code 9123, 10189 or 10190 is passed on unchanged as this activity's
        // result, and the activity finishes.
        if(requestCode == 9123 && result.resultCode == Activity.RESULT_OK || requestCode == 10189 && result.resultCode == Activity.RESULT_OK || requestCode == 10190 && result.resultCode == Activity.RESULT_OK){
            setResult(result.resultCode)
            finish()
        }

        // Code 10186 finishes the activity with that same result, whatever the request code.
        if(result.resultCode == 10186){
            setResult(10186)
            finish()
        }


        // The base class handles every result, including those that have just called finish.
        super.handleAuthResult(requestCode, result)
    }


    private fun launchContactPicker() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI as the result data,
        // which handleAuthResult reads.
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        launchWithResult(intent, pickContactResultLauncher)
    }

    /**
     * Lists the gathered numbers and emails. Tapping a row sends that value to the presenter, and
     * Cancel closes the dialog without changing anything.
     */
    private fun showPhoneNumberChoices(phoneArray: List<String>){
        val builder = DialogUtils.builder(this)
        builder?.setTitle(getString(ResourceIds.contactDetailChooserTitle))
        val phonesAdapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        phonesAdapter.addAll(phoneArray)

        builder?.setNegativeButton(getString(ResourceIds.cancel)){dialog, _ ->
            dialog.dismiss()
        }

        // The adapter was filled from phoneArray in the same order, so the tapped index selects
        // the matching string.
        builder?.setAdapter(phonesAdapter){_,which ->
            presenter.onNumberChanged(phoneArray[which])
        }

        builder?.show()
    }
}
