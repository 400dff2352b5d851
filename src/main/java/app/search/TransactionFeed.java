/*
 * Returns a ConfigProvider of items for an account source presenter, and decides for each
 * transaction item whether it can be edited or deleted.
 */
package app.search;

import app.feed.AccountInfoView;
import app.sources.AccountSourcePresenter;
import app.streams.ConfigProvider;
import app.transactions.TransactionItem;

public interface TransactionFeed {
    ConfigProvider<AccountInfoView> observeItems(AccountSourcePresenter accountSourcePresenter);

    boolean isEditable(TransactionItem transactionItem);

    boolean isDeletable(TransactionItem transactionItem);
}
