/*
 * Display contract for the insurance policy list: the rows, a loading flag and load errors.
 */
package com.valnonix.mobilebankingkit.ui.accounts.insurance;

import java.util.List;

public interface InsuranceView {

    void showPolicies(List<? extends InsuranceAdapter.InsuranceItem> insuranceItems);

    void setLoading(boolean isLoading);

    void showError(Throwable throwable);
}
