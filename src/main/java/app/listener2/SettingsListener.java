/*
 * Declares callbacks for a verification flow with an SMS code challenge: events such as verified,
 * new SMS sent or empty code, switches for the code input and submit controls, and navigation
 * actions.
 */
package app.listener2;

public interface SettingsListener
{
    void onVerified();
    void showSmsChallenge();
    void setExtraOptionVisible(boolean value);
    void setSubmitVisible(boolean value);
    String getIdentifier();
    void onNewSmsSent();
    void onEmptyCode();
    void setSubmitEnabled(boolean value);
    void onRemove();
    void setCodeInputEnabled(boolean value);
    void onBack();
    void onDismiss();
    void setHidden(boolean value);
    void onInfo(String value);
    void onKill();
    void onMenu();
    void onSecondaryAction();
    void onViewChanged();
}
