/*
 * Screen contract for a loading state, one or several source accounts, or a no-accounts message.
 */
package app.roundup2;

import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount;

import java.util.List;

public interface RoundUpView {
    void setLoading(boolean loading);

    void showNoAccounts();

    void showSourceAccount(RoundUpSourceAccount source);

    void showSourceAccounts(List<RoundUpSourceAccount> sourceAccounts);
}
