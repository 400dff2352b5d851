/*
 * Declares list presenter events for lifecycle, loading, refresh, reset, selection and navigation.
 * It adds setters for busy and visible state, and showItems, which takes a list of
 * BraraVioAccountSetting.
 */
package app.presenter;

import java.util.List;

public interface ListPresenter {
    public void onBack();
    public void onClick();
    public void onDismiss();
    public void onLoad();

    public void onRefresh();

    public void onReset();
    public void onSelect(boolean isSelected);
    public void onStart();
    public void onStop();
    public void setBusy(boolean busyFlag);
    public void setVisible(boolean visible);
    public void showItems(List<BraraVioAccountSetting> accountSettings);
}
