package com.valnonix.mobilebankingkit.ui.imt.details

import analytics.AnalyticsTracker

import app.banking.ExpenseCategory
import app.data.FeatureToggles
import app.ui.binding.BottomSheetBinding
import app.imt.transfer.InternationalTransferPresenter
import app.imt.transfer.ReceiverDetailsView
import app.resources.ResourceIds
import util.applyWindowInsets
import util.nullIfBlank
import util.setVisible

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText

import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText
import com.valnonix.mobilebankingkit.ui.imt.account.ImtAccountActivity
import com.valnonix.mobilebankingkit.ui.imt.banksearch.ImtSearchBankActivity
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity

/**
 * Screen for the recipient and bank details of an international transfer. `transfer` holds the
 * current state, and every edit replaces it with a modified copy.
 */
internal class ImtRecipientDetailActivity : BaseActivity(), ReceiverDetailsView {

    private lateinit var viewBinding: BottomSheetBinding
    private lateinit var presenter: InternationalTransferPresenter
    private lateinit var transfer: InternationalTransfer
    private lateinit var searchBankLauncher: ActivityResultLauncher<Intent>
    private lateinit var countrySelectionLauncher: ActivityResultLauncher<Intent>
    private lateinit var progressionLauncher: ActivityResultLauncher<Intent>

    private var savedFavourite: InternationalSavedFavourite? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = BottomSheetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.actionBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.imtRecipientDetailRoot.applyWindowInsets()

