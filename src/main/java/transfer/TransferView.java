/*
 * View contract for the transfer screen: it sets the from and to accounts, toggles the next and
 * update buttons, and resets or dismisses its dialog. It also exposes labels and Kotlin function
 * listeners, one for Next and one taking an account with its type.
 */
package transfer;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import account.AccountType;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface TransferView {
    void dismissDialog();

    String getTransferAccountsLabel();

    Function0<Unit> getTransferNextClickedListener();

    String getTransferOneAccountSelectedLabel();

    String getTransferTowAccountsSelectedLabel();

    Function2<AccountBasicData, AccountType, Unit> getUpdateTransferAccountListener();

    void reset();

    void setFromAccount(AccountBasicData accountBasicDataComparable);

    void setNextButtonVisible(boolean visible);

    void setToAccount(AccountBasicData accountBasicDataComparable);

    void setUpdateButtonVisible(boolean visible);
}
