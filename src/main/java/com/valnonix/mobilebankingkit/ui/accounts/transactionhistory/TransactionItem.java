package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

import org.threeten.bp.LocalDate;

/**
 * Footer row: a message (its string resource, which takes the date as its argument when there is
 * one) and the date that the loaded history reaches back to.
 */
public final class TransactionItem implements TransactionHistoryAdapter.TransactionHistoryItem {

    private final LocalDate date;

    private final int messageRes;

    @Override
    public TransactionHistoryAdapter.TransactionHistoryItemType getType() {
        return TransactionHistoryAdapter.TransactionHistoryItemType.FOOTER;
    }

    @Override
    public boolean isSameContent(TransactionHistoryAdapter.TransactionHistoryItem other) {
        if (other instanceof TransactionItem) {
            int position = ((TransactionItem) other).messageRes;
            LocalDate otherDate = ((TransactionItem) other).date;
            return position == messageRes && (date == null ? otherDate == null : date.equals(otherDate));
        }
        return false;
    }

    public TransactionItem(int messageRes, LocalDate date) {
        this.messageRes = messageRes;
        this.date = date;
    }

    public final LocalDate getDate() {
        return this.date;
    }

    public final int getMessageRes() {
        return this.messageRes;
    }
}