        // Each launcher tags its result with a code that handleAuthResult dispatches on. 8882 is
        // bank search, 8883 is country selection and 1349 is the account step. The codes here and
        // the checks in handleAuthResult must stay in step.
        searchBankLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(8882, result)
            }
        countrySelectionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(8883, result)
            }
        progressionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleAuthResult(1349, result)
            }

        // From Android 13 the typed overload is used. Older versions read an untyped Parcelable
        // and safe-cast it, so a wrong type yields null.
        val transferExtra =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
            }
        // The transfer extra is required. When it is absent or of another type, the activity is
        // finished.
        transferExtra?.let {
            transfer = it
        } ?: finish()

        // The saved favourite is optional and stays null when the extra is not present.
        if (intent.hasExtra("imtSavedFavourite")) {
            savedFavourite =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "imtSavedFavourite",
                        InternationalSavedFavourite::class.java,
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>("imtSavedFavourite")
                        as? InternationalSavedFavourite
                }
        }

        // The purpose picker starts hidden. Choosing an item writes its label into the purpose
        // field, and the field's text watcher then sets purposeCategory.
        viewBinding.selector.hide()
        viewBinding.selector.setAdapter(
            BottomSheetAdapter { payload ->
                val item = payload as? BottomSheetItem ?: return@BottomSheetAdapter
                viewBinding.footer.imtPurposeSpinner.setText(item.label)
                viewBinding.selector.hide()
            })
        viewBinding.footer.imtPurposeSpinner.setOnClickListener { viewBinding.selector.show() }
        // Items take the enum index as id and toString() as label. That label text is what the
        // purpose watcher later passes to ExpenseCategory.fromValue.
        viewBinding.selector.setList(
            ExpenseCategory.values().mapIndexed { index, purpose ->
                BottomSheetItem(index, purpose.toString())
            })

        // Watchers must be attached before the presenter fills the fields below. Text set by
        // showFavourite and showTransferDetails then flows back into `transfer`. The presenter
        // must also be assigned before any text is set, because every watcher calls it.
        bindTextWatchers()

        presenter =
            InternationalTransferPresenter(
                this,
                ServiceLocator.getStatementsService(),
                FeatureToggles.getInstance(),
                FeatureToggles.getInstance().getAppSettings(),
            )
        // Favourite details are applied before the transfer's own details.
        presenter.showFavourite(savedFavourite, transfer)
        presenter.showTransferDetails(transfer)

        viewBinding.header.imBankSearch.setOnClickListener {
            presenter.resetView()
            AnalyticsTracker.instance.trackScreen(this, getString(ResourceIds.BUTTON_PAYANYONE))
        }

        viewBinding.footer.imtRdPayeeCountrySpinner.setOnClickListener { presenter.clearErrors() }

        viewBinding.closeButton.setOnClickListener { presenter.resetFields() }
    }

    /**
     * Back first dismisses an open purpose picker, and only closes the screen when the picker is
     * not showing.
     */
    override fun closeScreen() {
        if (viewBinding.selector.isShowing()) viewBinding.selector.hide() else super.closeScreen()
    }

    /**
     * The account step (1349) propagates RESULT_OK or result code 110 to this screen's caller and
     * finishes. Any other result code leaves the screen open.
     */
    override fun handleAuthResult(resultIntentCode: Int, result: ActivityResult) {
        if (
            resultIntentCode == 1349 &&
                (result.resultCode == Activity.RESULT_OK || result.resultCode == 110)
        ) {
            setResult(result.resultCode)
            finish()
        } else if (resultIntentCode == 8882 && result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val updatedTransfer =
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("internationalTransfer")
                            as? InternationalTransfer
                    }
                } else {
                    null
                }
            transfer = updatedTransfer!!
            presenter.showTransferDetails(transfer)
        } else if (resultIntentCode == 8883 && result.resultCode == Activity.RESULT_OK) {
            result.data?.also { data ->
                val country =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra("internationalCountry", Country::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("internationalCountry") as? Country
                    }
                if (country != null) {
                    presenter.showPayeeCountry(country)
                }
            }
        }
        // The base handler runs for every code, including the ones handled above.
        super.handleAuthResult(resultIntentCode, result)
    }

    /**
     * Every field watcher stores its text in the matching transfer field, normalised by
     * nullIfBlank, then re-evaluates submit state.
     */
    private fun bindTextWatchers() {
        viewBinding.footer.imtPurposeSpinner.addTextChangedListener(
            FuncTextWatcher { s ->
                if (s != null) {
                    val payeeType = ExpenseCategory.fromValue(s)
                    transfer = transfer.copy(purposeCategory = payeeType)
                    presenter.updateSubmitState(transfer)
                    presenter.showPayeeType(payeeType)
                }
            }
        )
        viewBinding.footer.imtRdPayeeOtherPurpose.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(otherPurpose = s)
                presenter.updateSubmitState(transfer)
            }
        )
        // Typing in the required-other-purpose field forces the category to OTHER as well as
        // storing the text.
        viewBinding.footer.imtRdPayeeRequiredOtherPurpose.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(purposeCategory = ExpenseCategory.OTHER, otherPurpose = s)
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeAccountName.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(name = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeAddress1.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(address1 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeAddress2.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(address2 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeCity.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(city = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeState.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(state = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeePostcode.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(postcode = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeePhone.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(phone = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeTaxId.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(taxId = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeRelationship.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(relationship = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeReference1.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(reference1 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.imtRdPayeeReference2.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(reference2 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankName.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankName = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankAddress.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAddress = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankCity.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(city = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankState.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(stateProvince = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankPostcode.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(postCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankIban.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAccountOrIban = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankRoutingCode.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(routingCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.imtBankSwiftCode.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(swiftCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        // This field and imtBankRoutingCode both write routingCode, so whichever was edited last
        // wins. Editing clears any format error shown on the field.
        viewBinding.header.bankNzBsbEditText.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(routingCode = s),
                    )
                presenter.updateSubmitState(transfer)
                viewBinding.header.bankNzBsbEditText.setError(null)
            }
        )
        // Shares bankAccountOrIban with imtBankIban, and its edits are also overwritten by the
        // suffix watcher below.
        viewBinding.header.bankNzAccountEditText.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAccountOrIban = s),
                    )
                presenter.updateSubmitState(transfer)
                viewBinding.header.bankNzAccountEditText.setError(null)
            }
        )
        viewBinding.header.bankNzSuffixEditText.addTextChangedListener(
            FuncTextWatcher { s ->
                // The suffix is appended to the stored account value
                val existingValue = transfer.financialBankDetails.bankAccountOrIban
                transfer =
                    transfer.copy(
                        financialBankDetails =
                            transfer.financialBankDetails.copy(bankAccountOrIban = existingValue + s),
                    )
                presenter.updateSubmitState(transfer)
                viewBinding.header.bankNzSuffixEditText.setError(null)
            }
        )
        // Only the flag is stored. Submit state is not re-evaluated here.
        viewBinding.footer.toggle.setOnCheckedChangeListener { _, isChecked ->
            transfer = transfer.copy(newPayeeForRaltaVoWarning = isChecked)
        }
    }

    override fun getScreenName() = getString(ResourceIds.SCREEN_PAYANYONE)

    // region Presenter
    override fun hideKeyboard() {
        viewBinding.footer.sectionTwo.visibility = View.GONE
    }

    override fun setMessageText(text: String?) = setFieldText(viewBinding.footer.imtRdPayeePhone, text)

    override fun setAccountNumber(text: String?) =
        setFieldText(viewBinding.header.imtBankPostcode, text)

    override fun setBsb(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeTaxId, text)

    override fun setSaveRecipient(checked: Boolean) {
        viewBinding.footer.toggle.isChecked = checked
    }

    override fun setReference(text: String?) = setFieldText(viewBinding.footer.imtPurposeSpinner, text)

    /**
     * Opens country selection with the current transfer. The chosen country comes back through
     * code 8883.
     */
    override fun showConfirmation() {
        val intent = Intent(this, ImtCountryActivity::class.java)
        intent.putExtra("internationalTransfer", transfer)
        intent.putExtra("imtUpdatePayeeCountry", getString(ResourceIds.COUNTRY_TOOL_TIP))
        launchWithResult(intent, countrySelectionLauncher)
    }

    override fun setEmail(text: String?) = setFieldText(viewBinding.header.imtBankAddress, text)

    override fun setPhone(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeOtherPurpose, text)

    override fun setAgreed(required: Boolean) {
        setRequiredHint(viewBinding.footer.imtRdPayeePostcode, required)
    }

    /**
     * Opens bank search with the current transfer. The updated transfer comes back through code
     * 8882 and replaces the local one.
     */
    override fun showProgress() {
        val intent = Intent(this, ImtSearchBankActivity::class.java)
        intent.putExtra("internationalTransfer", transfer)
        intent.putExtra("imtUpdateBank", getString(ResourceIds.BANK_TOOL_TIP))
        launchWithResult(intent, searchBankLauncher)
    }

    override fun showDone() {
        // Marks the suffix field with a bad-format error. Typing in that field clears it.
        viewBinding.header.bankNzSuffixEditText.setError(getString(ResourceIds.IMT_BANK_BAD_FORMAT))
    }

    override fun setFirstName(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeReference1, text)

    override fun setLastName(text: String?) = setFieldText(viewBinding.header.imtBankName, text)

    override fun setAddress(text: String?) = setFieldText(viewBinding.header.imtBankState, text)

    /**
     * Moves to the account step with the current transfer. A successful result (code 1349) closes
     * this screen too.
     */
    override fun showNoCountries() {
        val transferIntent = Intent(this, ImtAccountActivity::class.java)
        transferIntent.putExtra("internationalTransfer", transfer)
        launchWithResult(transferIntent, progressionLauncher)
    }

    override fun clearForm() {
        // Marks the account field with a bad-format error. Typing in that field clears it.
        viewBinding.header.bankNzAccountEditText.setError(getString(ResourceIds.IMT_BIC_BAD_FORMAT))
    }

    override fun setCity(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeRelationship, text)

    override fun setPostcode(text: String?) =
        setFieldText(viewBinding.header.bankNzSuffixEditText, text)

    override fun setBankName(text: String?) =
        setFieldText(viewBinding.header.bankNzAccountEditText, text)

    override fun setSwiftCode(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeState, text)

    override fun setAddressRequired(required: Boolean) {
        viewBinding.header.imBankSearch.setVisible(required)
    }

    /**
     * The country is stored only as its code on the beneficiary details.
     */
    override fun setCountry(country: Country) {
        transfer =
            transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(countryCode = country.code))
        presenter.updateSubmitState(transfer)
    }

    /**
     * When the IBAN field is hidden, its help description is blanked. showIbanLabels sets it
     * again.
     */
    override fun setCountryEnabled(enabled: Boolean) {
        viewBinding.header.run {
            imtBankIban.setVisible(enabled)
            if (enabled.not()) fourthHelp.contentDescription = ""
        }
    }

    override fun setReceiverEnabled(enabled: Boolean) {
        viewBinding.closeButton.isEnabled = enabled
    }

    override fun setPurposeEnabled(required: Boolean) {
        setRequiredHint(viewBinding.footer.imtRdPayeeState, required)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        viewBinding.footer.imtPurposeSpinnerLayout.setVisible(enabled)
    }

    override fun showError() {
        // Shows the no-country-match error on the BSB field. Typing in that field clears it.
        viewBinding.header.let { header ->
            header.bankNzBsbEditText.setError(getString(ResourceIds.IMT_NO_COUNTRY_MATCH))
        }
    }

    override fun setCurrency(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeReference2, text)

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.footer.imtRdPayeeOtherPurpose.setVisible(enabled)
    }

    override fun setLoadingEnabled(required: Boolean) {
        setRequiredHint(viewBinding.footer.imtRdPayeeTaxId, required)
    }

    override fun setBranch(text: String?) = setFieldText(viewBinding.header.imtBankCity, text)

    override fun setIban(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeAccountName, text)

    override fun setNameEnabled(required: Boolean) {
        setRequiredHint(viewBinding.header.imtBankRoutingCode, required)
    }

    override fun setBicCode(text: String?) = setFieldText(viewBinding.header.bankNzBsbEditText, text)

    override fun setDescription(text: String?) =
        setFieldText(viewBinding.header.imtBankIban, text)

    override fun setNote(text: String?) = setFieldText(viewBinding.header.imtBankSwiftCode, text)

    override fun setStreet(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeCountrySpinner, text)

    override fun setState(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeCity, text)

    /**
     * Each call replaces the three focus listeners rather than adding to them. The presenter is
     * told both when focus is gained and when it is lost, along with the field text passed through
     * nullIfBlank.
     */
    override fun setAccountEnabled(enabled: Boolean) {
        viewBinding.header.run {
            imtBankNzGroup.setVisible(enabled)
            bankNzBsbEditText.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateSecondLine(hasFocus, bankNzBsbEditText.text.toString().nullIfBlank())
            }
            bankNzAccountEditText.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateFirstLine(hasFocus, bankNzAccountEditText.text.toString().nullIfBlank())
            }
            bankNzSuffixEditText.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateThirdLine(hasFocus, bankNzSuffixEditText.text.toString().nullIfBlank())
            }
        }
    }

    override fun setFieldsVisible(enabled: Boolean) {
        viewBinding.footer.imtRdPayeeRequiredOtherPurpose.setVisible(enabled)
    }

    /**
     * The supplied text becomes both the hint and the content description, while the floating
     * label always uses the fixed instruction text.
     */
    override fun setBenDetailsShown(text: String?) {
        viewBinding.footer.imtRdPayeeRequiredOtherPurpose.setHint(text)
        viewBinding.footer.imtRdPayeeRequiredOtherPurpose.setFloatingLabelText(
            getString(ResourceIds.IMT_INSTRUCTION_TEXT)
        )
        viewBinding.footer.imtRdPayeeRequiredOtherPurpose.setContentDescription(text)
    }

    override fun showIbanLabels() {
        viewBinding.header.run {
            imtBankIban.hint = getString(ResourceIds.IBAN_HINT)
            imtBankIban.setFloatingLabelText(getString(ResourceIds.IBAN_HINT))
            fourthHelp.contentDescription = getString(ResourceIds.IBAN_CONTENT_DESCRIPTION)
        }
    }

    override fun setSwiftCodeRequired(required: Boolean) {
        setRequiredHint(viewBinding.header.imtBankSwiftCode, required)
    }

    override fun setRequiredOtherPurpose(text: String?) =
        setFieldText(viewBinding.footer.imtRdPayeeRequiredOtherPurpose, text)

    /**
     * When the routing code field is hidden, its help description is blanked.
     */
    override fun setRoutingCodeVisible(visible: Boolean) {
        viewBinding.header.run {
            imtBankRoutingCode.setVisible(visible)
            if (visible.not()) routingCodeHelp.contentDescription = ""
        }
    }

    override fun setPayeeAddress1(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeAddress1, text)

    override fun setBankCountry(text: String?) = setFieldText(viewBinding.header.imtBankCountry, text)

    override fun setPayeeAddress2(text: String?) = setFieldText(viewBinding.footer.imtRdPayeeAddress2, text)

    override fun setPayeePhoneRequired(required: Boolean) {
        setRequiredHint(viewBinding.footer.imtRdPayeePhone, required)
    }

    override fun setRoutingCode(text: String?) = setFieldText(viewBinding.header.imtBankRoutingCode, text)

    override fun setPayeePostcode(text: String?) = setFieldText(viewBinding.footer.imtRdPayeePostcode, text)

    /**
     * Sets the hint on the purpose layout only, with no floating label, unlike setRequiredHint.
     * The existing suffix is removed case-insensitively before it is re-added when required.
     */
    override fun setPurposeRequired(required: Boolean) {
        // Strip any existing suffix before adding it back
        val raw =
            viewBinding.footer.imtPurposeSpinnerLayout.hint.toString()
                .replace(getString(ResourceIds.HINT_SUFFIX), "", ignoreCase = true)
        val hint = if (required) "$raw ${getString(ResourceIds.HINT_SUFFIX)}" else raw
        viewBinding.footer.imtPurposeSpinnerLayout.hint = hint
    }
    // endregion

    private fun setRequiredHint(view: AsterEditText, required: Boolean) {
        // Strip any existing suffix before adding it back
        val raw = view.hint.toString().replace(getString(ResourceIds.HINT_SUFFIX), "", ignoreCase = true)
        val hint = if (required) "$raw ${getString(ResourceIds.HINT_SUFFIX)}" else raw
        view.hint = hint
        view.setFloatingLabelText(hint)
    }

    /**
     * setText fires the field's watcher, so presenter-driven values are copied into `transfer` and
     * update submit state.
     */
    private fun setFieldText(view: AppCompatEditText, text: String?) {
        view.setText(text)
    }

    /**
     * Adapts a lambda to TextWatcher. Only onTextChanged reports, passing the whole current text
     * normalised by nullIfBlank.
     */
    class FuncTextWatcher(private val func: (String?) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            func(s.toString().nullIfBlank())
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
