/*
 * A BaseView for payees. It toggles progress, loading, refresh, search and the add button, and
 * shows one payee, a payee list, TinCountry types, or an empty search result.
 */
package app.payee.ui;

import member.TinCountry;

import app.startup.BaseView;

import java.util.List;

public interface PayeeView extends BaseView {
    void hideProgress();

    void setAddButtonVisible(boolean visible);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    void setSearchEnabled(boolean enabled);

    void showPayee(TinCountrySelectionViewModel tinCountrySelectionViewModel);

    void showPayeeTypes(List<TinCountry> types);

    void showPayees(List<TinCountrySelectionViewModel> payees);

    void showProgress();

    void showSearchEmpty();
}
