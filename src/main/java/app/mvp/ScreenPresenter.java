/*
 * Declares the events a screen forwards: lifecycle stages, input text changes and retry requests.
 */
package app.mvp;

public interface ScreenPresenter {
    void onCreate();

    void onStart();

    void onStop();

    void onInputChanged(String newText);

    void onRetry();
}
