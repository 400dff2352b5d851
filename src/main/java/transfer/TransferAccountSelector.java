/*
 * Selection contract for transfers: clear the choice, or pick an account together with its account
 * type.
 */
package transfer;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import account.AccountType;

public interface TransferAccountSelector {

    void clearSelection();

    void setSelectedAccount(AccountBasicData accountBasicDataComparable, AccountType accountType);
}
