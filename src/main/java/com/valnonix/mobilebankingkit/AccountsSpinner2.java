/*
 * Shows the accounts in a drop-down through an AccountsAdapter and keeps the account number of the
 * current choice. initialize requires an Activity context; it starts the first load, installs the
 * adapter and a selection listener, and resets the filter to all accounts. After each load or
 * reload the remembered number is selected again, and a selection with a non-empty number is
 * reported to the listener. Enabling or disabling the spinner also turns the adapter's quick
 * actions on or off.
 */
package com.valnonix.mobilebankingkit;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

public class AccountsSpinner2 extends AppCompatSpinner {
    private AccountsAdapter adapter;
    /**
     * Kept even when no row matches, so a later load can select it.
     */
    private String selectedAccount;

    private AccountSelectionListener listener;

    public AccountsSpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
      initialize(context);
    }

    public AccountsSpinner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Both callbacks run after the adapter has stored the new list, so the remembered account is
     * looked up among the new rows.
     */
    private void onAccountsLoaded(List<AccountBasicData> accounts) {
        selectAccount(selectedAccount);
    }

    private void onAccountsRefreshed(List<AccountBasicData> accounts) {
        selectAccount(selectedAccount);
    }

    /**
     * Narrows the return type so callers get the AccountsAdapter without casting.
     */
    @Override
    public AccountsAdapter getAdapter() {
            return adapter;
        }

    public String getSelectedAccountNumber() {
            return selectedAccount;
        }

    /**
     * Called by both constructors. Any context that is not an Activity throws, because the adapter
     * starts activities from it.
     */
    public void initialize(Context context) {

        if (!(context instanceof Activity)) {
            throw new RuntimeException("Account Spinner initialised with a Context that wasn't an Activity.");
        }

        adapter = new AccountsAdapter((Activity) context, false);
        adapter.loadAccounts().subscribe(accounts -> onAccountsLoaded(accounts), Timber::e);
        setAdapter(adapter);

        this.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The number is stored before the empty check, so an empty number is remembered
                // but not reported.
                AccountBasicData account = (AccountBasicData) adapter.getItem(pos);

                selectedAccount = account.getAccountNumber();

                if (!selectedAccount.equals("")) {
                    if (listener != null) {
                        listener.onAccountSelected(account);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        adapter.setFilterMode(AccountsAdapter.SELECTION_MODE_ALL);
    }

    public void reloadAccounts() {
        adapter.loadAccounts().subscribe(accounts -> onAccountsRefreshed(accounts), Timber::e);
    }

    /**
     * A null number changes nothing. Otherwise the number is stored and the first row whose number
     * matches it, ignoring case, is selected; "ab12" matches "AB12".
     */
    public void selectAccount(String accountNumber) {

        if (accountNumber != null) {
            int nCount = adapter.getCount();
            selectedAccount = accountNumber;
            for (int i = 0; i < nCount; i++) {

                AccountBasicData account = (AccountBasicData) adapter.getItem(i);

                if (accountNumber.equalsIgnoreCase(account.getAccountNumber())) {
                    this.setSelection(i);
                    return;
                }
            }
        }
    }

    public interface AccountSelectionListener {
        void onAccountSelected(AccountBasicData account);
    }

    public void setAccountsSpinnerListener(AccountSelectionListener listener) {
        this.listener = listener;
    }


    /**
     * A disabled spinner also tells the adapter to hide its quick actions.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        adapter.setShowQuickActions(enabled);
    }

    /**
     * Passes the listener to the adapter as its action listener, which gets the account number
     * when a row's action button is tapped.
     */
    public void setQuickActionListener(AccountsAdapter.AccountActionListener onAction) {
        adapter.setActionListener(onAction);
    }

    /**
     * The mode decides which rows the adapter reports as enabled.
     */
    public void setSelectionMode(int selectionMode) {
        adapter.setFilterMode(selectionMode);
    }

}
