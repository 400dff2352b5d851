/*
 * Declares what an international-transfer screen shows: its loading and no-accounts states, the
 * payment accounts to pick from, an error text, and the details and summary of an
 * InternationalTransfer.
 */
package payment.intltransfer;

import app.payment.accountlist.PaymentAccountItem;

import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer;

import java.util.List;

public interface ImtTransferView {
    void setLoadingVisible(boolean visible);

    void setNoAccountsMessageVisible(boolean visible);

    void showAccounts(List<PaymentAccountItem> list);

    void showError(CharSequence charSequence);

    void showTransferDetails(InternationalTransfer internationalTransfer);

    void showTransferSummary(InternationalTransfer internationalTransfer);
}
