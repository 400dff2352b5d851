package accountfilter;

import dates.ApiDate;

import transferstatus.TransferRequestStatus;

import app.startup.BaseView;

import accountlist.AccountBottomSheetViewModel;

import java.util.List;

public interface TransferFormView extends BaseView {
    void clearForm();

    String formatAmount(String amount, boolean flag);

    void setAmount(ApiDate date, long amount);

    void setSubmitEnabled(boolean enabled);

    /**
     * endDate is a nullable Long, unlike the ApiDate start; totalAmount is a primitive long.
     */
    void showAmountRange(ApiDate startDate, Long endDate, long totalAmount);

    void showFeeOptions(List<AccountBottomSheetViewModel> fees);

    void showReference(String ref);

    /**
     * Takes the same labels, status and date range that TransferRequestActions.confirmTransfer
     * receives.
     */
    void showTransferPreview(String feeLabel, String amountLabel, String referenceLabel, TransferRequestStatus status, ApiDate startDate, ApiDate endDate);

    void showTransferType(TransferRequestStatus status);

    String getSourceAccountLabel();

    String getTargetAccountLabel();
}
