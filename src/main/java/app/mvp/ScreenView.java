/*
 * Declares what a screen can be told to do: switch between loading, content, error and success
 * states, show a message, and read or set its input text, check state, button state and progress
 * indicator.
 */
package app.mvp;

public interface ScreenView {
    void showLoading();

    void hideLoading();

    void showContent();

    void showError();

    void showMessage(String message);

    void showSuccess();

    String getInputText();

    void setInputText(String text);

    void clearInput();

    boolean isChecked();

    void setChecked(boolean checked);

    void setButtonEnabled(boolean enabled);

    void setProgressVisible(boolean visible);
}
