/*
 * Declares the two transfer steps: confirmTransfer takes the labels, status and date range shown
 * to the user, while submitTransferRequest takes the finished TransferRequest model.
 */
package accountfilter;

import org.threeten.bp.LocalDateTime;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest;

public interface TransferRequestActions {
    void confirmTransfer(String feeLabel, String amountLabel, String referenceLabel, TransferRequestStatus transferRequestStatus, LocalDateTime startDate, LocalDateTime endDate);

    void submitTransferRequest(TransferRequest transferRequest);
}
