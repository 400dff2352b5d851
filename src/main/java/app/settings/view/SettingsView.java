/*
 * Display contract for a settings screen: progress and error banner, a switch that can be set and
 * read back, PIN and biometric prompts, field errors, save feedback, and navigation.
 */
package app.settings.view;

public interface SettingsView {
    void showProgress();
    void hideProgress();

    void showErrorBanner();

    void setSwitchChecked(boolean checked);
    boolean isSwitchChecked();

    void showPinPrompt();
    void hidePinPrompt();
    void showBiometricPrompt();

    void showEmailError(String msg);

    /**
     * Unlike the other field errors, this one takes no message.
     */
    void showPhoneError();
    void showAddressError(String msg);
    void showPasswordError(String msg);

    void showSaveSuccess();
    void showNotificationsOn();

    void clearFields();
    void hideKeyboard();

    void showLogoutDialog();
    void navigateBack();
    void finishScreen();
}
