/*
 * Declares a boolean check on input text and two callbacks that take that text.
 */
package app.deeplink2;

public interface InputValidator {
    public void onError(String input);
    public void onInput(String input);
    public boolean isValid(String input);
}
