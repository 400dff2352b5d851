/*
 * Display calls for a device list: loading and refresh state, content and empty state, header
 * items, messages, title, and an error given a deviceId string.
 */
package app.device;

import java.util.List;

public interface DeviceView {
    void clearDevices();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void showContent();

    void showDevices();

    void showEmptyState();

    void showHeaders(List<DeviceItem> items);

    void showMessage(String message);

    void showTitle(String title);

    void showError(String deviceId);
}
