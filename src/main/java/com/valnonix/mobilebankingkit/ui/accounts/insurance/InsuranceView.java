package com.valnonix.mobilebankingkit.ui.accounts.insurance;

import java.util.List;

/**
 * Display contract for the insurance list and its loading and error states.
 */
public interface InsuranceView {

    void showInsurance(List<? extends InsuranceAdapter.InsuranceItem> insuranceItems);

    void setInsuranceLoading(boolean isLoading);

    void showError(Throwable throwable);
}
