/*
 * View contract for a PayID creation screen: callers read the entered PayID and creation details,
 * and drive loading, error, success, keyboard and navigation states.
 */
package app.payid2;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails;

/**
 * View for creating a PayID.
 */
public interface PayIdCreationView extends BaseView {
    String getPayId();

    PayIdCreationDetails getCreationDetails();

    void setLoading(boolean loading);

    void navigateBack();

    void showLoading();

    void showError();

    void hideKeyboard();

    void showSuccess();

    void close();

    void onNext();
}
