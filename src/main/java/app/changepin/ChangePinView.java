/*
 * Operations a change-PIN presenter uses to drive its screen. It reads the current, new and
 * confirmed PIN entries, sets field and submit enablement, texts, masking and length limits, and
 * reports progress, errors, messages or success, or closes the screen.
 */
package app.changepin;

public interface ChangePinView {

  void hideKeyboard();

  void clearPin();

  String getPin();

  String getNewPin();

  String getConfirmPin();

  void setPinFieldsEnabled(boolean enabled);

  void setMaxPinLength(int length);

  void setSubmitEnabled(boolean enabled);

  void setHint(String hint);

  void setButtonText(String text);

  void setSubtitle(String text);

  void setShowPassword(boolean showPassword);

  void setPinMasked(boolean masked);

  void setCurrentPin(String text);

  void setConfirmPin(String text);

  void setNewPin(String text);

  void showProgress();

  void setLoading(boolean loading);

  void showError(String message);

  void showSuccess();

  void finishScreen();

  void showPinError(String message);

  void showMessage(String message);

  void showTitle(String text);

}
