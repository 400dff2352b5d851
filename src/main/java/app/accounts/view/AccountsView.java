/*
 * Declares what an accounts screen must support, extending BaseView. It has boolean toggles for
 * list and overlay interaction and for the retry, loading, swipe-refresh, empty and overlay
 * states. It also renders AccountItem lists, empty or error results, and an account's details or
 * options, and launches an Intent.
 */
package app.accounts.view;

import app.startup.BaseView;

import android.content.Intent;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

import java.util.List;

import app.accounts.list.AccountItem;
import app.data.FeatureToggles;

public interface AccountsView extends BaseView {

    void setListEnabled(boolean enabled);
    void setOverlayEnabled(boolean enabled);

    void setRetryVisible(boolean visible);
    void setLoading(boolean show);
    void setSwipeRefresh(boolean show);
    void setEmptyVisible(boolean visible);
    void setLoadingOverlayVisible(boolean visible);

    void setAccountsRefreshing(boolean show);
    void showAccounts(List<AccountItem> items);
    void showAccountsEmpty();
    void showAccountsError();

    /**
     * Both account actions take the FeatureToggles along with the account data.
     */
    void showAccountDetails(AccountBasicData account, FeatureToggles toggles);
    void showAccountOptions(AccountBasicData account, FeatureToggles toggles);

    void launchIntent(Intent intent);
}
