package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo;

import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct;

import java.util.List;

/**
 * Display contract for the account info step of opening an account, covering terms, product
 * details, the continue action and the assigned number.
 */
public interface AccountInfoView {

    void showTermsDialog();

    void showProductDetails(DepositAccountProduct depositAccountProduct);

    void setContinueEnabled(boolean isEnabled);

    void onContinue();

    void hideTerms();

    void showAccountInfoItems(List<? extends AccountInfoAdapter.AccountInfoItem> items);

    void close();

    void clearFields();

    /**
     * The number is passed as two separate strings, bsb and accountNumber.
     */
    void showAccountNumber(String bsb, String accountNumber);
}
