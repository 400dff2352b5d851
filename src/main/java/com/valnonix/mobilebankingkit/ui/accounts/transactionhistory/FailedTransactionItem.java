package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

/**
 * List row for the account's failed payments, with their count.
 */
public final class FailedTransactionItem implements TransactionHistoryAdapter.TransactionHistoryItem {

    private final int failedCount;

    @Override
    public TransactionHistoryAdapter.TransactionHistoryItemType getType() {
        return TransactionHistoryAdapter.TransactionHistoryItemType.FAILED_TRANSACTION;
    }

    @Override
    public boolean isSameContent(TransactionHistoryAdapter.TransactionHistoryItem other) {
        // Two FailedTransactionItems match only when their counts are equal.
        return other instanceof FailedTransactionItem
                && ((FailedTransactionItem) other).failedCount == this.failedCount;
    }

    public FailedTransactionItem(int failedCount) {
        this.failedCount = failedCount;
    }

    public final int getFailedCount() {
        return this.failedCount;
    }
}
