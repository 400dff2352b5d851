package accountfilter;

import dates.ApiDate;

import transferstatus.TransferRequestStatus;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest;

public interface TransferRequestActions {
    /**
     * Parameters line up one for one with TransferFormView.showTransferPreview.
     */
    void confirmTransfer(String feeLabel, String amountLabel, String referenceLabel, TransferRequestStatus transferRequestStatus, ApiDate startDate, ApiDate endDate);

    void submitTransferRequest(TransferRequest transferRequest);
}
