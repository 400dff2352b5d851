/*
 * Contract for a history screen: item list, empty state, duration text, app label, refresh and
 * registration.
 */
package appdetail;

import java.util.List;

public interface HistoryView {
    void showRegistration();

    void onRefresh();

    boolean isEmpty();

    void showEmptyState();

    String formatDuration(long value);

    String getAppLabel();

    void showItems(List<AppDetailItem> items);
}
