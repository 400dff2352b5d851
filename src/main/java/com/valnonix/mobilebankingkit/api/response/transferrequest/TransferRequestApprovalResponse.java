package com.valnonix.mobilebankingkit.api.response.transferrequest;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest;

/**
 * Outcome of approving a transfer request: the request itself, whether it was processed, and its
 * receipt.
 */
public abstract class TransferRequestApprovalResponse {
    public static final int $stable = 0;

    /**
     * transfer request
     */
    public abstract TransferRequest getTransferRequest();

    /**
     * is transfer request processed
     */
    public abstract boolean getProcessed();

    /**
     * receipt information of transfer request
     */
    public abstract Receipt getReceipt();
}
