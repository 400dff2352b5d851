/*
 * Declares what an account-information screen exposes: its item list, bottom sheet title, loading
 * overlay and panel visibility.
 */
package app.accountinfo2;

import java.util.List;

public interface AccountListView {
    void setAccountInformationList(List<AccountInformationItem> list);

    void setBottomSheetTitle(String title);

    void setLoadingOverlayVisible(boolean visible);

    void setPanelVisible(boolean visible);
}
