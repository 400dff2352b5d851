package app.sidemenu2;

import advert.BannerAdvert;

import app.dashboard.DashboardShortcut;
import app.menu.MenuItem2;

import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem;
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption;

/**
 * What the first dashboard asks of DashboardPresenter: loading its parts, and handling taps on the
 * side menu, the quick actions, the shortcuts and the adverts.
 */
public interface SideMenuMarker {

    void loadDashboard();

    void loadAccounts();

    void loadSideMenu();

    void loadFailedPaymentCount();

    void onViewReady();

    void onResume();

    void onSideMenuItemTapped(SideMenuItem menuItem);

    void onSideMenuSubmenuClosed(SideMenuItem currentMenuItem);

    void onDrawerOptionSelected(DrawerOption drawerOption);

    void onFailedPaymentsTapped();

    void onBpayTapped();

    void onInternationalTapped();

    void onTransferTapped();

    void onPayAnyoneTapped();

    void onBraraVioSettingsTapped();

    void onBraraVioSetupSelected();

    void onSelectedAccountTapped();

    void onQuickActionSelected(MenuItem2 dashboardQuickAction);

    void onShortcutSelected(DashboardShortcut shortcut);

    void onAdvertTapped(BannerAdvert advert);
}
