package com.valnonix.mobilebankingkit.api.response.transferrequest

import org.threeten.bp.LocalDateTime

/**
 * Abstract receipt; subclasses supply the receipt number and its time.
 */
abstract class Receipt {
    /**
     * receipt number
     */
    abstract val receiptNumber: String

    /**
     * time of the receipt
     */
    abstract val time: LocalDateTime
}
