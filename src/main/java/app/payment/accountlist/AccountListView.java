package app.payment.accountlist;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

import account.AccountUpdateAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * An account list of the payment form, as {@link PaymentAccountListPresenter} drives it.
 */
public interface AccountListView {

    String getBpayAccountsLabel();

    String getPayAccountAccountsLabel();

    String getPayAliasAccountsLabel();

    String getPayMemberAccountsLabel();

    /**
     * Receives the picked account, with END_T0_END_ID when its end-to-end id step follows, or null.
     */
    Function2<AccountBasicData, AccountUpdateAction, Unit> getUpdateAccountListener();

    void setUpdateAccountListener(Function2<AccountBasicData, AccountUpdateAction, Unit> listener);

    void setLoadingOverlayVisible(boolean visible);

    void setNoAccountsMessageVisible(boolean visible);

    void showAccountItems(List<PaymentAccountItem> accountItems);
}
