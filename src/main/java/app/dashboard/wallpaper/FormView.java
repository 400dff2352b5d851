/*
 * Lets a caller drive a form screen: clear it, enable submit, and show retry, summary, success or
 * saved details.
 */
package app.dashboard.wallpaper;

public interface FormView {

    void showRetry();

    void dismissSummary();

    void showSummary();

    void clearForm();

    void hideSuccess();

    void showSuccess();

    void showSavedDetails(String title, String subtitle, boolean checked);

    void setSubmitEnabled(boolean enabled);

}
