/*
 * Row of type SCHEDULED_FOOTER in the transaction history list; it holds no data, so isSameContent
 * is true for any other ScheduledFooterItem and false for anything else.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory;

public final class ScheduledFooterItem implements TransactionHistoryAdapter.TransactionHistoryItem {

    @Override
    public TransactionHistoryAdapter.TransactionHistoryItemType getType() {
        return TransactionHistoryAdapter.TransactionHistoryItemType.SCHEDULED_FOOTER;
    }

    @Override
    public boolean isSameContent(TransactionHistoryAdapter.TransactionHistoryItem other) {
        return other instanceof ScheduledFooterItem;
    }
}
