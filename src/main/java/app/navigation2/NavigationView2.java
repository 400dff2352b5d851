/*
 * View contract for moving between home, details and pages, finishing, and showing alerts.
 */
package app.navigation2;

public interface NavigationView2 {
    void showHome();

    void showDetails();

    void openPage(String pageId);

    void finish();

    void showAlert(String message);
}
