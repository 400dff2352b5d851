package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

/**
 * List row for a failed transaction, tied to a position.
 */
public final class FailedTransactionItem implements TransactionHistoryAdapter.TransactionHistoryItem {

    private final int position;

    @Override
    public TransactionHistoryAdapter.TransactionHistoryItemType getType() {
        return TransactionHistoryAdapter.TransactionHistoryItemType.FAILED_TRANSACTION;
    }

    @Override
    public boolean isSameAs(TransactionHistoryAdapter.TransactionHistoryItem other) {
        // Position is ignored here, so every FailedTransactionItem matches every other one.
        return other instanceof FailedTransactionItem;
    }

    public FailedTransactionItem(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }
}
