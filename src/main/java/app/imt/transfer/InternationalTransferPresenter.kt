/*
 * Drives a receiver-details screen for an international transfer. It copies bank and beneficiary
 * fields from the transfer or a saved favourite into ReceiverDetailsView, and it toggles fields by
 * the destination country's requirements and by feature flags. FeatureToggles supplies three line
 * lengths that split and check bankAccountOrIban and routingCode on New Zealand dollar transfers.
 * The presenter keeps no state of its own: every call reads its arguments and writes straight to
 * the view. The receiver's enabled state therefore reflects only the transfer given to the latest
 * updateSubmitState call.
 */
package app.imt.transfer

import app.banking.AccountType
import app.banking.ExpenseCategory
import app.data.FeatureToggles
import app.data.Settings2

import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.InternationalTransferService

class InternationalTransferPresenter(
    private val view: ReceiverDetailsView,
    private val imtService: InternationalTransferService,
    private val configProvider: FeatureToggles,
    private val paymentConfig: Settings2
) {

    fun resetView() { 
        view.showProgress()
    }

    fun showTransferDetails(transfer: InternationalTransfer) {
        val financialBankDetails = transfer.financialBankDetails
        
        view.setLastName(financialBankDetails.bankName)
        view.setEmail(financialBankDetails.bankAddress)
        view.setBranch(financialBankDetails.city)
        view.setAddress(financialBankDetails.stateProvince)
        view.setAccountNumber(financialBankDetails.postCode)

        if (imtService.isNewZealandDollarTransfer(transfer)) {
            view.setBicCode(financialBankDetails.routingCode)
            // The value is split only when it is at least the first line length. E.g. with length
            // 6, "123456789" gives "123456" and "789", while a shorter value leaves both parts
            // null.
            val bank = financialBankDetails.bankAccountOrIban?.takeIf { it.length >= configProvider.getFirstLineLength() }?.substring(0, configProvider.getFirstLineLength())
            val postCode = financialBankDetails.bankAccountOrIban?.takeIf { it.length >= configProvider.getFirstLineLength() }?.substring(configProvider.getFirstLineLength())
            
            view.setBankName(bank)
            view.setPostcode(postCode)

            // Only the first failing length check signals the view, in this order: a routing code
            // shorter than the second line length, then the first part, then a remainder shorter
            // than the third line length.
            if (financialBankDetails.routingCode != null && financialBankDetails.routingCode.length < configProvider.getSecondLineLength()) {
                view.showError()
            } else if (bank != null && bank.length < configProvider.getFirstLineLength()) {
                view.clearForm()
            } else if (postCode != null && postCode.length < configProvider.getThirdLineLength()) {
                view.showDone()
            }
        } else {
            // Other currencies show the account and the routing code unsplit.
            view.setDescription(financialBankDetails.bankAccountOrIban)
            view.setTitleText(financialBankDetails.routingCode)
        }
        // The SWIFT code is shown for every currency.
        view.setNote(financialBankDetails.swiftCode)
    }

    /**
     * Prepares the form for a saved favourite, or for none, against the transfer's destination
     * country. The receiver starts disabled; in this class only updateSubmitState turns it back
     * on.
     */
    fun showFavourite(favourite: InternationalSavedFavourite?, transfer: InternationalTransfer) {
         view.setReceiverEnabled(false)

        if (configProvider.isSimplifiedAddressEnabled) {
            view.hideKeyboard()
            view.setAddressRequired(false)
        } else {
            view.setSaveRecipient(paymentConfig.isSaveRecipientEnabled())
        }

        // If the destination country code does not resolve, every country-driven toggle in this
        // block is skipped.
        val destinationCountry = imtService.findCountryByCode(transfer.financialBankDetails.countryCode)
        destinationCountry?.let {
            view.setAmount(it.code)
            // Each requirement flag is inverted into its view toggle; e.g. a required SWIFT code
            // gives setEditable(false).
            view.setEditable(!it.isSwiftCodeRequired)
            view.setValid(!it.isCityRequired)
            view.setLoadingEnabled(!it.isBsbRequired)
            // Manual-entry countries show the free-text fields and put the favourite's
            // otherPurpose into setCountryName. Other countries show purposeOfPayment as the
            // reference and otherPurpose as the phone.
            if (it.isManualEntry) {
                view.setRefreshEnabled(false)
                view.setFieldsVisible(true)
                view.setPostalCode(it.postalCode)
                favourite?.otherPurpose?.let { purpose -> view.setCountryName(purpose) }
            } else {
                favourite?.purposeOfPayment?.let { purpose -> view.setReference(purpose.toString()) }
                view.setRefreshEnabled(true)
                view.setFieldsVisible(false)
                view.setVisibleState(!it.isPurposeRequired)
                favourite?.otherPurpose?.let { purpose -> view.setPhone(purpose) }
            }

            // New Zealand dollar transfers disable the country and untick the checkbox. Other
            // currencies enable both, and for NON_IBAN accounts they also call hideError.
            val newZealandDollarTransfer = imtService.isNewZealandDollarTransfer(transfer)
            view.setAccountEnabled(newZealandDollarTransfer)
            if (newZealandDollarTransfer) {
                view.setCountryEnabled(false)
                view.setCheckboxChecked(false)
            } else {
                view.setCountryEnabled(true)
                if (destinationCountry.accountType == AccountType.NON_IBAN) {
                    view.hideError()
                }
                view.setCheckboxChecked(true)
                view.setNameEnabled(!it.isRoutingCodeRequired)
            }

            // Applies only when the payee check flag is on and the transfer is in Canadian
            // dollars.
            if (configProvider.isPayeeCheckEnabled && imtService.isCanadianDollarTransfer(transfer)) {
                view.setPurposeEnabled(false)
                view.setAgreed(false)
            }
        }
        // The favourite's beneficiary country wins when it resolves; otherwise the destination
        // country is used. If neither resolves, the street and country are left untouched.
        val payeeCountry = imtService.findCountryByCode(favourite?.beneficiaryDetails?.countryCode) ?: destinationCountry
        payeeCountry?.let { view.setStreet(it.code); view.setCountry(it) }
        // Without a favourite or its beneficiary details, the beneficiary fields keep whatever the
        // view already shows.
        favourite?.beneficiaryDetails?.let {
            view.setIban(it.name)
            view.setRouting(it.addressLine1)
            view.setPayeeName(it.payeeName)
            view.setState(it.city)
            view.setSwiftCode(it.state)
            view.setSubtitle(it.addressLine2)
            view.setMessageText(it.phone)
            view.setBsb(it.taxId)
            view.setCity(it.relationship)
            view.setFirstName(it.referenceOne)
            view.setCurrency(it.referenceTwo)
        }
    }

    fun resetFields() {
        view.showNoCountries()
    }

    /**
     * All three validators do nothing when isPaidNotCreated is true or the value is null.
     * Otherwise, a value shorter than its configured line length triggers the same view signal
     * that showTransferDetails uses for that line.
     */
    fun validateFirstLine(isPaidNotCreated: Boolean, value: String?) {
        if (!isPaidNotCreated) {
            if (value != null && value.length < configProvider.getFirstLineLength()) {
                view.clearForm()
            }
        }
    }

    fun validateSecondLine(isPaidNotCreated: Boolean, value: String?) {
        if (!isPaidNotCreated) {
            if (value != null && value.length < configProvider.getSecondLineLength()) {
                view.showError()
            }
        }
    }

    fun validateThirdLine(isPaidNotCreated: Boolean, value: String?) {
        if (!isPaidNotCreated) {
            if (value != null && value.length < configProvider.getThirdLineLength()) {
                view.showDone()
            }
        }
    }

    fun clearErrors() {
        view.showConfirmation()
    }

    fun showPayeeCountry(payeeCountry: Country) {
        view.setStreet(payeeCountry.code)
        view.setCountry(payeeCountry)
    }

    /**
     * Only ExpenseCategory.OTHER enables submit; null counts as not OTHER.
     */
    fun showPayeeType(category: ExpenseCategory?) {
        view.setSubmitEnabled(category == ExpenseCategory.OTHER)
    }

    /**
     * Disables the receiver first, then returns at the first missing requirement, so the receiver
     * is enabled only when every check passes. Null and blank values are treated alike throughout.
     */
    fun updateSubmitState(transfer: InternationalTransfer) {
        view.setReceiverEnabled(false)

        val firstLine = transfer.financialBankDetails.bankAccountOrIban
        if (firstLine.isNullOrBlank()) {
            return
        }

        val bankName = transfer.financialBankDetails.bankName
        if (bankName.isNullOrBlank()) {
            return
        }

        val country = transfer.financialBankDetails.countryCode
        if (country.isNullOrBlank()) {
            return
        }

        val routingCode = transfer.financialBankDetails.bankAddress
       
        if (routingCode.isNullOrBlank()) {
            return

        }

        val city = transfer.financialBankDetails.city
       
        if (city.isNullOrBlank()) {
            return
        }

        val beneficiaryIban = transfer.beneficiaryDetails.name
        if (beneficiaryIban.isNullOrBlank()) {
            return
        }

        val beneficiaryRouting = transfer.beneficiaryDetails.addressLine1
        if (beneficiaryRouting.isNullOrBlank()) {
            return
        }

        val state = transfer.beneficiaryDetails.city
        if (state.isNullOrBlank()) {
            return
        }

        val beneficiaryCountry = transfer.beneficiaryDetails.countryCode
        if (beneficiaryCountry.isNullOrBlank()) {
            return
        }

        val secondLine = transfer.financialBankDetails.routingCode
        // For New Zealand dollar transfers, the account must cover both split parts; e.g. a first
        // line length of 6 and a third of 3 need at least 9 characters. The routing code must also
        // reach the second line length.
        if (imtService.isNewZealandDollarTransfer(transfer) && (firstLine.length < configProvider.getFirstLineLength() + configProvider.getThirdLineLength() ||
            secondLine == null || secondLine.length < configProvider.getSecondLineLength())) {
            return
        }

        // Canadian dollar transfers under the payee check also need a non-blank beneficiary state
        // and addressLine2. Each return inside these inline lambdas exits updateSubmitState
        // itself, and the elvis return handles null.
        if (configProvider.isPayeeCheckEnabled && imtService.isCanadianDollarTransfer(transfer)) {
            transfer.beneficiaryDetails.state?.let { swiftCode ->
                if (swiftCode.isBlank()) return
            } ?: return
            
            transfer.beneficiaryDetails.addressLine2?.let { subtitle ->
                if (subtitle.isBlank()) return
            } ?: return
        }

        // A country code that does not resolve skips every country-specific check, so such a
        // transfer can be enabled on the generic checks alone.
        val destinationCountry = transfer.financialBankDetails.countryCode?.let { imtService.findCountryByCode(it) }
        destinationCountry?.apply {
            if (isRoutingCodeRequired) {
                transfer.financialBankDetails.routingCode?.let { 
                    if (it.isBlank()) return
                } ?: return
            }

            if (isSwiftCodeRequired) {
                transfer.financialBankDetails.swiftCode?.let { 
                    if (it.isBlank()) return
                } ?: return
            }

            if (isCityRequired) {
                // The city requirement is checked against beneficiary phone.
                transfer.beneficiaryDetails.phone?.let { 
                    if (it.isBlank()) return
                } ?: return
            }

            if (isBsbRequired) {
                transfer.beneficiaryDetails.taxId?.let { 
                    if (it.isBlank()) return
                } ?: return
            }

            // For countries without manual entry, a required purpose must be set, and OTHER also
            // needs a non-blank otherPurpose.
            if (!isManualEntry && isPurposeRequired && transfer.purposeOfPayment == null) {
                return
            }

            if (!isManualEntry && isPurposeRequired && transfer.purposeOfPayment == ExpenseCategory.OTHER) {
                transfer.otherPurpose?.let { 
                    if (it.isBlank()) return
                } ?: return
            }

            // Manual-entry countries always need otherPurpose, whether or not a purpose is
            // required.
            if (isManualEntry) {
                transfer.otherPurpose?.let { 
                    if (it.isBlank()) return
                } ?: return
            }
        }

        // Reached only when every check above passed.
        view.setReceiverEnabled(true)
    }

}
