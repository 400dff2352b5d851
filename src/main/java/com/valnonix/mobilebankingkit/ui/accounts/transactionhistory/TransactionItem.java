package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

import dates.DateUtils;

/**
 * List row that holds a position and its DateUtils value. Both are set once in the constructor and
 * exposed only through getters.
 */
public final class TransactionItem implements TransactionHistoryAdapter.TransactionHistoryItem {

    private final DateUtils transaction;

    private final int position;

    @Override
    public TransactionHistoryAdapter.TransactionHistoryItemType getType() {
        return TransactionHistoryAdapter.TransactionHistoryItemType.FOOTER;
    }

    @Override
    public boolean isSameAs(TransactionHistoryAdapter.TransactionHistoryItem other) {
        if (other instanceof TransactionItem) {
            int position = ((TransactionItem) other).position;
            return true;
        }
        return false;
    }

    public TransactionItem(int position, DateUtils transaction) {
        this.position = position;
        this.transaction = transaction;
    }

    public final DateUtils getTransaction() {
        return this.transaction;
    }

    public final int getPosition() {
        return this.position;
    }
}
