/*
 * Declares what a transfer request list screen offers: label builders that turn a raw value or a
 * count into display text, refresh and empty-state toggles, and display of the total amount, the
 * request ids and the row items.
 */
package accountfilter;

import model.status.PayeeType;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.ui.m2stransferrequests.TransferRequestsAdapter;

import java.util.List;

public interface TransferRequestListView extends BaseView {
    String getRequestAmountLabel(String value);

    String getRequestCountLabel(int count);

    String getRequestDateLabel(String value);

    String getRequestStatusLabel(String value);

    String getRequestTypeLabel(String value);

    void setRefreshing(boolean refreshing);

    void setRequestsEmptyVisible(boolean visible);

    /**
     * The amount arrives as a double together with its PayeeType.
     */
    void showRequestAmount(double amount, PayeeType currency);

    void showRequestIds(List<String> ids);

    /**
     * Accepts a list of any subtype of the adapter's row model.
     */
    void showRequestItems(List<? extends TransferRequestsAdapter.TransferRequestViewModel> items);
}
