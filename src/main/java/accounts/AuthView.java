/*
 * View contract for an auth screen: progress, errors, messages, form reset, account selection, and
 * suggestion lookup returning an RxJava Single.
 */
package accounts;

import features.AccountModel;

import io.reactivex.Single;

public interface AuthView {
    void showProgress();

    void hideProgress();

    void showError(String message);

    boolean onAccountSelected(AccountModel account);

    void showMessage(String message);

    void clearForm();

    public Single<String> fetchSuggestions(String query);
}
