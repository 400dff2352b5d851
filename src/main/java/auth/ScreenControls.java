/*
 * Screen contract for refresh, dismiss, dialog, pause, input clearing and interactivity, plus
 * loading and enabled queries.
 */
package auth;

public interface ScreenControls {

    void refresh();

    void dismiss();

    void showDialog();

    void setInteractive(boolean interactive);

    void pause();

    boolean isLoading();

    boolean isEnabled();

    void clearInput();
}
