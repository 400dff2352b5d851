/*
 * Contract for a screen that hosts the side menu, dashboard lists, a payment flow, and loading,
 * empty and error states. Every method except getSideMenuItems and isLoggedIn returns nothing, so
 * those two are the only values the implementer hands back to its caller.
 */
package app.sidemenu2;

import app.dashboard.DashboardShortcut;

import app.deeplink.DeepLink;

import advert.DashboardAdvert;

import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem;
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption;

import java.util.List;

public interface SideMenuView {
    void setTransferPaymentView(DrawerOption option);
    void setTitleRes(int titleRes);
    void refreshMenu();
    void refreshView();
    void refreshLegacyView();
    void showConfirmation();
    /**
     * Returns the menu entries the view currently holds. It is one of the two queries in this
     * contract.
     */
    List<SideMenuItem> getSideMenuItems();
    void showSideMenu();
    void hideSideMenu();
    void showSideMenuItems(List<SideMenuItem> menuItems);
    void showLoadingFooter();
    void onLogout();
    void onPaymentCancelled();
    void onBackPressed();
    void showPaymentSummary(DeepLink deepLink);
    void onResume();
    void navigateToHome();
    void dismissDialog();
    void hideKeyboard();
    void showEmptyState();
    void showRetry();
    void hideEmptyState();
    void setRefreshing(boolean refreshing);
    /**
     * Both this method and showPaymentItems take the same DashboardShortcut list type, so the
     * method chosen decides where the items appear.
     */
    void showAccountItems(List<DashboardShortcut> shortcuts);
    void showPaymentItems(List<DashboardShortcut> shortcuts);
    /**
     * Despite the parameter name, the list holds DashboardAdvert values.
     */
    void showTransactions(List<DashboardAdvert> transactions);
    void refreshAccounts();
    void onSubmit();
    void confirmPayment();
    void onRetry();
    void showToast(String message);
    void showMessage(String message);
    void showMessageRes(int messageRes);
    void showProgress();
    void showContent();
    void hideProgress();
    /**
     * Recipient, reference, amount, fees and balance all arrive as strings, in this order, rather
     * than as numbers.
     */
    void showPaymentDetails(String recipient, String reference, String amount, String fees, String balance);
    void showAccountsLoaded();
    void clearInput();
    void dismissScreen();
    void setSubmitEnabled(boolean enabled);
    void navigateBack();
    void showTitle(String title);
    void showNetworkError();
    void hideContent();
    void showSuccess();
    void clearErrors();
    /**
     * The only boolean query in the contract.
     */
    boolean isLoggedIn();
}
