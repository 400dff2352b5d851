/*
 * Display contract for a deposit account's information screen: a header with BSB and account
 * number, info rows, loading, disclaimer, closing, and navigation to rename, PDF, information and
 * failure screens.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo;

import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct;

import java.util.List;

public interface AccountInfoView {

    void openPdfWebview();

    void openRename(DepositAccountProduct depositAccountProduct);

    void showLoading(boolean isEnabled);

    void openInformation();

    void openFailScreen();

    void showAccountInfos(List<? extends AccountInfoAdapter.AccountInfoItem> items);

    void close();

    void setupDisclaimer();

    void showHeader(String bsb, String accountNumber);
}
