package app.onboarding2;

/**
 * View contract for choosing a card limit; the amount, minimum and maximum are whole int values.
 */
public interface CardLimitView {
    void setProgressVisible(boolean z);

    void setSubmitEnabled(boolean z);

    void showLimitAmount(int i);

    void showLimitChanged(CardFeature cardFeature);

    void showLimitMessage(String str);

    void showLimitOption(CardFeature cardFeature);

    void showLimitReset();

    void showLimitSelected(CardFeature cardFeature);

    void showMaxLimit(int i);

    void showMinLimit(int i);
}
