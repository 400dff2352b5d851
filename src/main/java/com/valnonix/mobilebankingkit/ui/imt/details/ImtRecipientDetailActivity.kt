/*
 * Hosts the international-transfer recipient form, where the user edits the InternationalTransfer
 * received in the launch intent. Each text field and the toggle write one property into a fresh
 * copy of `transfer`, and most of them then ask the presenter to re-evaluate the submit state.
 * InternationalTransferPresenter drives the screen back through the ReceiverDetailsView callbacks:
 * they fill fields, set hints and errors, toggle visibility, and start the bank-search,
 * country-selection and account screens. Results from those screens come back through
 * handleAuthResult. The request code tied to each launcher there decides whether the transfer is
 * replaced, the payee country is shown, or the screen closes with a result.
 */
package com.valnonix.mobilebankingkit.ui.imt.details

import analytics.AnalyticsTracker

import app.banking.ExpenseCategory
import app.data.FeatureToggles
import app.ui.binding.BottomSheetBinding
import app.imt.transfer.InternationalTransferPresenter
import app.imt.transfer.ReceiverDetailsView
import app.resources.ResourceIds
import app.util.nullIfBlank
import app.util.setTopBottomSystemBarPadding
import app.util.setVisible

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
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText
import com.valnonix.mobilebankingkit.ui.imt.account.ImtAccountActivity
import com.valnonix.mobilebankingkit.ui.imt.banksearch.ImtSearchBankActivity
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity

internal class ImtRecipientDetailActivity : BaseActivity(), ReceiverDetailsView {

    private lateinit var viewBinding: BottomSheetBinding
    private lateinit var presenter: InternationalTransferPresenter
    /**
     * Working copy of the transfer. Every edit replaces it with a `copy`, and this copy is the one
     * put into the intents for the bank-search, country and account screens. It is lateinit and
     * set only when the launch intent carries the extra.
     */
    private lateinit var transfer: InternationalTransfer
    /**
     * Each launcher hands its result to handleAuthResult with its own request code: 8882 for bank
     * search, 8883 for country selection and 1349 for the account step.
     */
    private lateinit var searchBankLauncher: ActivityResultLauncher<Intent>
    private lateinit var countrySelectionLauncher: ActivityResultLauncher<Intent>
    private lateinit var progressionLauncher: ActivityResultLauncher<Intent>

    /**
     * Optional favourite from the launch intent. It is read only once, when the presenter is first
     * asked to show it.
     */
    private var savedFavourite: InternationalSavedFavourite? = null
    /**
     * The text that thirdInput last appended to bankAccountOrIban. It is kept so the next edit of
     * thirdInput can strip that text off before adding the new one. It is null when nothing has
     * been appended or after firstInput replaced the whole value.
     */
    private var appendedSuffix: String? = null

    /**
     * Builds the view, registers the result launchers, reads the extras, and wires the purpose
     * selector and the watchers. Only then does it create the presenter and let it populate the
     * form. The watchers call `presenter`, so no field text may change before the presenter is
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = BottomSheetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.actionBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.container.setTopBottomSystemBarPadding()

        // AndroidX requires result launchers to be registered before the activity reaches STARTED,
        // which is why all three are set up here in onCreate.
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

        // From API 33 the typed getParcelableExtra is used. Older versions fall back to the
        // untyped call with a safe cast, so a wrong type gives null.
        val transferExtra =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
            }
        // Without a transfer extra the activity finishes and returns straight away. `transfer`
        // then stays uninitialised, and nothing below runs.
        transferExtra?.let {
            transfer = it
        } ?: return finish()

        // The favourite is optional. If the extra is absent, savedFavourite stays null and is
        // passed to the presenter as null.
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

        // The purpose selector starts hidden and only opens when titleInput is clicked. Picking an
        // entry writes its label into titleInput, and that fires the titleInput watcher, which
        // turns the label back into an ExpenseCategory.
        viewBinding.selector.hide()
        viewBinding.selector.setAdapter(
            BottomSheetAdapter { payload ->
                val item = payload as? GenericViewModel ?: return@BottomSheetAdapter
                // Payloads that are not GenericViewModel are ignored, so the sheet stays open in
                // that case.
                viewBinding.footer.titleInput.setText(item.label)
                viewBinding.selector.hide()
            })
        viewBinding.footer.titleInput.setOnClickListener { viewBinding.selector.expand() }
        // One entry per ExpenseCategory value, using the enum's ordinal position as the id and
        // toString() as the label. The titleInput watcher relies on fromDisplayName accepting this
        // same label.
        viewBinding.selector.setList(
            ExpenseCategory.values().mapIndexed { index, purpose ->
                GenericViewModel(index, purpose.toString())
            })

        bindTextWatchers()

        // Created after the watchers are bound. Any view setter the presenter calls from here on
        // goes through setFieldText, and the setText in it fires that field's watcher, which
        // rebuilds `transfer` from the text that is shown.
        presenter =
            InternationalTransferPresenter(
                this,
                ServiceLocator.getStatementsService(),
                FeatureToggles.getInstance(),
                FeatureToggles.getInstance().getAppSettings(),
            )
        presenter.showFavourite(savedFavourite, transfer)
        presenter.showTransferDetails(transfer)

        // The header icon resets the presenter's view state and records a screen event.
        // setAddressRequired decides whether this icon is visible.
        viewBinding.header.icon.setOnClickListener {
            presenter.resetView()
            AnalyticsTracker.instance.trackScreen(this, getString(ResourceIds.BUTTON_PAYANYONE))
        }

        viewBinding.footer.accountInput.setOnClickListener { presenter.clearErrors() }

        // The close button asks the presenter to reset the fields. setReceiverEnabled enables or
        // disables it.
        viewBinding.closeButton.setOnClickListener { presenter.resetFields() }
    }

    /**
     * Back or close first collapses an open purpose sheet. Only when the sheet is already closed
     * does the base class close the screen.
     */
    override fun closeScreen() {
        if (viewBinding.selector.isExpanded()) viewBinding.selector.hide() else super.closeScreen()
    }

