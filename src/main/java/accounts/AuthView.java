package accounts;

import model.AccountModel;

import Md.p_2;

/**
 * View side of the auth screen: progress, errors, messages, form reset and suggestion lookup.
 */
public interface AuthView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    boolean onAccountSelected(AccountModel account);

    void showMessage(String message);

    void clearForm();

    public p_2<String> fetchSuggestions(String query);
}
