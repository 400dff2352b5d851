package app.listener2;

/**
 * Mostly no-argument callbacks and boolean setters; getIdentifier is the only method returning a
 * value.
 */
public interface SettingsListener
{
    void onAlpha();
    void onDisplay2();
    void setFlagTwo(boolean value);
    void setFlagFour(boolean value);
    String getIdentifier();
    void onNavigate();
    void onOne();
    void setOk(boolean value);
    void onRemove();
    void setChecked(boolean value);
    void onBack();
    void onDismiss();
    void setHidden(boolean value);
    void onInfo(String value);
    void onKill();
    void onMenu();
    void onPageOne();
    void onViewChanged();
}
