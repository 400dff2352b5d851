package com.valnonix.mobilebankingkit.api.response.transferrequest;

import org.threeten.bp.LocalDateTime;

/**
 * Abstract receipt; subclasses supply the receipt number and its time.
 */
public abstract class Receipt {
    public static final int $stable = 0;

    /**
     * receipt number
     */
    public abstract String getReceiptNumber();

    /**
     * time of the receipt
     */
    public abstract LocalDateTime getTime();
}