    /**
     * Routes a child-screen result by the request code its launcher passed in. Any other code or
     * result falls through, and the base class always gets the result last, even after finish().
     */
    override fun handleAuthResult(resultIntentCode: Int, result: ActivityResult) {
        if (
            resultIntentCode == 1349 &&
                (result.resultCode == Activity.RESULT_OK || result.resultCode == 110)
        ) {
            // The account step passes its result code (RESULT_OK or 110) up unchanged to this
            // screen's caller and closes the form. Other result codes from that step leave the
            // form open.
            setResult(result.resultCode)
            finish()
        } else if (resultIntentCode == 8882 && result.resultCode == Activity.RESULT_OK) {
            // A bank search that returns RESULT_OK is expected to carry the updated transfer under
            // the same extra key. The returned object replaces the working copy as a whole and is
            // shown again.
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
            // A country result without data, or without a Country in the extra, is ignored.
            // Otherwise the presenter is told which payee country to show.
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
        super.handleAuthResult(resultIntentCode, result)
    }

    /**
     * Binds one watcher per field. Each watcher replaces `transfer` with a copy that has a single
     * property changed, so edits to different fields never overwrite each other. Fields that share
     * a property are the exception: there the last edit wins.
     */
    private fun bindTextWatchers() {
        viewBinding.footer.titleInput.addTextChangedListener(
            FuncTextWatcher { s ->
                if (s != null) {
                    // The text is mapped back to a category through fromDisplayName. Blank text
                    // arrives as null and is skipped, so clearing the field keeps the previous
                    // purpose.
                    val payeeType = ExpenseCategory.fromDisplayName(s)
                    transfer = transfer.copy(purposeOfPayment = payeeType)
                    presenter.updateSubmitState(transfer)
                    presenter.showPayeeType(payeeType)
                }
            }
        )
        viewBinding.footer.nameInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(otherPurpose = s)
                presenter.updateSubmitState(transfer)
            }
        )
        // Typing here forces the purpose to OTHER. It also writes otherPurpose, the same property
        // nameInput writes, so the more recent of the two edits is kept.
        viewBinding.footer.countryInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(purposeOfPayment = ExpenseCategory.OTHER, otherPurpose = s)
                presenter.updateSubmitState(transfer)
            }
        )
        // The footer fields from amountInput to cityInput each write one property of
        // beneficiaryDetails. Which field feeds which property follows the copy calls, not the
        // field names.
        viewBinding.footer.amountInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(name = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.feeInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(addressLine1 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.dateInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(addressLine2 = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.rateInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer = transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(city = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.stateInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(state = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.emailInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(postcode = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.phoneInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(phone = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.referenceInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(taxId = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.postalInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(relationship = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.addressInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(referenceOne = s))
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.footer.cityInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(referenceTwo = s))
                presenter.updateSubmitState(transfer)
            }
        )
        // The header fields from here down write into financialBankDetails in the same
        // one-field-per-copy way. The view's bank setters fill them from the presenter.
        viewBinding.header.eighthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankName = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.fourthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAddress = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.fifthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(city = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.eleventhInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(stateProvince = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.ninthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(postCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        // seventhInput writes bankAccountOrIban directly without resetting appendedSuffix. A later
        // thirdInput edit strips the old suffix only if the value still ends with it.
        viewBinding.header.seventhInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAccountOrIban = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.tenthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(routingCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        viewBinding.header.twelfthInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(swiftCode = s),
                    )
                presenter.updateSubmitState(transfer)
            }
        )
        // This field and tenthInput both write routingCode, so whichever was edited last
        // wins. Editing clears any format error shown on the field.
        viewBinding.header.secondInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(routingCode = s),
                    )
                presenter.updateSubmitState(transfer)
                viewBinding.header.secondInput.setError(null)
            }
        )
        // Shares bankAccountOrIban with seventhInput, and its edits are also overwritten by the
        // suffix watcher below.
        viewBinding.header.firstInput.addTextChangedListener(
            FuncTextWatcher { s ->
                transfer =
                    transfer.copy(
                        financialBankDetails = transfer.financialBankDetails.copy(bankAccountOrIban = s),
                    )
                // The whole value is replaced, so no suffix is left in it to take off
                appendedSuffix = null
                presenter.updateSubmitState(transfer)
                viewBinding.header.firstInput.setError(null)
            }
        )
        viewBinding.header.thirdInput.addTextChangedListener(
            FuncTextWatcher { s ->
                // The suffix is appended to the stored account value, replacing the previous suffix
                val existingValue =
                    transfer.financialBankDetails.bankAccountOrIban
                        ?.removeSuffix(appendedSuffix.orEmpty())
                // Example: the account value is "123456" with no suffix, and "7" is typed, giving
                // "1234567". Changing the field to "78" first strips "7" back to "123456", then
                // gives "12345678". Clearing the field adds nothing, giving "123456".
                appendedSuffix = s
                transfer =
                    transfer.copy(
                        financialBankDetails =
                            transfer.financialBankDetails.copy(
                                bankAccountOrIban = (existingValue.orEmpty() + s.orEmpty()).nullIfBlank(),
                            ),
                    )
                presenter.updateSubmitState(transfer)
                // The format error that showDone puts on this field is cleared on every edit.
                viewBinding.header.thirdInput.setError(null)
            }
        )
        // The checkbox only updates the flag. Unlike the text watchers, it does not ask the
        // presenter to re-check the submit state.
        viewBinding.footer.toggle.setOnCheckedChangeListener { _, isChecked ->
            transfer = transfer.copy(isNewPayeeForRaltaVoWarning = isChecked)
        }
    }

    override fun getScreenName() = getString(ResourceIds.SCREEN_PAYANYONE)

    // region Presenter
    override fun hideKeyboard() {
        // Hides the second footer section. Nothing in this class makes it visible again.
        viewBinding.footer.sectionTwo.visibility = View.GONE
    }

    /**
     * Each text setter below writes through setFieldText. The setText in it fires the target
     * field's watcher, so the value also lands in `transfer`. The target field is the one in each
     * call, whatever the setter's name suggests.
     */
    override fun setMessageText(text: String?) = setFieldText(viewBinding.footer.phoneInput, text)

    override fun setAccountNumber(text: String?) =
        setFieldText(viewBinding.header.ninthInput, text)

    override fun setBsb(text: String?) = setFieldText(viewBinding.footer.referenceInput, text)

    override fun setSaveRecipient(checked: Boolean) {
        viewBinding.footer.toggle.isChecked = checked
    }

    override fun setReference(text: String?) = setFieldText(viewBinding.footer.titleInput, text)

    /**
     * Opens the country-selection screen with the current transfer and a tooltip string. Its
     * result returns under request code 8883.
     */
    override fun showConfirmation() {
        val intent = Intent(this, ImtCountryActivity::class.java)
        intent.putExtra("internationalTransfer", transfer)
        intent.putExtra("imtUpdatePayeeCountry", getString(ResourceIds.COUNTRY_TOOL_TIP))
        launchWithResult(intent, countrySelectionLauncher)
    }

    override fun setEmail(text: String?) = setFieldText(viewBinding.header.fourthInput, text)

    override fun setPhone(text: String?) = setFieldText(viewBinding.footer.nameInput, text)

    override fun setAgreed(required: Boolean) {
        setRequiredHint(viewBinding.footer.emailInput, required)
    }

    /**
     * Opens the bank-search screen with the current transfer. A RESULT_OK there comes back under
     * request code 8882 and replaces `transfer`.
     */
    override fun showProgress() {
        val intent = Intent(this, ImtSearchBankActivity::class.java)
        intent.putExtra("internationalTransfer", transfer)
        intent.putExtra("imtUpdateBank", getString(ResourceIds.BANK_TOOL_TIP))
        launchWithResult(intent, searchBankLauncher)
    }

    /**
     * Marks thirdInput with the bank bad-format error. The field's watcher clears it again on the
     * next edit.
     */
    override fun showDone() {
        viewBinding.header.thirdInput.setError(getString(ResourceIds.IMT_BANK_BAD_FORMAT))
    }

    override fun setFirstName(text: String?) = setFieldText(viewBinding.footer.addressInput, text)

    override fun setLastName(text: String?) = setFieldText(viewBinding.header.eighthInput, text)

    override fun setAddress(text: String?) = setFieldText(viewBinding.header.eleventhInput, text)

    /**
     * Starts the account step with the current transfer. A RESULT_OK or 110 result from it closes
     * this screen with the same code.
     */
    override fun showNoCountries() {
        val transferIntent = Intent(this, ImtAccountActivity::class.java)
        transferIntent.putExtra("internationalTransfer", transfer)
        launchWithResult(transferIntent, progressionLauncher)
    }

    /**
     * Shows the BIC bad-format error on firstInput. Editing that field clears it.
     */
    override fun clearForm() {
        viewBinding.header.firstInput.setError(getString(ResourceIds.IMT_BIC_BAD_FORMAT))
    }

    override fun setCity(text: String?) = setFieldText(viewBinding.footer.postalInput, text)

    override fun setPostcode(text: String?) =
        setFieldText(viewBinding.header.thirdInput, text)

    override fun setBankName(text: String?) =
        setFieldText(viewBinding.header.firstInput, text)

    override fun setSwiftCode(text: String?) = setFieldText(viewBinding.footer.stateInput, text)

    override fun setAddressRequired(required: Boolean) {
        viewBinding.header.icon.setVisible(required)
    }

    /**
     * Stores the chosen country's code in beneficiaryDetails. No field is involved, so the submit
     * state is re-checked here directly.
     */
    override fun setCountry(country: Country) {
        transfer =
            transfer.copy(beneficiaryDetails = transfer.beneficiaryDetails.copy(countryCode = country.code))
        presenter.updateSubmitState(transfer)
    }

    /**
     * Shows or hides seventhInput. Hiding it also blanks fourthHelp's content description, and in
     * this class only hideError sets that description again.
     */
    override fun setCountryEnabled(enabled: Boolean) {
        viewBinding.header.run {
            seventhInput.setVisible(enabled)
            if (enabled.not()) fourthHelp.contentDescription = ""
        }
    }

    override fun setReceiverEnabled(enabled: Boolean) {
        viewBinding.closeButton.isEnabled = enabled
    }

    override fun setPurposeEnabled(required: Boolean) {
        setRequiredHint(viewBinding.footer.stateInput, required)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        viewBinding.footer.titleLayout.setVisible(enabled)
    }

    /**
     * Shows the no-country-match error on secondInput. The secondInput watcher clears it on the
     * next edit.
     */
    override fun showError() {
        viewBinding.header.let { header ->
            header.secondInput.setError(getString(ResourceIds.IMT_NO_COUNTRY_MATCH))
        }
    }

    override fun setCurrency(text: String?) = setFieldText(viewBinding.footer.cityInput, text)

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.footer.nameInput.setVisible(enabled)
    }

    override fun setLoadingEnabled(required: Boolean) {
        setRequiredHint(viewBinding.footer.referenceInput, required)
    }

    override fun setBranch(text: String?) = setFieldText(viewBinding.header.fifthInput, text)

    override fun setIban(text: String?) = setFieldText(viewBinding.footer.amountInput, text)

    override fun setNameEnabled(required: Boolean) {
        setRequiredHint(viewBinding.header.tenthInput, required)
    }

    override fun setBicCode(text: String?) = setFieldText(viewBinding.header.secondInput, text)

    override fun setDescription(text: String?) =
        setFieldText(viewBinding.header.seventhInput, text)

    override fun setNote(text: String?) = setFieldText(viewBinding.header.twelfthInput, text)

    override fun setStreet(text: String?) = setFieldText(viewBinding.footer.accountInput, text)

    override fun setState(text: String?) = setFieldText(viewBinding.footer.rateInput, text)

    /**
     * Shows or hides the header group and re-attaches focus listeners to the first three inputs.
     * Setting a focus listener replaces the previous one, so repeated calls do not stack
     * listeners.
     */
    override fun setAccountEnabled(enabled: Boolean) {
        viewBinding.header.run {
            group.setVisible(enabled)
            // Each focus change, whether gaining or losing focus, passes the field's current text,
            // run through nullIfBlank, to the presenter's matching validation method.
            secondInput.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateSecondLine(hasFocus, secondInput.text.toString().nullIfBlank())
            }
            firstInput.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateFirstLine(hasFocus, firstInput.text.toString().nullIfBlank())
            }
            thirdInput.setOnFocusChangeListener { _, hasFocus ->
                presenter.validateThirdLine(hasFocus, thirdInput.text.toString().nullIfBlank())
            }
        }
    }

    override fun setFieldsVisible(enabled: Boolean) {
        viewBinding.footer.countryInput.setVisible(enabled)
    }

    /**
     * The payee name becomes countryInput's hint and content description, while the floating label
     * stays fixed to the instruction text.
     */
    override fun setPayeeName(text: String?) {
        viewBinding.footer.countryInput.setHint(text)
        viewBinding.footer.countryInput.setFloatingLabelText(
            getString(ResourceIds.IMT_INSTRUCTION_TEXT)
        )
        viewBinding.footer.countryInput.setContentDescription(text)
    }

    /**
     * Restores seventhInput's IBAN hint, label and fourthHelp description, which
     * setCountryEnabled(false) may have blanked.
     */
    override fun hideError() {
        viewBinding.header.run {
            seventhInput.hint = getString(ResourceIds.IBAN_HINT)
            seventhInput.setFloatingLabelText(getString(ResourceIds.IBAN_HINT))
            fourthHelp.contentDescription = getString(ResourceIds.IBAN_CONTENT_DESCRIPTION)
        }
    }

    override fun setEditable(required: Boolean) {
        setRequiredHint(viewBinding.header.twelfthInput, required)
    }

    override fun setCountryName(text: String?) =
        setFieldText(viewBinding.footer.countryInput, text)

    /**
     * Shows or hides tenthInput. Hiding it also clears fifthHelp's content description.
     */
    override fun setCheckboxChecked(visible: Boolean) {
        viewBinding.header.run {
            tenthInput.setVisible(visible)
            if (visible.not()) fifthHelp.contentDescription = ""
        }
    }

    override fun setRouting(text: String?) = setFieldText(viewBinding.footer.feeInput, text)

    override fun setAmount(text: String?) = setFieldText(viewBinding.header.sixthInput, text)

    override fun setSubtitle(text: String?) = setFieldText(viewBinding.footer.dateInput, text)

    override fun setValid(required: Boolean) {
        setRequiredHint(viewBinding.footer.phoneInput, required)
    }

    override fun setTitleText(text: String?) = setFieldText(viewBinding.header.tenthInput, text)

    override fun setPostalCode(text: String?) = setFieldText(viewBinding.footer.emailInput, text)

    /**
     * Same suffix handling as setRequiredHint, but for titleLayout: only its hint changes, not a
     * floating label.
     */
    override fun setVisibleState(required: Boolean) {
        // Strip any existing suffix before adding it back
        val raw =
            viewBinding.footer.titleLayout.hint.toString()
                .replace(getString(ResourceIds.HINT_SUFFIX), "", ignoreCase = true)
        val hint = if (required) "$raw ${getString(ResourceIds.HINT_SUFFIX)}" else raw
        viewBinding.footer.titleLayout.hint = hint
    }
    // endregion

    private fun setRequiredHint(view: AsterEditText, required: Boolean) {
        // Strip any existing suffix before adding it back
        val raw = view.hint.toString().replace(getString(ResourceIds.HINT_SUFFIX), "", ignoreCase = true)
        // Example: hint "City" with required=true becomes "City" plus a space and HINT_SUFFIX. A
        // later call with false removes the suffix, matching it without regard to case. Because
        // the old suffix is always stripped first, repeated calls with true add it only once.
        val hint = if (required) "$raw ${getString(ResourceIds.HINT_SUFFIX)}" else raw
        view.hint = hint
        view.setFloatingLabelText(hint)
    }

    private fun setFieldText(view: AppCompatEditText, text: String?) {
        // Setting the text fires the field's FuncTextWatcher, so every programmatic fill also
        // updates `transfer` and the submit state.
        view.setText(text)
    }

    /**
     * Adapts a lambda to TextWatcher. Only onTextChanged does any work.
     */
    class FuncTextWatcher(private val func: (String?) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The new text is handed over after passing through nullIfBlank, so watchers receive a
            // String? rather than the raw CharSequence.
            func(s.toString().nullIfBlank())
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
