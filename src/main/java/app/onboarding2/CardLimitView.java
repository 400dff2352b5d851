/*
 * Declares what a card-limit screen shows: progress and submit state, the current, minimum and
 * maximum limit amounts, a message, a reset, and which CardFeature was offered, selected or
 * changed.
 */
package app.onboarding2;

public interface CardLimitView {
    void setProgressVisible(boolean visible);

    void setSubmitEnabled(boolean enabled);

    void showLimitAmount(int amount);

    void showLimitChanged(CardFeature cardFeature);

    void showLimitMessage(String message);

    void showLimitOption(CardFeature cardFeature);

    void showLimitReset();

    void showLimitSelected(CardFeature cardFeature);

    void showMaxLimit(int limit);

    void showMinLimit(int limit);
}
