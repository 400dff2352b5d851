/*
 * Declares presenter entry points for lifecycle, enabling, retry and cancel. onConfirm and
 * onSubmit each take an admin PIN, a reboot flag and a ResultCallback2 for the outcome.
 */
package app.presenter;

public interface ActionPresenter {
    public void onCancel();
    public void onConfirm(String adminPin, boolean performReboot, ResultCallback2 callback);
    public void onEnabled(boolean isEnabled);
    public void onRetry();
    public void onStart();
    public void onStop();
    public void onSubmit(String adminPin, boolean performReboot, ResultCallback2 callback);
    public void onToggle(boolean isEnabled, boolean showProgressFlag);
}
