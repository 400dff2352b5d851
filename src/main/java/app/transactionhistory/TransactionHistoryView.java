/*
 * Declares the transaction history screen: result clearing and display, a loading toggle, a date
 * picker given a Disposable, filter enabling and options, errors, localized label, date, amount
 * and status lookups by key, and the selected tab index.
 */
package app.transactionhistory;

import io.reactivex.disposables.Disposable;
import app.startup.BaseView;

import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryAdapter;

import java.util.List;

public interface TransactionHistoryView extends BaseView {

   void clearResults();

   void showTransactions(List<? extends TransactionHistoryAdapter.TransactionHistoryItem> transactions);

   void setLoadingVisible(boolean visible);

   void showDatePicker(Disposable disposable);

   void setFilterEnabled(boolean enabled);

   void showFilterOptions(List<String> options);

   void showError(String message);

   String getLocalizedLabel(String key);

   String getLocalizedDate(String key);

   String getLocalizedAmount(String key);

   String getLocalizedStatus(String key);

   int getSelectedTabIndex();
}
