/*
 * Declares the screen-side operations of a quick transfer flow on top of BaseView: toggling the
 * loading overlay, refresh, recipient, amount and submit states, and showing a transfer, its fee
 * and a confirmation. Account data arrives with FeatureToggles for source validation and detail
 * loading, and the interface itself enforces no call order.
 */
package app.transfer.view;

import app.data.FeatureToggles;

import app.startup.BaseView;

import android.content.Intent;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer;

public interface QuickTransferView2 extends BaseView {
    void launchIntent(Intent stepUpIntent);

    void setLoadingOverlayVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void showQuickTransferDetails(QuickTransfer quickTransfer);

    void validateTransferSource(AccountBasicData accountBasicData, FeatureToggles configProvider);

    void loadAccountDetails(AccountBasicData accountBasicData, FeatureToggles configProvider);

    void setRecipientVisible(boolean visible);

    void setAmountFieldEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    void showTransferFee(double transferFee);

    void showConfirmation();

    void goBack();

    void clearInputs();
}
