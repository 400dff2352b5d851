/*
 * Payee operations. fetchPayee and getPayees return an RxJava Disposable that the caller can
 * dispose to cancel the work; add and update take a TinCountrySelectionViewModel.
 */
package app.payee.ui;

import io.reactivex.disposables.Disposable;

import app.tax.TaxCountry;

public interface PayeeRepository {
    void addPayee(TinCountrySelectionViewModel tinCountrySelectionViewModel);

    void clearPayees();

    void deletePayee(String id);

    Disposable fetchPayee(String id, TaxCountry taxCountry);

    Disposable getPayees();

    void updatePayee(TinCountrySelectionViewModel tinCountrySelectionViewModel);
}
