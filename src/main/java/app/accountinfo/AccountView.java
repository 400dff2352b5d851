/*
 * Declares what an account information screen must support: progress, overlay and enabled state,
 * the item list, account, amount, balance, payment, count and summary output, an empty state,
 * opening a Uri, and refresh.
 */
package app.accountinfo;

import android.net.Uri;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.payment.Payment;

import java.util.List;

public interface AccountView {
    void hideProgress();
    void openLink(Uri uri);
    void setAccountInformationList(List<AccountInfoItem> list);
    void setBottomSheetTitle(String title);
    void setEnabled(boolean enabled);
    void setLoadingOverlayVisible(boolean visible);
    void showAccount(AccountBasicData accountBasicData);
    /**
     * The sign flag comes second here but first in showBalance, so the two argument orders must
     * not be mixed up.
     */
    void showAmount(double amount, boolean negative, AccountBasicData accountBasicData);
    void showBalance(boolean negative, double balance, boolean highlight, AccountBasicData accountBasicData);
    void showCount(int count);
    void showEmpty();
    void showPayment(Payment payment);
    void showSummary(int title, int body, int emptyText);
    void refresh();
}
