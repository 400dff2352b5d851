/*
 * Screen contract for a receiver-details form. Setters push field text and enabled, visible or
 * checked flags into the form, and the show and hide methods switch between progress, error,
 * confirmation, done and no-countries states. It extends BaseView, and only an implementing screen
 * gives these calls behaviour; the interface itself fixes no call order.
 */
package app.imt.transfer;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.imt.Country;

public interface ReceiverDetailsView extends BaseView {
    void clearForm();

    void hideError();

    void hideKeyboard();

    void setAccountEnabled(boolean enable);

    void setAccountNumber(String accountNumber);

    void setAddress(String s);

    void setAddressRequired(boolean required);

    void setAgreed(boolean agreed);

    void setAmount(String s);

    void setBankName(String bankName);

    void setBicCode(String s);

    void setBranch(String branch);

    void setBsb(String s);

    void setCheckboxChecked(boolean checked);

    void setCity(String s);

    /**
     * Takes the whole Country object, while setCountryName takes only a String.
     */
    void setCountry(Country country);

    void setCountryEnabled(boolean enable);

    void setCountryName(String countryName);

    void setCurrency(String currency);

    void setDescription(String s);

    void setEditable(boolean enable);

    void setEmail(String email);

    void setFieldsVisible(boolean visible);

    void setFirstName(String firstName);

    void setIban(String iban);

    void setLastName(String lastName);

    void setLoadingEnabled(boolean enable);

    void setMessageText(String messageText);

    void setNameEnabled(boolean enable);

    void setNote(String note);

    void setPayeeName(String payeeName);

    void setPhone(String phone);

    /**
     * setPostcode is a separate method, so an implementation has to provide both.
     */
    void setPostalCode(String postalCode);

    void setPostcode(String postcode);

    void setPurposeEnabled(boolean enable);

    void setReceiverEnabled(boolean enable);

    void setRefreshEnabled(boolean enable);

    void setReference(String s);

    /**
     * The parameter is a String, so any formatting of the routing value happens before the call.
     */
    void setRouting(String decimalText);

    void setSaveRecipient(boolean isRecipient);

    void setState(String s);

    void setStreet(String s);

    void setSubmitEnabled(boolean enable);

    void setSubtitle(String subtitle);

    void setSwiftCode(String swiftCode);

    void setTitleText(String titleText);

    /**
     * Separate from setSubmitEnabled; the interface does not link a valid state to the submit
     * button.
     */
    void setValid(boolean valid);

    void setVisibleState(boolean state);

    void showConfirmation();

    void showDone();

    void showError();

    void showNoCountries();

    void showProgress();
}
